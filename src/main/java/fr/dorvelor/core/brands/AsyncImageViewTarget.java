/*
 * Bridges a sized image load to an AsyncImageView. onResult casts the result to Bitmap and hands
 * it to setImgBitmap, and onComplete always shows the error icon. The null check on the view
 * guards both paths.
 */
package fr.dorvelor.core.brands;

import android.graphics.Bitmap;

import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.ui.widget.AsyncImageView;

final class AsyncImageViewTarget implements StatusCallback {
    final AsyncImageView view;

    AsyncImageViewTarget(AsyncImageView asyncImageView) {
        this.view = asyncImageView;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        if(this.view != null) {
            this.view.setImgBitmap(bitmap);
        }
    }

    @Override
    public void onResult(Object bitmap) {
        this.onBitmapLoaded((Bitmap)bitmap);
    }

    @Override
    public void onComplete(boolean b, String s) {
        if(this.view != null) {
            this.view.showErrorIcon();
        }
    }
}
