/*
 * Adds a temperature in both scales to a forecast period; the two values are set apart and never
 * converted into each other.
 */
package fr.dorvelor.core.model;

/**
 * Three-hour period: one temperature in Celsius and Fahrenheit.
 */
public class HourForecast extends ForecastPeriod {
	private int temp;
	private int tempFahrenheit;

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public void setTempFahrenheit(int tempFahrenheit) {
		this.tempFahrenheit = tempFahrenheit;
	}

	public int getTempC() {
		return temp;
	}

	public int getTempF() {
		return tempFahrenheit;
	}
}
