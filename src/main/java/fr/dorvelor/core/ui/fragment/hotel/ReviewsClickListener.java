/*
 * Opens the full reviews screen. After tracking the tap, it builds a TripAdvisorCommentsFragment
 * with the hotel code, the review overview it was created with and the fragment's hotel, and asks
 * the ContainerActivity to show it sliding in from the bottom and out the same way.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.R;
import fr.dorvelor.core.model.HotelOverview;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class ReviewsClickListener implements View.OnClickListener {

    /**
     * The ReviewsCallback that built this listener, used only to reach the hotel fragment.
     */
    private final ReviewsCallback parent;
    final HotelOverview reviews;

    ReviewsClickListener(ReviewsCallback reviewsCallback,
            HotelOverview reviews) {
        this.parent = reviewsCallback;
        this.reviews = reviews;
    }

    @Override
    public void onClick(View v) {

        XitiTracker.trackPage("tripadreviews",
                "hotel",
                "fullhotelpage",
                "click");
        CapptainTracker.sendEvent2(
                this.parent.fragment.getActivity(),
                AnalyticsEvent.EVT_HOTEL_RESERVER,
                this.parent.fragment.getTrackingParams());
        // show TripAdvisor comments
        DialogBaseFragment fragment4 = new TripAdvisorCommentsFragment();
        // set arguments
        Bundle arguments4 = new Bundle();
        // The hotel code and the hotel are read from the fragment at click time, while the
        // overview is the one captured when the listener was made.
        arguments4.putString(
                "CODE_RID",
                parent.fragment.hotelRid
                );
        arguments4.putSerializable(
                "TRIPAD_OVERVIEW", this.reviews
                );
        arguments4.putSerializable(
                "FICHE_HOTEL",
                parent.fragment.hotel
                );
        fragment4.setArguments(arguments4);
        ((ContainerActivity) parent.fragment.getActivity())
                .showFragment(
                        fragment4,
                        true,
                        true,
                        R.anim.slide_in_bottom,
                        R.anim.stay,
                        R.anim.stay,
                        R.anim.slide_out_bottom);
    }
}
