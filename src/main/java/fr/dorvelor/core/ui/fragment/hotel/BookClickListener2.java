/*
 * Handles the reservation button by tracking the click and then opening either the booking web
 * page or a search form. A fragment reached from a reservation flow with a search and an arrival
 * date reuses that search for this hotel and loads a web view whose URL comes from its dates and
 * guest counts. Any other case starts a new search holding only the hotel code.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

/**
     * The reservation button click listener
     */
    class BookClickListener2 implements View.OnClickListener {

        final HotelFragment fragment;

        BookClickListener2(HotelFragment hotelFragment) {
            this.fragment = hotelFragment;
        }

        @Override
        public void onClick(View arg0) {

           
            XitiTracker.trackPage("book", "hotel",
                    "fullhotelpage", "click");
            CapptainTracker.sendEvent2(this.fragment.getActivity(),
                    AnalyticsEvent.EVT_HOTEL_RESERVER,
                    this.fragment.getTrackingParams());

            DialogBaseFragment fragment4;

            // All three checks are needed because the URL below dereferences the search and its
            // arrival date; failing any one falls back to the search form.
            if (this.fragment.comeFromResa && this.fragment.searchItem != null
                    && this.fragment.searchItem.getArrivalDate() != null) {

                // This overwrites the search's hotel code in place. It is set before the URL is
                // built because the URL reads getHotelRid(), the hotel searched for as destination.
                this.fragment.searchItem.setHotelRid(this.fragment.hotelRid);
                fragment4 = new ResaWebViewFragment();
                Bundle arguments4 = new Bundle();
                // The child count is the size of the age list, so ages [4, 9] give 2 children;
                // buildMeteoUrl then turns the search and this destination URL into the final one.
                String url = this.fragment.buildMeteoUrl(
                        this.fragment.searchItem,
                        AppConfig.getDestinationSearchUrl(this.fragment.getActivity(),
                                this.fragment.searchItem.getHotelRid(),
                                this.fragment.searchItem.getArrivalDate(),
                                this.fragment.searchItem.getNightCount(),
                                this.fragment.searchItem.getAdultCount(),
                                this.fragment.searchItem.getChildAges().size()));
                arguments4.putString("URL", url);
                arguments4.putSerializable("SEARCH_ITEM",
                        this.fragment.searchItem);

                fragment4.setArguments(arguments4);
                ((ContainerActivity) this.fragment.getActivity()).showFragment(
                        fragment4, true);
            } else {
                fragment4 = new SearchFragment();
                Bundle arguments = new Bundle();

                // A fresh SearchItem, not the fragment's, so the form opens with only the hotel
                // code set and CAN_GO_BACK set to true.
                SearchItem newItem = new SearchItem();
                newItem.setHotelRid(this.fragment.hotelRid);

                arguments.putSerializable("SEARCH_ITEM", newItem);
                arguments.putBoolean("CAN_GO_BACK", true);
                fragment4.setArguments(arguments);

                ((ContainerActivity) this.fragment.getActivity()).showFragment(
                        fragment4, true);
            }
        }
    }
