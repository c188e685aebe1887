/*
 * Takes the blurred bitmap made from the flagship photo and puts it into the home fragment's blur
 * view. It reaches that fragment through the HotelImageCallback that started the decode.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.graphics.Bitmap;

import com.BlurCallback;

class BlurImageCallback
    implements BlurCallback
{

    final HotelImageCallback imageCallback;

    BlurImageCallback(HotelImageCallback hotelimagecallback)
    {
        imageCallback = hotelimagecallback;
    }

    @Override
    public void onResult(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        showBlurImage(bitmap);
    }

    public void showBlurImage(Bitmap bitmap)
    {
        // The decode finishes asynchronously, so the fragment may be detached by then; isAdded()
        // skips the update in that case.
        if(imageCallback.fragment.isAdded())
            imageCallback.fragment.blurImage.setImageBitmap(bitmap);
    }
}
