/*
 * Handles the itinerary button by logging a tracking page and then starting a view intent whose
 * google.navigation URI is built from the loaded hotel's latitude and longitude.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class ItineraryClickListener implements View.OnClickListener {
    final ReservationReminderFragment fragment;
    ItineraryClickListener(ReservationReminderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Track de l'itineraire
        XitiTracker.trackPage("itineary", "account", "bookingremind", "click");

        Intent itineraryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + fragment.hotel.getLatitude() + "," +fragment.hotel.getLongitude()));
        // Any exception from the launch, such as no app handling the navigation URI, is swallowed,
        // so the click then has no visible effect.
        try {
            fragment.startActivity(itineraryIntent);
        } catch (Exception e) {

        }
    }
}
