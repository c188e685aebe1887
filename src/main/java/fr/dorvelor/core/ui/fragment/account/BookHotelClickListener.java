/*
 * Opens a search screen preset to one favourite hotel when that row's book button is tapped. The
 * row position is fixed when the row is bound, and the hotel is read from the adapter's shared
 * list only at click time, after two tracking calls.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.brands.Booking;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class BookHotelClickListener implements View.OnClickListener {
    final FavoriteHotelAdapter adapter;
    final int position;

    BookHotelClickListener(FavoriteHotelAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        XitiTracker.trackPage("book", "account", "favorite", "click");
        CapptainTracker.sendEvent3(adapter.fragment.getActivity(), AnalyticsEvent.EVT_FAVORI_RESERVER);
        SearchFragment searchFragment = new SearchFragment();
        SearchItem item = new SearchItem();
        // Only the hotel rid is set here; every other search field keeps the SearchItem defaults.
        item.setHotelRid(((Booking) adapter.hotels.get(position)).getRid());
        Bundle args = new Bundle();
        // The preset item travels under the "SEARCH_ITEM" argument key.
        args.putSerializable("SEARCH_ITEM", item);
        searchFragment.setArguments(args);
        ((ContainerActivity)view.getContext()).showFragment(searchFragment, true);
    }
}
