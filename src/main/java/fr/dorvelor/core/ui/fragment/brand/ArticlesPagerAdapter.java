/*
 * Supplies one BrandArticleFragment per article, passing the article to it as a serializable
 * argument, and serves any page index by wrapping it into the list.
 */
package fr.dorvelor.core.ui.fragment.brand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticlesPagerAdapter extends FragmentStatePagerAdapter {

    public ArticlesPagerAdapter(FragmentManager mgr, ArrayList anArticles) {
        super(mgr);
        this.articles = anArticles;
    }

    private final ArrayList articles;

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Fragment getItem(int index) {
        // Position 5 with 3 articles loads article 2; an empty list makes the modulo throw
        // ArithmeticException.
        final int position = index % getCount();
        BrandArticleFragment fragment = new BrandArticleFragment();
        Bundle args = new Bundle();
        // Each element must be Serializable or this cast throws.
        args.putSerializable("ARTICLE_MARQUE", (Serializable) articles.get(position));
        fragment.setArguments(args);
        return fragment;
    }
}
