/*
 * Shows a video and a set of images in a pager, built from the fragment's arguments. initPages
 * copies VIDEO_URL, IS_PLAYING and CURRENT_POSITION into static fields, which GalleryPagerAdapter
 * reads when it creates the video page. It then wraps that adapter in an InfinitePagerAdapter,
 * installs GalleryPageListener and moves to the INDEX argument, or to page 0 when INDEX is absent.
 * The statics, including the created video page in videoFragment, are shared by all instances; the
 * three public methods query or stop that page and do nothing when it is null.
 */
package fr.dorvelor.core.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.widget.InfinitePagerAdapter;
import fr.dorvelor.core.ui.widget.VideoPagerFragment;

import java.util.ArrayList;

public class VideoGalleryFragment extends FlagshipFragment {
	/**
	 * Last selected pager position; GalleryPageListener reads it to detect leaving page 0, then
	 * overwrites it.
	 */
	int currentIndex = 0;
	static String videoUrl;
	static boolean isPlaying;
	static int currentPosition;
	static Fragment videoFragment;

	@Override
	protected void initPages() {
		// The statics must be set before the adapter is built, because GalleryPagerAdapter.getItem
		// reads them when it creates the video page.
		videoUrl = getArguments().getString("VIDEO_URL");
		isPlaying = getArguments().getBoolean("IS_PLAYING");
		currentPosition = getArguments().getInt("CURRENT_POSITION");

		InfinitePagerAdapter adapter = new InfinitePagerAdapter(new GalleryPagerAdapter(getChildFragmentManager(), (ArrayList) getArguments().getSerializable("IMG_URL_LIST"), new GalleryItemClickListener(VideoGalleryFragment.this)));

		((ViewPager) rootView.findViewById(ResourceIds.pager)).setAdapter(adapter);
		((ViewPager) rootView.findViewById(ResourceIds.pager)).setOnPageChangeListener(new GalleryPageListener(this));

		// Falls back to page 0 when no INDEX argument is given.
		int currentPos = getArguments().containsKey("INDEX") ? getArguments().getInt("INDEX") : 0;

		((ViewPager) rootView.findViewById(ResourceIds.pager)).setCurrentItem(currentPos);
		rootView.setOnClickListener(this);
	}

	/**
	 * Returns whether the video page reports playing, or false when no video page has been
	 * created.
	 */
	public boolean fadeInNav() {
		boolean isVideoPlaying = false;
		if (videoFragment != null) {
			isVideoPlaying = ((VideoPagerFragment) videoFragment).isVideoPlaying();
		}
		return isVideoPlaying;
	}

	/**
	 * Returns the video page's playback position, or 0 when no video page has been created.
	 */
	public int fadeOutNav() {
		int isVideoPos = 0;
		if (videoFragment != null) {
			isVideoPos = ((VideoPagerFragment) videoFragment).getPlaybackPosition();
		}
		return isVideoPos;
	}

	/**
	 * Stops the video page's playback when one exists; otherwise it does nothing.
	 */
	public void isNavVisible() {
		if (videoFragment != null) {
			((VideoPagerFragment) videoFragment).stopVideo();
		}
	}
}
