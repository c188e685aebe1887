package fr.dorvelor.core.brands;

import android.content.Context;
import android.widget.ImageView;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.brands.model.Hotel;

/**
 * Loads the image of a hotel once the hotel itself has been loaded.
 */
final class ImageCallback implements ResultCallback {
    final Context context;
    final ImageView view;
    final ResultCallback callback;

    ImageCallback(Context context, ImageView view, ResultCallback callback) {
        this.context = context;
        this.view = view;
        this.callback = callback;
    }

    /**
     * The image URL is hotelImageBaseUrl followed directly by getImage(), with no separator added.
     * The result then goes through loadImage's URL rules.
     */
    public void onPageLoaded(Hotel page) {
        ContentHelper.loadImage(context, AppConfig.hotelImageBaseUrl + page.getImage(), view, callback);
    }

    /**
     * Any result that is not a Hotel fails the cast with ClassCastException.
     */
    @Override
    public void onResult(Object obj) {
        this.onPageLoaded((Hotel) obj);
    }
}
