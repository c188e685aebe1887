/*
 * Delivers an asynchronously loaded image to one list row's AsyncImageView, or shows the error
 * icon when loading completes.
 */
package fr.dorvelor.core.ui.fragment.news;

import android.graphics.Bitmap;

import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.ui.widget.AsyncImageView;

class NewsHubImageCallback implements StatusCallback {

    final NewsHubListAdapter adapter;
    final AsyncImageView imageView;
    final Folder article;

    NewsHubImageCallback(NewsHubListAdapter adapter, AsyncImageView imageView, Folder article) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.article = article;
    }

    public void onImageLoaded(Bitmap drawable) {
        // getView tags each reused view with its current article, so a callback for an article the
        // view no longer shows is ignored.
        if (imageView.getTag().equals(article)) {
            imageView.setImgBitmap(drawable);
        }
    }

    @Override
    public void onResult(Object result) {
        onImageLoaded((Bitmap) result);
    }

    @Override
    public void onComplete(boolean isCancelled, String errorCode) {
        // The same tag check keeps a late completion from marking a row that now shows another
        // article.
        if (imageView.getTag().equals(article)) {
            imageView.showErrorIcon();
        }
    }
}
