/*
 * Receives the loaded directory list, parses it into destinations stored on the fragment and shows
 * them in the given root view.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.ViewGroup;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Destination;

import java.util.ArrayList;

class ListLoadCallback implements ResultCallback {
    final ViewGroup root;
    final AnnuaireFragment fragment;

    ListLoadCallback(AnnuaireFragment annuaireFragment, ViewGroup viewGroup) {
        this.fragment = annuaireFragment;
        this.root = viewGroup;
    }

    public void onResult(Object result) {
        onItemsLoaded((ArrayList) result);
    }

    public void onItemsLoaded(ArrayList annuaire) {
        this.fragment.destinations = Destination.parseList(annuaire);
        // The parsed data is stored even when the fragment is detached, but the view is built only
        // while the fragment still has an activity.
        if (this.fragment.getActivity() != null) {
            this.fragment.showDestinations(this.root);
        }
    }
}
