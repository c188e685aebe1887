/*
 * Receives the hourly forecast for an ongoing stay. While the fragment is attached, it adds the
 * current three-hour slot as the main row, keeps its arrow for animation, and makes the row toggle
 * the next two slots.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Forecast;
import fr.dorvelor.core.model.HourForecast;

import java.util.Date;

class StayWeatherListener implements ResultCallback {
    final ReservationReminderFragment fragment;
    final ViewGroup container;

    StayWeatherListener(ReservationReminderFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onResult(Object result) {
        Forecast forecast = (Forecast) result;
        if (fragment.getActivity() != null) {
            // Maps the current hour to a three-hour slot: 14:00 gives 14 / 3 = 4.67, floored to 4,
            // and 23:00 gives 7.
            int index = (int) Math.floor((float) new Date().getHours() / 3f);
            // The hotel's city name wins when the hotel has loaded with one; otherwise the
            // forecast's city name is used.
            String ville = fragment.hotel!=null && fragment.hotel.getCityName()!=null ? fragment.hotel.getCityName() : forecast.getCityName();
            View base = fragment.addHourForecast((ViewGroup) container.findViewById(ResourceIds.meteLayout), (HourForecast) forecast.getForecasts().get(index), true , ville);
            fragment.rotatingArrow = base.findViewById(ResourceIds.rotatingarrow);
            base.setOnClickListener(new StayWeatherClickListener(this, forecast, index));
        }
    }
}
