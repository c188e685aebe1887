package fr.dorvelor.core.ui.fragment.hotel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ListView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.model.HotelOverview;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

/**
 * Fragment implementing the TripAdvisor comment list.
 * 
 */
public class TripAdvisorCommentsFragment extends DialogBaseFragment {
    /**
     * Null when the "FICHE_HOTEL" argument is absent; getHotelPairs then returns null.
     */
    private Hotel2 hotel;

    /**
     * The list view of comments.
     */
    ListView commentsList;

    /**
     * The code CRID of the hotel to load comments for.
     */
    private String hotelRid;

    /**
     * The TripAdvisor overview of the hotel.
     */
    HotelOverview overview;

    /**
     * The view to host comments.
     */
    private ViewGroup rootView;

    /**
     * If the review is selected, rotate the icon image.
     * 
     * @param v
     *            the view of icon image.
     */
    void rotateUp(View v) {
        // Rotate
        RotateAnimation rotation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // The 400 ms duration matches rotateDown, so opening and closing take the same time.
        rotation.setDuration(400);
        // Keeps the icon at 180 degrees after the animation ends; without it the icon snaps back
        // to 0.
        rotation.setFillAfter(true);
        v.startAnimation(rotation);
    }

    /**
     * Load the comments into the root view.
     * 
     * @param rootView
     *            the view to host comments.
     */
    @SuppressLint("NewApi")
    private void loadComments(ViewGroup rootView) {

        // Hide header
        ((ContainerActivity) getActivity()).getHeaderView().hideRightButtons();
        // Show loader
        getController().setBackMode();
        // While comments load, the header back button goes through TripAdvisorBackClickListener to
        // the activity's back handling.
        getController().setOnBackClickListener(new TripAdvisorBackClickListener(this));

        // Load remote content
        ContentHelper.loadRemoteContent(rootView.getContext(), hotelRid, new CommentsLoadCallback(this, rootView),
                false);
    }

    /**
     * Return the hotel pairs for capptain tracker.
     * 
     * @return hotel pairs or null.
     */
    private Pair[] getHotelPairs() {
        // Pairs are built only when a hotel was passed; otherwise null goes to the tracker.
        if (hotel != null) {
            return new Pair[] { new Pair<String, String>("HotelCode", hotel.getCode()),
                    new Pair<String, String>("City", hotel.getCity()), new Pair<String, String>("Country", hotel.getCountry()), };
        } else {
            return null;
        }
    }

    /**
     * If the review is deselected, rotate the icon image back.
     * 
     * @param v
     *            the view of icon image.
     */
    void rotateDown(View v) {
        // Rotate
        RotateAnimation rotation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Starts from 180 so it undoes the fill-after state left by rotateUp.
        rotation.setDuration(400);
        rotation.setFillAfter(true);
        v.startAnimation(rotation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_tripadvisor_comments, container, false);

        // Get CRID
        if (getArguments() != null) {
            // Each argument is optional; a missing key leaves its field null. CommentsAdapter then
            // skips the header count and stars.
            if (getArguments().containsKey("CODE_RID")) {
                hotelRid = getArguments().getString("CODE_RID");
            }
            if (getArguments().containsKey("TRIPAD_OVERVIEW")) {
                overview = (HotelOverview) getArguments().getSerializable("TRIPAD_OVERVIEW");
            }

            if (getArguments().containsKey("FICHE_HOTEL")) {
                hotel = (Hotel2) getArguments().getSerializable("FICHE_HOTEL");
            }
        }

        XitiTracker.trackPage2("tripadreviewspage", "hotel", null, null);
        // Tracking starts here and is ended in onPause.
        CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_HOTEL, getHotelPairs());

        // Runs after the arguments are read, because loading uses hotelRid and the header uses
        // overview.
        loadComments(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Show header
        ((ContainerActivity) getActivity()).getHeaderView().showRightButtons();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        CapptainTracker.endActivity2(getActivity());
    }

}
