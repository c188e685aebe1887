/*
 * Callback for when the profile is ready: it reloads FavoritesFragment's favourites only if the
 * fragment is still added, and otherwise does nothing.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;

class FavoritesReadyListener implements RefreshCallback {
	
	final FavoritesFragment favorites;
	
	FavoritesReadyListener(FavoritesFragment favorites) {
		this.favorites = favorites;
	}

	@Override
	public void refresh() {
        if(favorites.isAdded()) {
		    favorites.loadFavorites();
        }
	}
}
