/*
 * Delivers a loaded hotel image to its row only if the image view still shows the same hotel.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import fr.dorvelor.core.callback.ResultCallback;

class HotelImageCallback implements ResultCallback {
    final FavoriteHotelAdapter adapter;
    final ImageView imageView;
    final String imageUrl;

    HotelImageCallback(FavoriteHotelAdapter adapter, ImageView imageView, String imageUrl) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        // getView rewrites the tag when a row is recycled, so a bitmap meant for a row that now
        // shows another hotel is dropped.
        if (imageView.getTag().equals(imageUrl)) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onResult(Object result) {
        onBitmapLoaded((Bitmap)result);
    }
}
