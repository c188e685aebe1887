package fr.dorvelor.core.ui.fragment;

import android.widget.CompoundButton;

/**
 * Applies the company account checkbox to the search fragment's company account fields on every change.
 */
class AccessibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SearchFragment fragmentSF;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragmentSF.updateCompanyAccountFields(isChecked);
	}

    AccessibilityCheckListener(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }

}
