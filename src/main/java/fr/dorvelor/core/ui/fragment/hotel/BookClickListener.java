package fr.dorvelor.core.ui.fragment.hotel;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class BookClickListener implements View.OnClickListener {
    
    final HotelMapFragment fragment;
    final Hotel2 hotel;
    
    BookClickListener(HotelMapFragment fragment, Hotel2 hotel) {
        this.fragment = fragment;
        this.hotel = hotel;
    }

    @Override
    public void onClick(View v) {
        // A search counts as done only when it has an arrival date. Without one, the user goes to
        // the search form with this hotel already set.
        if (fragment.searchItem != null && (fragment.searchItem.getArrivalDate() != null)) {

            XitiTracker.trackPage("book", "hotel", "maphotel", "click"); // XITI

            // User has done a search, show booking page
            DialogBaseFragment bookingFragment = new ResaWebViewFragment();
            Bundle args = new Bundle();
            // item is the same object as fragment.searchItem, so setHotelRid also changes the
            // fragment's search. getRooms() must be non-null here.
            SearchItem item = fragment.searchItem;
            item.setHotelRid(hotel.getRid());
            String url = AppConfig.buildBookingWelcomeUrl(fragment.getActivity(), item.getDestination(), item.getArrivalDate(), item.getHotelRid(), item.getNightCount(), item.getRooms().size());
            args.putString("URL", fragment.appendSearchParams(fragment.searchItem, url));
            args.putSerializable("SEARCH_ITEM", item);
            bookingFragment.setArguments(args);

            // Saves the camera so that loadHotels restores this view instead of refitting when the
            // user comes back.
            this.fragment.cameraPosition = this.fragment.mapFragment.getMap().getCameraPosition();
            ((ContainerActivity) this.fragment.getActivity()).showFragment(bookingFragment, true);
        } else {
            // Search has not been done, execute one
            DialogBaseFragment searchFragment = new SearchFragment();
            Bundle args = new Bundle();
            SearchItem item = this.fragment.searchItem;
            // A new SearchItem is created only for the search form; it is not stored on the
            // fragment.
            if (item == null) item = new SearchItem();
            item.setHotelRid(hotel.getRid());
            args.putBoolean("CAN_GO_BACK", true);
            args.putSerializable("SEARCH_ITEM", item);
            searchFragment.setArguments(args);

            this.fragment.cameraPosition = this.fragment.mapFragment.getMap().getCameraPosition();
            ((ContainerActivity) this.fragment.getActivity()).showFragment(searchFragment, true);
        }
    }
}
