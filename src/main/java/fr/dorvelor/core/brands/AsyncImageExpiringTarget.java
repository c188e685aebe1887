/*
 * Passes a load result to an AsyncImageView. onResult casts it to Bitmap and sets it on the view,
 * and onComplete shows the view's error icon whatever its arguments. Both do nothing when the view
 * is null.
 */
package fr.dorvelor.core.brands;

import android.graphics.Bitmap;

import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.ui.widget.AsyncImageView;

final class AsyncImageExpiringTarget implements StatusCallback {
    final AsyncImageView view;

    AsyncImageExpiringTarget(AsyncImageView asyncImageView) {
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
