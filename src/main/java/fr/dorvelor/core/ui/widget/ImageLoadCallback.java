/*
 * Result callback bound to one AsyncImageView and the URL it asked for. It hands the bitmap over
 * only if the view still shows that URL, then drops its reference to the view.
 */
package fr.dorvelor.core.ui.widget;

import android.graphics.Bitmap;

import fr.dorvelor.core.callback.ResultCallback;

public class ImageLoadCallback implements ResultCallback {

    private AsyncImageView target = null;
    private String url = null;

    ImageLoadCallback(AsyncImageView target, String targetUrl) {
        this.target = target;
        this.url = targetUrl;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        if (url.equals(target.getImgUrl())) {
            target.setImgBitmap(bitmap);
            target = null;
        }

    }

    @Override
    public void onResult(Object result) {
        // The result is cast to Bitmap; a null result reaches setImgBitmap, which shows the
        // default image.
        onBitmapLoaded((Bitmap) result);
    }

}
