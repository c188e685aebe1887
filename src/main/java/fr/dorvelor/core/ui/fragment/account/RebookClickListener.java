/*
 * Starts a new search for the same hotel as a past booking. It sends the book-same analytics event
 * and page track, then shows a SearchFragment whose SEARCH_ITEM argument is a SearchItem with only
 * the hotel rid set.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class RebookClickListener implements View.OnClickListener {
    final BookingListAdapter adapter;
    final ReservationItem booking;
    RebookClickListener(final BookingListAdapter adapter, final ReservationItem item) {
        this.adapter = adapter; booking = item;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be a ContainerActivity, both here and for the showFragment call
        // below.
        CapptainTracker.sendEvent3((ContainerActivity)v.getContext(), AnalyticsEvent.EVT_BOOK_SAME);
        XitiTracker.trackPage("bookthesame", "account", "mybookings", "click");
        SearchFragment searchFragment = new SearchFragment();

        SearchItem searchItem = new SearchItem();
        searchItem.setHotelRid(booking.getHotel().getRid());
        Bundle args = new Bundle();
        args.putSerializable("SEARCH_ITEM", searchItem);
        searchFragment.setArguments(args);
        ((ContainerActivity)v.getContext()).showFragment(searchFragment, true);
    }
}
