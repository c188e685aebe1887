/*
 * NewsDetailItemFragment uses this adapter alone for a single picture, or inside
 * InfinitePagerAdapter for several, which passes raw pager positions through.
 */
package fr.dorvelor.core.ui.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.AdapterView;

import fr.dorvelor.core.ui.widget.ImagePagerFragment;

import java.util.ArrayList;

/**
 * One picture page per URL of a news article; positions past the list wrap around.
 */
class NewsImagePagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList urls;
    private final AdapterView.OnItemClickListener itemClickListener;

    NewsImagePagerAdapter(FragmentManager fm, ArrayList urls, AdapterView.OnItemClickListener itemClickListener) {
        super(fm);
        this.urls = urls;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Fragment getItem(int index) {
        // Reduces the raw position: with 3 URLs, position 7 gives 7 % 3 = 1. An empty list would
        // divide by zero, so it needs at least one URL.
        final int position = index % getCount();
        ImagePagerFragment fragment = new ImagePagerFragment(itemClickListener);
        Bundle args = new Bundle();
        args.putString("IMG_URL", (String) urls.get(position));
        // INDEX holds the reduced position, a valid list index even when the pager position runs
        // far past the list.
        args.putInt("INDEX", position);
        fragment.setArguments(args);
        return fragment;
    }
}
