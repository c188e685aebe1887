/*
 * Builds the sort-and-filter panel from a hotel list passed in the arguments. setupServices fills
 * the services list, shows or hides the services block, reveals a button for each sort key the
 * list labels, and marks the button for the current sort order. bindViews then wires the OK button
 * and one shared listener for the four sort buttons. SortOkClickListener reads the package fields
 * currentSort and sortOptions and passes them to the parent fragment.
 */
package fr.dorvelor.core.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.HotelList;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

import java.util.ArrayList;

public class SortFilterFragment extends Fragment {
    /**
     * Starts as the list's sort order; the OK listener sends it to the parent fragment.
     */
    String currentSort;
    /**
     * Cleared after the first button is styled, so only one button per fragment gets the selector
     * background.
     */
    private boolean firstShow = true;
    private ViewGroup rootView;
    ArrayList sortOptions;

    @SuppressLint({"NewApi"})
    private void showSortButton(View view) {
        // Example: with labels for RANK and PRICE only, the default-order button gets the
        // background and the price button is only made visible. This is because keys are checked
        // in the order DISTANCE, RANK, BRAND, PRICE.
        if (this.firstShow) {
            // setBackground exists only from API 16, so older releases use the deprecated setter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(getResources().getDrawable(DrawableIds.distance_sort_btn_backselector));
            } else {
                view.setBackground(getResources().getDrawable(DrawableIds.distance_sort_btn_backselector));
            }
            this.firstShow = false;
        }
        view.setVisibility(View.VISIBLE);
    }

    private void setupServices(ViewGroup rootView) {
        HotelList hotelList = (HotelList) getArguments().getSerializable("ACCOR_WBV_CTX");
        ListView servicesListView = (ListView) rootView.findViewById(ResourceIds.servicesListView);
        servicesListView.setAdapter(new ServiceListAdapter(this, hotelList));
        // With no services, the list, its title and its OK button layout are hidden; the adapter
        // is set either way.
        if (hotelList.getServices() == null || hotelList.getServices().isEmpty()) {
            rootView.findViewById(ResourceIds.servicesListView).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.servicesTitle).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.okBtnServicesLayout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(ResourceIds.servicesListView).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.servicesTitle).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.okBtnServicesLayout).setVisibility(View.VISIBLE);
        }
        View view;
        // Each label comes from the list's sort labels; a button whose key is missing is left as
        // the layout defines it.
        if (hotelList.getSortLabels().containsKey("DISTANCE")) {
            ((TextView) rootView.findViewById(ResourceIds.distanceOrder)).setText((CharSequence) hotelList.getSortLabels().get("DISTANCE"));
            view = rootView.findViewById(ResourceIds.distanceOrder);
            showSortButton(view);
        }
        if (hotelList.getSortLabels().containsKey("RANK")) {
            ((TextView) rootView.findViewById(ResourceIds.defaultOrder)).setText((CharSequence) hotelList.getSortLabels().get("RANK"));
            view = rootView.findViewById(ResourceIds.defaultOrder);
            showSortButton(view);
        }
        if (hotelList.getSortLabels().containsKey("BRAND")) {
            ((TextView) rootView.findViewById(ResourceIds.brandOrder)).setText((CharSequence) hotelList.getSortLabels().get("BRAND"));
            view = rootView.findViewById(ResourceIds.brandOrder);
            showSortButton(view);
        }
        if (hotelList.getSortLabels().containsKey("PRICE")) {
            ((TextView) rootView.findViewById(ResourceIds.priceOrder)).setText((CharSequence) hotelList.getSortLabels().get("PRICE"));
            view = rootView.findViewById(ResourceIds.priceOrder);
            showSortButton(view);
        }
        // The sort order must be non-null, since equals is called on it.
        this.currentSort = hotelList.getSortOrder();
        int viewId = 0;
        if (this.currentSort.equals("DISTANCE")) {
            viewId = ResourceIds.distanceOrder;
        } else if (this.currentSort.equals("RANK")) {
            viewId = ResourceIds.defaultOrder;
        } else if (this.currentSort.equals("BRAND")) {
            viewId = ResourceIds.brandOrder;
        } else if (this.currentSort.equals("PRICE")) {
            viewId = ResourceIds.priceOrder;
        }
        // An order outside the four known keys leaves viewId at 0, so no button is selected.
        if (viewId > 0) {
            rootView.findViewById(viewId).setSelected(true);
        }
    }

    /**
     * One SortOrderListener, holding the root view, serves all four sort buttons.
     */
    private void bindViews(ViewGroup rootView) {
        this.rootView = rootView;
        rootView.findViewById(ResourceIds.okBtn).setOnClickListener(new SortOkClickListener(this));
        SortOrderListener orderListener = new SortOrderListener(this, rootView);
        rootView.findViewById(ResourceIds.distanceOrder).setOnClickListener(orderListener);
        rootView.findViewById(ResourceIds.defaultOrder).setOnClickListener(orderListener);
        rootView.findViewById(ResourceIds.brandOrder).setOnClickListener(orderListener);
        rootView.findViewById(ResourceIds.priceOrder).setOnClickListener(orderListener);
    }

    /**
     * setupServices runs before bindViews, so the rootView field is set only after the views are
     * filled.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_services_filters, container, false);
        setupServices(rootView);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Ends screen tracking before the superclass pause; onResume starts it with
     * AnalyticsEvent.ACT_RECHERCHE_AFFINER before the superclass resume.
     */
    public void onPause() {
        CapptainTracker.endActivity2(getActivity());
        super.onPause();
    }

    public void onResume() {
        CapptainTracker.startScreen(getActivity(), AnalyticsEvent.ACT_RECHERCHE_AFFINER);
        super.onResume();
    }
}
