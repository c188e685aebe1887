/*
 * Delivers a loaded bitmap to an offer row's image view only if the view's tag still equals the
 * row position it was requested for. The Integer tag set by OffersAdapter is compared with the
 * boxed position through equals.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.graphics.Bitmap;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.ui.widget.AsyncImageView;

class OfferImageCallback implements ResultCallback {
    final AsyncImageView view;
    final int position;
    final OffersAdapter adapter;
    OfferImageCallback(OffersAdapter adapter, AsyncImageView view, int position) {
        this.view = view;
        this.position = position;
        this.adapter = adapter;
    }

    public void setBitmap(final Bitmap map) {
        if (view.getTag().equals(position)) {
            view.setImgBitmap(map);
        }
    }

    @Override
    public void onResult(Object result) {
        setBitmap((Bitmap) result);
    }
}
