/*
 * Toggles the weather block between one row and three, using the fragment's shared loaded flag as
 * the state. Expanding turns the arrow and inserts forecast rows 1 and 2 after the clicked row,
 * wiring them to this listener so a tap on any row collapses the block. Collapsing removes the two
 * rows and turns the arrow back.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.model.Forecast;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class ExpandClickListener implements View.OnClickListener {

    final HotelFragment fragment;
    final ViewGroup container;
    private final Forecast rates;
    /**
     * Container index of the first weather row; the extra rows sit at position + 1 and position +
     * 2.
     */
    private final int position;
    private final String hotelCode;

    ExpandClickListener(HotelFragment hotelFragment,
            ViewGroup container,
            Forecast rates,
            int position,
            String hotelCode) {
        this.fragment = hotelFragment;
        this.container = container;
        this.rates = rates;
        this.position = position;
        this.hotelCode = hotelCode;
    }

    @Override
    public void onClick(View v) {

        XitiTracker.trackPage("weather",
                "hotel",
                "fullhotelpage",
                "click");

        if (!this.fragment.loaded) {
            this.fragment.expandArrow();
            this.fragment.loaded = true;
            View child1 = this.fragment.addMeteoRow(
                    this.container,
                    this.rates,
                    1,
                    this.position + 1,
                    this.hotelCode);
            View child2 = this.fragment.addMeteoRow(
                    this.container,
                    this.rates,
                    2,
                    this.position + 2,
                    this.hotelCode);
            child1.setOnClickListener(this);
            child2.setOnClickListener(this);
        } else {
            this.fragment.loaded = false;
            this.fragment.collapseArrow();
            // The higher index goes first, because removing position + 1 first would shift the
            // other row down and the second call would hit the view after it.
            this.container.removeViewAt(this.position + 2);
            this.container.removeViewAt(this.position + 1);
        }

    }
}
