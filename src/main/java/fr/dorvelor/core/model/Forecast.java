package fr.dorvelor.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Weather forecast of one place (ForecastParser): its periods, hourly (HourForecast) or daily
 * (DayForecast) depending on the file.
 */
public class Forecast implements Serializable {
	private String name;
	private String id;
	private ArrayList periods;

	public String getCityName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList getForecasts() {
		return periods;
	}

	public ArrayList getDays() {
		return periods;
	}

	public void setPeriods(ArrayList periods) {
		this.periods = periods;
	}
}
