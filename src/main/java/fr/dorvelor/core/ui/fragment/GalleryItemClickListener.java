/*
 * Click listener that VideoGalleryFragment hands, through GalleryPagerAdapter, to every image and
 * video page; it holds the owning gallery fragment.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final VideoGalleryFragment gallery;

	GalleryItemClickListener(VideoGalleryFragment videoGalleryFragment) {
		gallery = videoGalleryFragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View adapterView, int position, long rowId) {
	}
}
