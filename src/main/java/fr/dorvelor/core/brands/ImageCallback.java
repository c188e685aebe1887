package fr.dorvelor.core.brands;

import android.content.Context;
import android.widget.ImageView;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Hotel2;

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
     * The image URL is the static site's base (which ends with "/") followed by getImage(). The
     * result then goes through loadImage's URL rules.
     */
    public void onPageLoaded(Hotel2 page) {
        ContentHelper.loadImage(context, AppConfig.siteBaseUrl + page.getImage(), view, callback);
    }

    /**
     * Any result that is not a Hotel2 fails the cast with ClassCastException.
     */
    @Override
    public void onResult(Object obj) {
        this.onPageLoaded((Hotel2) obj);
    }
}
