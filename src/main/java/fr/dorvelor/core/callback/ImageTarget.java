/*
 * Shows each result in the image view given at construction, after casting it to a Bitmap; a null
 * view ignores the result.
 */
package fr.dorvelor.core.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageTarget implements ResultCallback {
	private ImageView imageView;
	
	public ImageTarget(ImageView target) {
		this.imageView = target;
	}

	public void showBitmap(Bitmap bmp) {
		if (imageView != null) {
			imageView.setImageBitmap(bmp);
		}
	}

	@Override
	public void onResult(Object result) {
		showBitmap((Bitmap) result);
	}
}
