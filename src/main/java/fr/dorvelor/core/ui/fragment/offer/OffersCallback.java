/*
 * Receives the result of loading the offer list for OffersListFragment. On a result, it installs
 * an OffersAdapter, ends the pull-to-refresh and wires row clicks. onComplete and onFailure show
 * the no-connection dialog, and onFailure also ends the refresh. Every path first checks that the
 * fragment still has an activity, so late results are ignored.
 */
package fr.dorvelor.core.ui.fragment.offer;

import fr.dorvelor.core.callback.DetailedCallback;

import java.util.ArrayList;
import java.util.List;

class OffersCallback implements DetailedCallback {
    final OffersListFragment fragment;

    OffersCallback(final OffersListFragment fragment) {
        this.fragment = fragment;
    }

    public void onOffersLoaded(List list) {
        if (fragment.getActivity() != null) {
            fragment.list.setAdapter(new OffersAdapter((ArrayList) list));
            fragment.list.onRefreshComplete();
            fragment.list.setOnItemClickListener(new OfferItemClickListener(this, list));
        }
    }

    @Override
    public void onComplete(boolean success, String message) {
        if (fragment.getActivity() != null) {
            fragment.showNoConnectionError();
        }
    }

    @Override
    public void onFailure(boolean success, String message) {
        if (fragment.getActivity() != null) {
            fragment.showNoConnectionError();
            fragment.list.onRefreshComplete();
        }
    }

    @Override
    public void onResult(Object result) {
        onOffersLoaded((List) result);
    }
}
