package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * One period of a forecast: its time range (text) and its weather symbol.
 */
public class ForecastPeriod implements Serializable {
	private String startRange;
	private String endRange;
	private int symbol;

	/**
	 * The start of the period, as text.
	 */
	public String getDate() {
		return startRange;
	}

	public void setStartRange(String startRange) {
		this.startRange = startRange;
	}

	public void setEndRange(String endRange) {
		this.endRange = endRange;
	}

	public int getWeatherCode() {
		return symbol;
	}

	public int getIconCode() {
		return symbol;
	}

	public void setSymbol(int symbol) {
		this.symbol = symbol;
	}
}
