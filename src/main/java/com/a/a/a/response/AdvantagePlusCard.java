/*
 * Holds a member's stay and point figures, tier names and card details, read from one JSON object,
 * and compares instances by value. The JSON constructor reads thirteen keys one after another and
 * stores each one through its setter. Any JSONException becomes a ServiceException, so a
 * half-filled card is never handed back. The no-argument constructor leaves every field null, for
 * callers that fill the card through setters. equals, hashCode and toString all read the fields
 * directly and cover the same thirteen fields, so a new field has to go into all three to keep
 * equal cards hashing alike.
 */
package com.a.a.a.response;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiUtils;

public class AdvantagePlusCard implements Serializable {
	
	/**
	 * The counts below are read with getInt, so a parsed card always holds non-null values here;
	 * null appears only on a card built empty or set to null through a setter.
	 */
	private Integer nbNight;
	private Integer nbStay;
	private Integer nightsToNextTiering;
	
	private Integer pointsLast12Months;
	private Integer pointsToNextTiering;
	private Integer points;
	
	/**
	 * This holds whatever ApiUtils.parseDate returns for the JSON string; the class adds no check
	 * of its own.
	 */
	private Date pointsExpirationDate;
	private String currentTiering;
	private String nextTiering;

	private String cardLabel;
	private String cardNumber;
	private String cardType;
	
	/**
	 * This takes part in equals and hashCode, so two cards that differ only in expiry date are
	 * unequal.
	 */
	private Date cardExpirationDate;
	
	/**
	 * Creates a AdvantagePlusCard
	 * @param advantagePlusCard 
	 * @throws ServiceException 
	 */
	public AdvantagePlusCard(JSONObject advantagePlusCard) throws ServiceException {

		// Keys are read in a fixed order and stored as they go. The first missing or mistyped key
		// throws a JSONException, which skips every later key, and the constructor then throws.
		try {
			setCurrentTiering(advantagePlusCard.getString("currentTiering"));
			setNextTiering(advantagePlusCard.getString("nextTiering"));
			setNbNight(advantagePlusCard.getInt("nbNight"));
			setNbStay(advantagePlusCard.getInt("nbStay"));
			setNightsToNextTiering(advantagePlusCard.getInt("nightsToNextTiering"));
			setPoints(advantagePlusCard.getInt("points"));
			// The raw string is fetched before it is parsed, so a missing key fails here as a
			// JSONException and parseDate is never called.
			setPointsExpirationDate(ApiUtils.parseDate(advantagePlusCard.getString("pointsExpirationDate")));
			setPointsLast12Months(advantagePlusCard.getInt("pointsLast12Months"));
			setPointsToNextTiering(advantagePlusCard.getInt("pointsToNextTiering"));
			setCardLabel(advantagePlusCard.getString("cardLabel"));
			setCardNumber(advantagePlusCard.getString("cardNumber"));
			setCardType(advantagePlusCard.getString("cardType"));
			setCardExpirationDate(ApiUtils.parseDate(advantagePlusCard.getString("cardExpirationDate")));
		} catch (JSONException e) {
			// The JSONException is folded into the message text only and is not attached as a
			// cause, so its stack trace is not carried through.
			throw new ServiceException("Invalid JSON, exception : " + e);
		}
	}

	/**
	 * Creates an empty AdvantagePlusCard
	 */
	public AdvantagePlusCard() {
	}

	/**
	 * @return the currentTiering
	 */
	public String getCurrentTiering() {
		return currentTiering;
	}

	/**
	 * @param nbNight the nbNight to set
	 */
	public void setNbNight(Integer nbNight) {
		this.nbNight = nbNight;
	}

	/**
	 * @param currentTiering the currentTiering to set
	 */
	public void setCurrentTiering(String currentTiering) {
		this.currentTiering = currentTiering;
	}

	/**
	 * @param pointsExpirationDate the pointsExpirationDate to set
	 */
	public void setPointsExpirationDate(Date pointsExpirationDate) {
		this.pointsExpirationDate = pointsExpirationDate;
	}

	/**
	 * @return the nextTiering
	 */
	public String getNextTiering() {
		return nextTiering;
	}

	/**
	 * @param cardExpirationDate the cardExpirationDate to set
	 */
	public void setCardExpirationDate(Date cardExpirationDate) {
		this.cardExpirationDate = cardExpirationDate;
	}

	/**
	 * @param nightsToNextTiering the nightsToNextTiering to set
	 */
	public void setNightsToNextTiering(Integer nightsToNextTiering) {
		this.nightsToNextTiering = nightsToNextTiering;
	}

	/**
	 * @param nextTiering the nextTiering to set
	 */
	public void setNextTiering(String nextTiering) {
		this.nextTiering = nextTiering;
	}

	/**
	 * @return the nbNight
	 */
	public Integer getNbNight() {
		return nbNight;
	}

	/**
	 * @param nbPoints the nbPoints to set
	 */
	public void setPoints(Integer nbPoints) {
		this.points = nbPoints;
	}

	/**
	 * @param cardLabel the cardLabel to set
	 */
	public void setCardLabel(String cardLabel) {
		this.cardLabel = cardLabel;
	}

	/**
	 * @return the nightsToNextTiering
	 */
	public Integer getNightsToNextTiering() {
		return nightsToNextTiering;
	}

	/**
	 * @param pointsLast12Months the pointsLast12Months to set
	 */
	public void setPointsLast12Months(Integer pointsLast12Months) {
		this.pointsLast12Months = pointsLast12Months;
	}

	/**
	 * @param cardNumber the cardNumber to set
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * @return the nbPoints
	 */
	public Integer getPoints() {
		return points;
	}

	/**
	 * @param pointsToNextTiering the pointsToNextTiering to set
	 */
	public void setPointsToNextTiering(Integer pointsToNextTiering) {
		this.pointsToNextTiering = pointsToNextTiering;
	}

	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * @return the pointsExpirationDate
	 */
	public Date getPointsExpirationDate() {
		return pointsExpirationDate;
	}

	/**
	 * @param nbStay the nbStay to set
	 */
	public void setNbStay(Integer nbStay) {
		this.nbStay = nbStay;
	}

	/**
	 * @return the pointsLast12Months
	 */
	public Integer getPointsLast12Months() {
		return pointsLast12Months;
	}

	/**
	 * @return the pointsToNextTiering
	 */
	public Integer getPointsToNextTiering() {
		return pointsToNextTiering;
	}

	/**
	 * @return the cardLabel
	 */
	public String getCardLabel() {
		return cardLabel;
	}

	/**
	 * @return the cardNumber
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * @return the cardType
	 */
	public String getCardType() {
		return cardType;
	}

	/**
	 * @return the nbStay
	 */
	public Integer getNbStay() {
		return nbStay;
	}

	/**
	 * @return the cardExpirationDate
	 */
	public Date getCardExpirationDate() {
		return cardExpirationDate;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// When both references are the same object, the card is equal to itself without any field
		// comparison.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, not instanceof, so an instance of a subclass never
		// equals a plain card and equals stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		
		AdvantagePlusCard other = (AdvantagePlusCard) obj;
		
		// Each block below treats two nulls as equal and a null against a non-null as unequal, and
		// otherwise uses the field's own equals. The first mismatch returns false at once.
		if (cardExpirationDate == null) {
			if (other.cardExpirationDate != null)
				return false;
		} else if (!cardExpirationDate.equals(other.cardExpirationDate))
			return false;
		
		if (cardLabel == null) {
			if (other.cardLabel != null)
				return false;
		} else if (!cardLabel.equals(other.cardLabel))
			return false;
		
		if (cardNumber == null) {
			if (other.cardNumber != null)
				return false;
		} else if (!cardNumber.equals(other.cardNumber))
			return false;
		
		if (cardType == null) {
			if (other.cardType != null)
				return false;
		} else if (!cardType.equals(other.cardType))
			return false;

		if (currentTiering == null) {
			if (other.currentTiering != null)
				return false;
		} else if (!currentTiering.equals(other.currentTiering))
			return false;

		// The Integer fields are compared with equals, not ==, so boxed values outside the small
		// cached range still match by value.
		if (nbNight == null) {
			if (other.nbNight != null)
				return false;
		} else if (!nbNight.equals(other.nbNight))
			return false;

		if (nbStay == null) {
			if (other.nbStay != null)
				return false;
		} else if (!nbStay.equals(other.nbStay))
			return false;

		if (nextTiering == null) {
			if (other.nextTiering != null)
				return false;
		} else if (!nextTiering.equals(other.nextTiering))
			return false;

		if (nightsToNextTiering == null) {
			if (other.nightsToNextTiering != null)
				return false;
		} else if (!nightsToNextTiering.equals(other.nightsToNextTiering))
			return false;

		if (points == null) {
			if (other.points != null)
				return false;
		} else if (!points.equals(other.points))
			return false;

		// Date.equals compares the millisecond time values, so two separately parsed dates for the
		// same instant are equal.
		if (pointsExpirationDate == null) {
			if (other.pointsExpirationDate != null)
				return false;
		} else if (!pointsExpirationDate.equals(other.pointsExpirationDate))
			return false;

		if (pointsLast12Months == null) {
			if (other.pointsLast12Months != null)
				return false;
		} else if (!pointsLast12Months.equals(other.pointsLast12Months))
			return false;

		if (pointsToNextTiering == null) {
			if (other.pointsToNextTiering != null)
				return false;
		} else if (!pointsToNextTiering.equals(other.pointsToNextTiering))
			return false;

		// Reached only when all thirteen fields have matched.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// This is a 31-based fold over the same fields that equals checks, in the same order, and
		// a null field adds 0. For example, with cardExpirationDate and cardLabel both null,
		// result goes 1, then 31, then 961 before cardNumber is added.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((cardExpirationDate == null) ? 0 : cardExpirationDate
						.hashCode());
		result = prime * result
				+ ((cardLabel == null) ? 0 : cardLabel.hashCode());
		result = prime * result
				+ ((cardNumber == null) ? 0 : cardNumber.hashCode());
		result = prime * result
				+ ((cardType == null) ? 0 : cardType.hashCode());
		result = prime * result
				+ ((currentTiering == null) ? 0 : currentTiering.hashCode());
		result = prime * result
				+ ((nbNight == null) ? 0 : nbNight.hashCode());
		result = prime * result + ((nbStay == null) ? 0 : nbStay.hashCode());
		result = prime * result
				+ ((nextTiering == null) ? 0 : nextTiering.hashCode());
		result = prime
				* result
				+ ((nightsToNextTiering == null) ? 0 : nightsToNextTiering
						.hashCode());
		result = prime * result + ((points == null) ? 0 : points.hashCode());
		result = prime
				* result
				+ ((pointsExpirationDate == null) ? 0 : pointsExpirationDate
						.hashCode());
		result = prime
				* result
				+ ((pointsLast12Months == null) ? 0 : pointsLast12Months
						.hashCode());
		result = prime
				* result
				+ ((pointsToNextTiering == null) ? 0 : pointsToNextTiering
						.hashCode());
		// Multiplication silently wraps on int overflow, which only changes the hash value and not
		// its agreement with equals.
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// String concatenation prints null fields as the text null and dates in Date's default
		// toString form.
		return "AccorAdvantagePlusCardRest [currentTiering=" + currentTiering
				+ ", nextTiering=" + nextTiering + ", nbNight=" + nbNight
				+ ", nbStay=" + nbStay + ", nightsToNextTiering="
				+ nightsToNextTiering + ", points=" + points
				+ ", pointsExpirationDate=" + pointsExpirationDate
				+ ", pointsLast12Months=" + pointsLast12Months
				+ ", pointsToNextTiering=" + pointsToNextTiering
				+ ", cardLabel=" + cardLabel + ", cardNumber="
				+ cardNumber + ", cardType=" + cardType
				+ ", cardExpirationDate=" + cardExpirationDate + "]";
	}
}
