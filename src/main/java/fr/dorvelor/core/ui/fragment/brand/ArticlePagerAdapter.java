package fr.dorvelor.core.ui.fragment.brand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.AdapterView;

import fr.dorvelor.core.model.Article;
import fr.dorvelor.core.ui.widget.ImagePagerFragment;

import java.util.ArrayList;

public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

	public ArticlePagerAdapter(FragmentManager fm, final Article anArticle,
			AdapterView.OnItemClickListener itemListener) {
		super(fm);
		if (anArticle.getImageUrls() != null) {
			this.items.addAll(anArticle.getImageUrls());
		}
		// getImageUrl() is inserted at index 0 ahead of the getImageUrls() entries, so 3 of those
		// give 4 pages with getImageUrl() first.
		this.items.add(0, anArticle.getImageUrl());
		this.itemClickListener = itemListener;
	}

	private final AdapterView.OnItemClickListener itemClickListener;

	private final ArrayList items =new ArrayList();

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Fragment getItem(int index) {
		// Wraps any index into range: with 4 items, index 9 loads item 1. The count is never 0
		// because getImageUrl() is always added.
		final int position = index % getCount();
		ImagePagerFragment fragment = new ImagePagerFragment(
				this.itemClickListener);
		Bundle args = new Bundle();
		args.putString("IMG_URL",
				(String) this.items.get(position));
		args.putInt("INDEX", position);
		fragment.setArguments(args);
		return fragment;
	}
}
