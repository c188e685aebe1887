/*
 * Sets a loaded hotel image only if the ImageView is still tagged with the url this load started
 * for. loadHotelImage retags recycled views, so a late result for an earlier row is dropped.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import fr.dorvelor.core.callback.ResultCallback;

class HotelImageCallback2 implements ResultCallback {
    final BookingListAdapter adapter;
    final ImageView imageView;
    final String tag;

    HotelImageCallback2(BookingListAdapter adapter, ImageView view, String url) {
        this.adapter = adapter; imageView = view; tag = url;
    }

    @Override
    public void onResult(Object object) {
        // The result object must be a Bitmap.
        onImageLoaded((Bitmap)object);

    }

    public void onImageLoaded(final Bitmap bitmap) {
        if(imageView.getTag() != null && imageView.getTag().equals(tag))
            imageView.setImageBitmap(bitmap);
    }
}
