/*
 * Smoothly scrolls the ScrollView holding the fragment's main layout to x 0, y 900; the cast
 * requires that parent to be a ScrollView.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;
import android.widget.ScrollView;

class ScrollToTopClickListener implements View.OnClickListener {

    final HotelFragment fragment;

    ScrollToTopClickListener(HotelFragment hotelFragment) {
        super();
        this.fragment = hotelFragment;
    }

    @Override
    public void onClick(View arg0) {
        ((ScrollView) this.fragment.mainLayout.getParent()).smoothScrollTo(
                0, 900);
    }
}
