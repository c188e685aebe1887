/*
 * Fills in the hotel's review block once the review overview arrives, only when the count is
 * positive and the fragment is attached. It turns the service list background white, shows the
 * review layout, writes a singular or plural review count, and draws the rating stars. It also
 * makes the layout open the full reviews through a ReviewsClickListener. With zero reviews the
 * block is left as it was.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.HotelOverview;

class ReviewsCallback implements ResultCallback {

    final HotelFragment fragment;
    /**
     * Root view searched for the review widgets; the ids must exist in it, or findViewById returns
     * null.
     */
    private final ViewGroup container;

    ReviewsCallback(HotelFragment hotelFragment, ViewGroup container) {
        this.fragment = hotelFragment;
        this.container = container;
    }

    @Override
    public void onResult(Object result) {
        HotelOverview reviews = (HotelOverview) result;
        // display TripAdvisor rating if there is at least one review
        if ((this.container.getContext() != null)
                && (reviews.getReviewCount() > 0)) {

            // The attach check guards the getString calls below, which need the fragment attached
            // to an activity.
            if (this.fragment.isAdded()) {
                // change background color of the rating
                this.container
                        .findViewById(R.id.serviceListLayout)
                        .setBackgroundColor(
                                Color.WHITE);
                this.container.findViewById(R.id.tripadvisorLayout)
                        .setVisibility(
                                View.VISIBLE);
                // display correct label (plural or singular)
                if (reviews.getReviewCount() == 1) {
                    TextView reviewCount = ((TextView) this.container
                            .findViewById(R.id.tripadvisor_reviews));
                    reviewCount.setText(
                            this.fragment.getString(
                            R.string.tripadvisor_number_review_singular
                            )
                            );
                } else {
                    TextView reviewCount = ((TextView) this.container
                            .findViewById(R.id.tripadvisor_reviews));
                    reviewCount.setText(
                            String.format(
                                    this.fragment.getString(
                                            R.string.tripadvisor_number_review_plural),
                                    reviews.getReviewCount()
                                    )
                            );
                }
                // add stars
                ViewGroup starsLayout = (ViewGroup) this.container
                        .findViewById(R.id.tripadvisor_rating);
                HotelFragment.addRatingStars(starsLayout, reviews.getRating());

                // open the TripAdvisor reviews
                this.container
                        .findViewById(R.id.tripadvisorLayout)
                        .setOnClickListener(
                                new ReviewsClickListener(this, reviews)
                                );
            }
        }
    }
}
