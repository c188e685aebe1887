/*
 * Hosts the currency choice list. It inflates the layout, builds a ServicesAdapter from the hotel
 * list passed as a serialized argument, and keeps the root view.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.HotelList;

public class ServicesFragment extends Fragment {
    private ViewGroup rootView;

    private void setupServices(ViewGroup rootView) {
        HotelList hotelList = (HotelList) getArguments().getSerializable("ACCOR_WBV_CTX");
        ListView servicesListView = (ListView) rootView.findViewById(ResourceIds.servicesListView);
        // Passing this fragment lets each row's listener reach the parent fragment through the
        // adapter.
        servicesListView.setAdapter(new ServicesAdapter(this, hotelList));
    }

    private void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_currency_filters, container, false);
        // The arguments must already hold the hotel list when the view is created.
        setupServices(rootView);
        setRootView(rootView);
        return rootView;
    }
}
