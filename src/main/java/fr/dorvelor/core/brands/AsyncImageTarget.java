/*
 * Sets a loaded Bitmap on an AsyncImageView, or shows its error icon from onComplete for any flag
 * and message. A result that is not a Bitmap fails the cast with ClassCastException, and a null
 * view makes both calls no-ops.
 */
package fr.dorvelor.core.brands;

import android.graphics.Bitmap;

import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.ui.widget.AsyncImageView;

final class AsyncImageTarget implements StatusCallback {
    final AsyncImageView view;

    AsyncImageTarget(AsyncImageView asyncImageView) {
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
