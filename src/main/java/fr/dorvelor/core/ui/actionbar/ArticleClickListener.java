/*
 * Handles a click on a brand article. It records a tracking page, then opens a dialog fragment
 * listing all of the fragment's articles, passing the full list and the current content id.
 */
package fr.dorvelor.core.ui.actionbar;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.brand.BrandArticlesFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class ArticleClickListener implements View.OnClickListener {
    final BrandArticleFragment fragment;

    ArticleClickListener(BrandArticleFragment brandArticleFragment) {
        this.fragment = brandArticleFragment;
    }

    /**
     * The fragment's activity must be a ContainerActivity, or the cast on the last line fails. The
     * arguments use the same keys the article fragment reads its own arguments from.
     */
    public void onClick(View v) {
        XitiTracker.trackPage("brandarticle", "brand", "click", null);
        DialogBaseFragment dialog = new BrandArticlesFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARTICLES_MARQUE", this.fragment.articles);
        args.putString("CONTENT_ID", this.fragment.contentId);
        dialog.setArguments(args);
        ((ContainerActivity) this.fragment.getActivity()).showFragment(dialog, true);
    }
}
