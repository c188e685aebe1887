/*
 * Switches the temperature preference to the F unit: a click stores false through AppPreferences,
 * then restyles the two unit buttons in the same root view to match.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.AppPreferences;

class TempFClickListener implements View.OnClickListener {
	
	final ViewGroup rootView;
	
	final PreferencesFragment fragmentPar;

	@Override
	public void onClick(View view) {
		AppPreferences.setUseCTemp(rootView.getContext(), false);
		fragmentPar.setTemperatureUnit(rootView, false);
	}

	TempFClickListener(PreferencesFragment fragment, ViewGroup rootView) {
      this.fragmentPar = fragment;
      this.rootView = rootView;
   }

}
