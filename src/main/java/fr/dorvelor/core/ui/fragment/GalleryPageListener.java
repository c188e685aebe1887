/*
 * Tracks which page of a VideoGalleryFragment's pager is selected. When the user moves off page 0,
 * where GalleryPagerAdapter puts the video, it stops the video page stored in the fragment's
 * static field and resets the shared playing flag and position. It then records the newly selected
 * position.
 */
package fr.dorvelor.core.ui.fragment;

import android.support.v4.view.ViewPager;

import fr.dorvelor.core.ui.widget.VideoPagerFragment;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
	final VideoGalleryFragment gallery;

	GalleryPageListener(VideoGalleryFragment videoGalleryFragment) {
		gallery = videoGalleryFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Leaving the video page stops playback and resets its state
		if (gallery.currentIndex == 0) {
			if (gallery.currentIndex == 0) {
				if (VideoGalleryFragment.videoFragment != null) {
					((VideoPagerFragment) VideoGalleryFragment.videoFragment).stopVideo();
					// Cleared so the next video page built by GalleryPagerAdapter.getItem gets
					// IS_PLAYING false and CURRENT_POSITION 0, restarting from the beginning.
					VideoGalleryFragment.isPlaying = false;
					VideoGalleryFragment.currentPosition = 0;
				}
			}
		}
		// Stored only after the check, because the check must see the page being left, not the one
		// just selected.
		gallery.currentIndex = position;
	}

}
