package fr.dorvelor.core.parser;

import java.util.ArrayList;

import fr.dorvelor.core.model.DayForecast;
import fr.dorvelor.core.model.Forecast;
import fr.dorvelor.core.model.ForecastPeriod;
import fr.dorvelor.core.model.HourForecast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe qui sert à extraire la météo de la JSON fournie
 */
public class ForecastParser extends ResponseParser {

    /**
     * Cette méthode parse une liste de prévisions et renvoie une liste de prévisions avec les attributs renseignés
     *
     * @return ArrayList contenant les prévisions
     */
    private ArrayList parseForecasts(JSONArray forecastList) throws JSONException {
        // An empty array gives an empty list; a missing field in any entry aborts the whole list.
        ArrayList<ForecastPeriod> forecasts = new ArrayList<ForecastPeriod>();

        for (int i = 0; i < forecastList.length(); i++) {
            JSONObject forecastObject = (JSONObject) forecastList.get(i);
            ForecastPeriod forecast;

            // The presence of "Temp" alone decides the type: an hourly entry also needs
            // TempFahrenheit, a daily entry needs all four min and max fields.
            if(forecastObject.has("Temp")) {
                forecast = new HourForecast();
                ((HourForecast) forecast).setTemp(forecastObject.getInt("Temp"));
                ((HourForecast) forecast).setTempFahrenheit(forecastObject.getInt("TempFahrenheit"));
            } else {
                forecast = new DayForecast();
                ((DayForecast) forecast).setTempMin(forecastObject.getInt("TempMin"));
                ((DayForecast) forecast).setTempMax(forecastObject.getInt("TempMax"));
                ((DayForecast) forecast).setTempMinFahrenheit(forecastObject.getInt("TempMinFahrenheit"));
                ((DayForecast) forecast).setTempMaxFahrenheit(forecastObject.getInt("TempMaxFahrenheit"));
            }

            // These fields are required for both kinds of period.
            forecast.setStartRange(forecastObject.getString("start_range"));
            forecast.setEndRange(forecastObject.getString("end_range"));
            forecast.setSymbol(forecastObject.getInt("Symb"));

            forecasts.add(forecast);
        }
        return forecasts;
    }

    /**
     * Cette méthode parse une JSON de météo contenant les attributs name, id et Date,
     * et retourne un objet Forecast initialisé avec les données du JSON
     */
    @Override
    public Object parse(Object response) throws JSONException {
        Forecast forecast = new Forecast();
        JSONObject jsonObject = (JSONObject) response;

        forecast.setName(jsonObject.getString("name"));
        forecast.setId(jsonObject.getString("id"));

        // The periods come from the array named "Date".
        forecast.setPeriods(parseForecasts(jsonObject.getJSONArray("Date")));

        return forecast;
    }
}
