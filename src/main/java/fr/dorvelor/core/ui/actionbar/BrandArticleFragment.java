/*
 * Shows one article from a serialized list passed in the arguments. onCreateView inflates the item
 * layout, reads the list and content id, picks the matching article and binds its text and image.
 * A click anywhere on the view passes the list and id to ArticleClickListener, which opens the
 * full list.
 */
package fr.dorvelor.core.ui.actionbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Article;
import fr.dorvelor.core.ui.fragment.ListenerFragment;
import fr.dorvelor.core.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class BrandArticleFragment extends ListenerFragment {
	ArrayList articles;
	String contentId;
	ViewGroup container;
	private int currentIndex;

	// Position of the article with the given content id, or 0 when none matches.
	private int findIndex(String contentId2) {
		// Linear scan, so the first match wins when ids repeat. The articles list must be set
		// before this runs.
		for (int i = 0; i < this.articles.size(); i++) {
			if (((Article) articles.get(i)).getContentId().equals(contentId2)) {
				return i;
			}
		}
		return 0;
	}

	private void bindArticle(ViewGroup v) {

		TextView t = (TextView) v.findViewById(ResourceIds.content_panel);
		// Both reads use currentIndex, so findIndex must run first. The list needs at least one
		// article, because the fallback index 0 must exist.
		t.setText(((Article) articles.get(currentIndex)).getContent());
		AsyncImageView img = (AsyncImageView) v.findViewById(ResourceIds.img);

		ContentHelper.loadAsyncImage(this, ((Article) articles.get(currentIndex)).getImageUrl(), img);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		container = (ViewGroup) inflater
				.inflate(LayoutIds.view_hub_article_item, container, false);
		// The inflated view replaces the container parameter and is kept in the field, so
		// onDestroyView can clear it.
		this.container = container;

		articles = (ArrayList) getArguments().getSerializable("ARTICLES_MARQUE");
		contentId = getArguments().getString("CONTENT_ID");
		// Example: with three articles and the second one's id, the index is 1; an id that matches
		// nothing gives article 0.
		currentIndex = findIndex(contentId);

		container.setOnClickListener(new ArticleClickListener(this));

		bindArticle(container);

		return container;
	}

	@Override
	public void onDestroyView() {

		// Removes the inflated view's children before the superclass tears the view down.
		container.removeAllViews();

		super.onDestroyView();
	}

}
