/*
 * Supplies the pages of a hotel's media slider from a list of image URLs. When HotelFragment has a
 * video, the first page is a VideoPagerFragment that gets both click listeners. It starts not
 * playing at position 0 and is stored as HotelFragment's sliderFragment. Every other page is an
 * ImagePagerFragment with the first listener only. Each page receives its image URL, centre
 * cropping and its index.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.AdapterView;

import fr.dorvelor.core.ui.widget.ImagePagerFragment;
import fr.dorvelor.core.ui.widget.VideoPagerFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private final AdapterView.OnItemClickListener firstClickListener;
    private final AdapterView.OnItemClickListener secondClickListener;
    private final ArrayList items;

    public ImagePagerAdapter(FragmentManager fm, ArrayList items, AdapterView.OnItemClickListener firstClickListener, AdapterView.OnItemClickListener secondClickListener) {
        super(fm);
        this.items = items;
        this.firstClickListener = firstClickListener;
        this.secondClickListener = secondClickListener;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment fragment = null;

		// Keeps the position within the list, e.g. position 7 with 5 items gives page 2; with an
		// empty list getCount is 0 and the modulo throws ArithmeticException.
		position = position % getCount();
		// Only page 0 can be the video, and that page still gets the first item as its IMG_URL
		// below.
		if (HotelFragment.hotelVideo != null && position == 0) {
            fragment = new VideoPagerFragment(firstClickListener, secondClickListener);
            HotelFragment.sliderFragment = fragment;
            args.putBoolean("IS_VIDEO", true);
            args.putBoolean("IS_PLAYING", false);
            args.putInt("CURRENT_POSITION", 0);
            args.putString("VIDEO_URL", HotelFragment.hotelVideo.getUrl());
        } else {
            fragment = new ImagePagerFragment(firstClickListener);
            args.putBoolean("IS_VIDEO", false);
        }

        args.putString("IMG_URL", (String) items.get(position));
		args.putBoolean("CROP_CENTER", true);
		args.putInt("INDEX", position);

        fragment.setArguments(args);
        return fragment;
    }
}
