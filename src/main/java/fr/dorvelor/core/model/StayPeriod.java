/*
 * Holds a stay's start and end both as whole date texts and as separate day, month and year texts,
 * with a day count. Each part is stored as the page gave it, with no parsing and no check that the
 * parts agree. The getters rename the In and Out fields to Start and End, and getCode and
 * getStartDate read the same field.
 */
package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * Period of a booking (PageParser), every part kept as the page's text.
 */
public class StayPeriod implements Serializable {
	/**
	 * Fields named In belong to the start of the stay and those named Out to its end.
	 */
	private String monthOut;
	private String dayIn;
	private String dayOut;
	private String dateIn;
	private String yearIn;
	private String startDate;
	private String dateOut;
	private String yearOut;
	private String nbDays;
	private String endDate;
	private String monthIn;

	public String getEndMonth() {
		return monthOut;
	}

	public void setMonthOut(String monthOut) {
		this.monthOut = monthOut;
	}

	public String getStartDay() {
		return dayIn;
	}

	public void setDayIn(String dayIn) {
		this.dayIn = dayIn;
	}

	public String getEndDay() {
		return dayOut;
	}

	public void setDayOut(String dayOut) {
		this.dayOut = dayOut;
	}

	public void setDateIn(String dateIn) {
		this.dateIn = dateIn;
	}

	public String getStartYear() {
		return yearIn;
	}

	public void setYearIn(String yearIn) {
		this.yearIn = yearIn;
	}

	/**
	 * The start date as text, the form the reservation screens parse.
	 */
	public String getCode() {
		return startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setDateOut(String dateOut) {
		this.dateOut = dateOut;
	}

	public String getEndYear() {
		return yearOut;
	}

	public void setYearOut(String yearOut) {
		this.yearOut = yearOut;
	}

	/**
	 * Kept as text; nothing here computes it from the two dates.
	 */
	public void setNbDays(String nbDays) {
		this.nbDays = nbDays;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartMonth() {
		return monthIn;
	}

	public void setMonthIn(String monthIn) {
		this.monthIn = monthIn;
	}
}
