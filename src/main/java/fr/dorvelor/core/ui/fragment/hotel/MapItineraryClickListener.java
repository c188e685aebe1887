/*
 * Starts turn-by-turn navigation to a hotel's coordinates when tapped, logging the click first and
 * showing an error dialog if the activity cannot be started.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class MapItineraryClickListener implements View.OnClickListener {

    final Hotel2 hotel;
    final HotelMapFragment fragment;

    MapItineraryClickListener(HotelMapFragment fragment, Hotel2 hotel) {
        this.fragment = fragment;
        this.hotel = hotel;
    }

    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("itinerary", "hotel", "maphotel", "click");
        // The URI carries latitude and longitude joined by a comma, so 48.5 and 2.25 give
        // google.navigation:q=48.5,2.25.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + hotel.getLatitude()
                + "," + hotel.getLongitude()));
        try {
            fragment.startActivity(intent);
        } catch (Exception ignored) {
            SimpleDialogFragment.createBuilder(fragment.getActivity(), fragment.getChildFragmentManager())
                    .setMessage(ResourceIds2.general_android_map_itinerary_error)
                    .setPositiveButtonText(fragment.getString(android.R.string.ok)).show();
        }
    }
}
