/*
 * Creates one NewsDetailItemFragment per pager position and hands it a single article from the
 * shared list.
 */
package fr.dorvelor.core.ui.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsDetailPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList articles;

    public NewsDetailPagerAdapter(FragmentManager fm, ArrayList articles) {
        super(fm);

        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Fragment getItem(int i) {
        Fragment f;

        // Wraps positions past the end back onto the list; with 5 articles, position 7 gives
        // article 2.
        final int actualPostion = i % getCount();
        f = new NewsDetailItemFragment();

        Bundle args = new Bundle();
        // Uses the same key as the full list in NewsDetailFragment, but here it holds one article.
        args.putSerializable("ACTUALITE_LIST", (Serializable) articles.get(actualPostion));
        f.setArguments(args);
        return f;
    }
}
