/*
 * Hides the soft keyboard each time the country list's scroll state changes, so the keyboard for
 * the search field goes away once the user scrolls; onScroll does nothing.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.app.Activity;
import android.widget.AbsListView;

import fr.dorvelor.core.AppUtils;

class CountryScrollListener implements AbsListView.OnScrollListener {
	
	final CountrySelectionFragment2 countryFragment;
	
	CountryScrollListener(CountrySelectionFragment2 countryFragment) {
		this.countryFragment = countryFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list's context is cast to Activity, so the list must be inflated with an Activity
		// context.
		AppUtils.hideKeyboard(((Activity) view.getContext()));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
