/*
 * Holds one daily period's minimum and maximum temperatures, in Celsius and Fahrenheit, as four
 * separately set integers. No unit is converted here, so each Fahrenheit value must be set
 * alongside its Celsius one.
 */
package fr.dorvelor.core.model;

/**
 * Daily period: minimum (night) and maximum (day) temperatures in Celsius and Fahrenheit.
 */
public class DayForecast extends ForecastPeriod {
	private int tempMin;
	private int tempMax;
	private int tempMinFahrenheit;
	private int tempMaxFahrenheit;

	public void setTempMin(int tempMin) {
		this.tempMin = tempMin;
	}

	public void setTempMax(int tempMax) {
		this.tempMax = tempMax;
	}

	public void setTempMinFahrenheit(int tempMinFahrenheit) {
		this.tempMinFahrenheit = tempMinFahrenheit;
	}

	public void setTempMaxFahrenheit(int tempMaxFahrenheit) {
		this.tempMaxFahrenheit = tempMaxFahrenheit;
	}

	public int getMinTempC() {
		return tempMin;
	}

	public int getMaxTempC() {
		return tempMax;
	}

	public int getMinTempF() {
		return tempMinFahrenheit;
	}

	public int getMaxTempF() {
		return tempMaxFahrenheit;
	}

	/**
	 * Day readings return the maximum fields and night readings the minimum ones; an unset field
	 * reads 0.
	 */
	public int getTempCelsiusDay() {
		return tempMax;
	}

	public int getTempCelsiusNight() {
		return tempMin;
	}

	public int getTempFahrenheitDay() {
		return tempMaxFahrenheit;
	}

	public int getTempFahrenheitNight() {
		return tempMinFahrenheit;
	}
}
