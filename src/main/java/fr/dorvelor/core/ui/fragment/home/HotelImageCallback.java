/*
 * Handles the flagship photo for HomeFragment2. A bitmap is shown in both the sharp and blur
 * views, then a BitmapDecoder starts and BlurImageCallback puts its result into the blur view.
 * onComplete shows the error icon on the photo view.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.graphics.Bitmap;

import com.BitmapDecoder;

import fr.dorvelor.core.callback.StatusCallback;

class HotelImageCallback
    implements StatusCallback
{
    final HomeFragment2 fragment;

    HotelImageCallback(HomeFragment2 homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onComplete(boolean param, String s)
    {
        fragment.flagImage.showErrorIcon();
    }

    @Override
    public void onResult(Object o)
    {
        Bitmap bitmap = (Bitmap)o;
        showImage(bitmap);
    }

    public void showImage(Bitmap bitmap)
    {
        if(fragment.isAdded())
        {
            fragment.flagImage.setImgBitmap(bitmap);
            fragment.blurImage.setImageBitmap(bitmap);
            BlurImageCallback blurimagecallback = new BlurImageCallback(this);
            // Until the decode returns, the blur view holds the unblurred photo. The last argument
            // is true for image URLs that begin with local:, and currentHotel must be set.
            BitmapDecoder bitmapdecoder = new BitmapDecoder(blurimagecallback, 720, fragment.getResources(), fragment.currentHotel.getImageUrl().startsWith("local:"));
            bitmapdecoder.execute(new Bitmap[] {
                bitmap
            });
        }
    }
}
