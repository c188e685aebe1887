/*
 * Toggles the hourly weather block for an ongoing stay. Each click logs a tracking page; then,
 * with only the main row present, it appends the two slots after hourIndex and turns the arrow
 * down, or else removes them and turns it up. hourIndex is the slot shown in the main row.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.Forecast;
import fr.dorvelor.core.model.HourForecast;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class StayWeatherClickListener implements View.OnClickListener {
    final StayWeatherListener listener;
    final Forecast forecast;
    final int hourIndex;

    StayWeatherClickListener(StayWeatherListener listener, Forecast forecast, int hour) {
        this.listener = listener;
        this.forecast = forecast;
        this.hourIndex = hour;
    }

    @Override
    public void onClick(View v) {
        // Track de la météo
        XitiTracker.trackPage("weather", "account", "bookingremind", "click");

        ViewGroup meteoContainer = (ViewGroup) listener.container.findViewById(ResourceIds.meteLayout);
        if (meteoContainer.getChildCount() == 1) {
            listener.fragment.animateArrowDown();
            // The hotel's city name is used once the hotel has loaded and has one; otherwise the
            // forecast's city name is used.
            String ville = listener.fragment.hotel != null && listener.fragment.hotel.getCityName() != null ? listener.fragment.hotel.getCityName() : forecast.getCityName();
            // Needs entries up to hourIndex + 2: with index 7 that means nine entries.
            listener.fragment.addHourForecast(meteoContainer, (HourForecast) forecast.getForecasts().get(hourIndex + 1), false, ville);
            listener.fragment.addHourForecast(meteoContainer, (HourForecast) forecast.getForecasts().get(hourIndex + 2), false, ville);
        } else {
            listener.fragment.animateArrowUp();
            meteoContainer.removeViewAt(2);
            meteoContainer.removeViewAt(1);
        }
    }
}
