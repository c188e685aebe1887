/*
 * Opens a news article chosen by position once the news list has loaded. A position past the end
 * of the list falls back to the news hub. Otherwise a detail screen gets the whole list and the
 * chosen item's title as its content id.
 */
package fr.dorvelor.core.ui.activity;

import android.os.Bundle;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.ui.fragment.news.NewsDetailFragment;
import fr.dorvelor.core.ui.fragment.news.NewsHubFragment;

import java.util.ArrayList;
import java.util.List;

class NewsArticleCallback implements ResultCallback {
   final ContainerActivity activity;
   final int position;

   NewsArticleCallback(ContainerActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void onResult(Object result) {
      this.onNewsLoaded((List)result);
   }

   public void onNewsLoaded(List newsList) {
      // Example: with 3 items, positions 0 to 2 open a detail screen and position 3 or more opens
      // the hub. An empty list always opens the hub.
      if(newsList.size() <= this.position) {
         this.activity.showFragment(new NewsHubFragment(), false, false, 0, 0, 0, 0);
      } else {
         // The list is copied into an ArrayList, which putSerializable accepts. The element at the
         // position must be a Folder, or the title lookup fails its cast.
         ArrayList news = new ArrayList(newsList);
         NewsDetailFragment fragment = new NewsDetailFragment();
         Bundle arguments = new Bundle();
         arguments.putSerializable("ACTUALITE_LIST", news);
         arguments.putString("CONTENT_ID", ((Folder)news.get(this.position)).getTitle());
         fragment.setArguments(arguments);
         this.activity.showFragment(fragment, false, false, 0, 0, 0, 0);
      }

   }
}
