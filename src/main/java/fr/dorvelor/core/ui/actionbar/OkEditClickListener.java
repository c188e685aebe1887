/*
 * Ends favorites editing: the fragment's loading state is hidden and OK is hidden. showEditFavs
 * then clears OK's listener and shows the edit button again with EditFavsClickListener, closing
 * the edit/OK cycle.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;

class OkEditClickListener implements View.OnClickListener {
	final ActionBarView actionBar;

	OkEditClickListener(ActionBarView actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(View v) {
		
		// Throws ClassCastException if the current fragment is not a FavoritesFragment.
		FavoritesFragment fragment = (FavoritesFragment) ((ContainerActivity) v.getContext()).getCurrentFragment();
	
		fragment.hideLoading();
		actionBar.findViewById(ResourceIds.OkBtn).setVisibility(View.GONE);
		actionBar.showEditFavs();
	}
}
