/*
 * Toggles the daily weather block. When only the first row is present, a click turns the arrow
 * down and appends forecasts 1 and 2; otherwise it turns the arrow back up and removes those two
 * rows. The child count is the only state, so the block alternates between one row and three.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.DayForecast;
import fr.dorvelor.core.model.Forecast;

class RoomWeatherClickListener implements View.OnClickListener {
    final RoomWeatherListener listener;
    final Forecast forecast;

    RoomWeatherClickListener(RoomWeatherListener listener, Forecast forecast) {
        this.listener = listener;
        this.forecast = forecast;
    }

    @Override
    public void onClick(View v) {
        ViewGroup meteoContainer = (ViewGroup) listener.container.findViewById(ResourceIds.meteLayout);
        if (meteoContainer.getChildCount() == 1) {
            listener.fragment.animateArrowDown();
            // The forecast list must hold at least three days.
            listener.fragment.addDayForecast(meteoContainer, (DayForecast) forecast.getForecasts().get(1), false, forecast.getCityName());
            listener.fragment.addDayForecast(meteoContainer, (DayForecast) forecast.getForecasts().get(2), false, forecast.getCityName());

        } else {
            listener.fragment.animateArrowUp();
            // Index 2 is removed before index 1 so the first removal does not shift the other row.
            meteoContainer.removeViewAt(2);
            meteoContainer.removeViewAt(1);
        }
    }
}
