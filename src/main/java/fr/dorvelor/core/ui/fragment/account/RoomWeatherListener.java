/*
 * Receives the daily forecast for an upcoming stay. While the fragment is attached, it adds the
 * first day as the main row, passes that row's arrow to the fragment, and makes the row toggle the
 * next two days.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.DayForecast;
import fr.dorvelor.core.model.Forecast;

class RoomWeatherListener implements ResultCallback {
    final ReservationReminderFragment fragment;
    final ViewGroup container;

    RoomWeatherListener(ReservationReminderFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onResult(Object result) {
        Forecast forecast = (Forecast) result;
        if (fragment.getActivity() != null) {
            View base = fragment.addDayForecast((ViewGroup) container.findViewById(ResourceIds.meteLayout), (DayForecast) forecast.getForecasts().get(0), true, forecast.getCityName());
            // Set before the click listener is attached, because the listener's animate calls use
            // rotatingArrow.
            fragment.rotatingArrow = base.findViewById(ResourceIds.rotatingarrow);
            base.setOnClickListener(new RoomWeatherClickListener(this, forecast));
        }
    }
}
