/*
 * Hides the soft keyboard each time the state list's scroll state changes; onScroll does nothing,
 * and the fragment reference is only stored.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.app.Activity;
import android.widget.AbsListView;

import fr.dorvelor.core.AppUtils;

class StateScrollListener implements AbsListView.OnScrollListener {
	final CountrySelectionFragment fragment;

	StateScrollListener(CountrySelectionFragment countrySelectionFragment) {
		fragment = countrySelectionFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list's context must be an Activity for this cast to succeed.
		AppUtils.hideKeyboard(((Activity) view.getContext()));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
