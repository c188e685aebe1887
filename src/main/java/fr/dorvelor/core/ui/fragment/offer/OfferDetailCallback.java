/*
 * Receives the asynchronously loaded offer detail for an OfferDetailFragment, stores it on the
 * fragment and binds it. It does so only while the fragment is still attached to an activity, so a
 * result that arrives after the screen was left is dropped.
 */
package fr.dorvelor.core.ui.fragment.offer;

import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Offer;

class OfferDetailCallback implements StatusCallback {
    final OfferDetailFragment fragment;

    OfferDetailCallback(final OfferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean success, String message) {
    }

    public void onOfferLoaded(Offer detail) {
        if (fragment.getActivity() != null) {
            fragment.offerDetail = detail;
            fragment.bindDetail();
        }
    }

    @Override
    public void onResult(Object result) {
        onOfferLoaded((Offer) result);
    }
}
