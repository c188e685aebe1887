/*
 * Follows page changes in the hotel image pager. Each selection lets the activity rotate freely
 * again and records the page index, reduced modulo the page count, in the ContainerActivity. When
 * the previous page was 0 and a hotel video exists, it stops the video and shows the page
 * indicator and bottom bar again. counter keeps the previous page for that check.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.widget.VideoPagerFragment;

import java.util.ArrayList;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final HotelFragment fragment;
    final ArrayList<String> pages;

    PageChangeListener(HotelFragment hotelFragment,
            ArrayList<String> pages2) {
        this.fragment = hotelFragment;
        this.pages = pages2;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        this.fragment.getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                );
        ((ContainerActivity) this.fragment.getActivity()).setIndex(arg0
                % this.pages.size());
        // leaving the video page stops the video
        if (this.fragment.counter == 0 && HotelFragment.hotelVideo != null) {
            ((VideoPagerFragment) HotelFragment.sliderFragment).stopVideo();
            this.fragment.pageIndicator.setVisibility(View.VISIBLE);
            this.fragment.bottomBar.setVisibility(View.VISIBLE);
        }

        this.fragment.counter = arg0;

    }
}
