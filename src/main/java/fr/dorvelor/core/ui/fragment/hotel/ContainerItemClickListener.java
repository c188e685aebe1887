/*
 * Handles taps on the hotel gallery through the ContainerActivity, which receives the tapped index
 * and, for the video item, the video state.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.widget.VideoPagerFragment;

/**
     * On a gallery item click, switches to landscape orientation; when the
     * video item is clicked, its state is handed to the activity.
     */
    class ContainerItemClickListener implements AdapterView.OnItemClickListener {

        final HotelFragment fragment;

        ContainerItemClickListener(HotelFragment hotelFragment) {
            this.fragment = hotelFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {
            ((ContainerActivity) this.fragment.getActivity()).setIndex(arg2);

            // The video step runs only for position 0 and only when a hotel video exists;
            // hotelVideo and sliderFragment are static HotelFragment fields shared by every
            // instance.
            if (HotelFragment.hotelVideo != null && arg2 == 0) {
                this.fragment.active = false;

                ((ContainerActivity) this.fragment.getActivity())
                        .setVideoUrl(HotelFragment.hotelVideo.getRid());
                ((ContainerActivity) this.fragment.getActivity())
                        .setVideoPlaying(((VideoPagerFragment) HotelFragment.sliderFragment)
                                .isVideoPlaying());
                ((ContainerActivity) this.fragment.getActivity())
                        .setCurrentPosition(((VideoPagerFragment) HotelFragment.sliderFragment)
                                .getPlaybackPosition());
                // The slider is reset only after its playing state and position have been read,
                // since both reads come from sliderFragment.
                this.fragment.resetSlider();
            }
            // Landscape applies to every item, video or not.
            this.fragment.getActivity()
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
    }
