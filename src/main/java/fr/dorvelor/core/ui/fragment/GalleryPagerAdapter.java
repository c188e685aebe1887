/*
 * Supplies the gallery pager's pages from a list of image URLs, creating a new fragment for each
 * position and configuring it through a Bundle of arguments. Page 0 becomes a VideoPagerFragment
 * when VideoGalleryFragment.videoUrl is set, seeded from that class's static playing flag and
 * position; every other page is an ImagePagerFragment. All pages share the one click listener.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.AdapterView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ui.widget.ImagePagerFragment;
import fr.dorvelor.core.ui.widget.VideoPagerFragment;

import java.util.ArrayList;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList imageUrls;
	private AdapterView.OnItemClickListener itemClickListener;

	public GalleryPagerAdapter(FragmentManager manager, ArrayList imageList, AdapterView.OnItemClickListener listener) {
		super(manager);
		imageUrls = imageList;
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Fragment getItem(int index) {
		Fragment fragment;
		Bundle b = new Bundle();
		// Folds any position into the list's range, e.g. with 5 URLs position 7 becomes 2; an
		// empty list makes this modulo throw ArithmeticException.
		index = index % getCount();
		// The first page shows the video when one is set
		if (AppUtils.isNullOrEmpty(VideoGalleryFragment.videoUrl) || index != 0) {
			fragment = new ImagePagerFragment(itemClickListener);
			b.putBoolean("IS_VIDEO", false);
		} else {
			fragment = new VideoPagerFragment(itemClickListener);
			// Published in a static field so VideoGalleryFragment and GalleryPageListener can
			// query or stop this page's playback later.
			VideoGalleryFragment.videoFragment = fragment;
			b.putBoolean("IS_VIDEO", true);
			b.putBoolean("IS_PLAYING", VideoGalleryFragment.isPlaying);
			b.putInt("CURRENT_POSITION", VideoGalleryFragment.currentPosition);
			b.putString("VIDEO_URL", VideoGalleryFragment.videoUrl);
		}
		// Every page, the video page included, receives the image URL at its own index.
		b.putString("IMG_URL", (String) imageUrls.get(index));
		b.putInt("INDEX", index);
		fragment.setArguments(b);
		return fragment;
	}
}
