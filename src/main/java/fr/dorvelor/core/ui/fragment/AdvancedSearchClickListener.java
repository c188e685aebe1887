/*
 * Opens the expanded search form in place of the current one. A click logs a tracking page, then
 * builds a new SearchFragment whose arguments ask for expanded criteria and carry this fragment's
 * search item, and shows it through the container activity.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class AdvancedSearchClickListener implements View.OnClickListener {
	
	final SearchFragment fragmentSF;

	@Override
	public void onClick(View view) {
		XitiTracker.trackPage("advancedsearch", "homepage", "hotelsearch", "click");

		SearchFragment fragment = new SearchFragment();
		Bundle args = new Bundle();
		args.putBoolean("EXPAND_CRITERIA", true);
		args.putSerializable("SEARCH_ITEM", fragmentSF.searchItem);
		fragment.setArguments(args);

		final ContainerActivity activity = (ContainerActivity)fragmentSF.getActivity();
		activity.showFragment(fragment, false);
	   }

	AdvancedSearchClickListener(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }

}
