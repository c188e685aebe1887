/*
 * Starts favorites editing: the current fragment is cast to FavoritesFragment and its loading
 * state shown. The action bar then swaps the edit button for an OK button wired to
 * OkEditClickListener.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;

class EditFavsClickListener implements View.OnClickListener {
	final ActionBarView actionBar;

	EditFavsClickListener(ActionBarView actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(View v) {
		// Throws ClassCastException if the current fragment is not a FavoritesFragment.
		FavoritesFragment fragment = (FavoritesFragment) ((ContainerActivity) v.getContext()).getCurrentFragment();
		fragment.showLoading();
		actionBar.hideEditFavs();
		actionBar.showOkForEdit();
	}
}
