/*
 * Copies the figures of a loyalty card into final fields. Its two constructors read the same
 * getters, one from an AdvantagePlusCard and one from a LoyaltyCard, and set valid to true. Values
 * are stored as the card returns them, with no conversion or null checks.
 */
package fr.dorvelor.core.brands;

import com.a.a.a.response.AdvantagePlusCard;
import com.a.a.a.response.LoyaltyCard;

import java.io.Serializable;
import java.util.Date;

/**
 * Card details copied from either kind of loyalty card.
 */
@SuppressWarnings("serial")
public class CacheEntry extends BaseEntry implements Serializable {

	private final String key;
	private final String url;

	private final Date date;

	private final int maxAge;
	private final int minAge;
	private final int staleAge;


	private final int size;

	private final int flags;
	private final int version;
	
	public CacheEntry(final AdvantagePlusCard FuckingCard) {
		label = FuckingCard.getCardLabel();
		number = FuckingCard.getCardNumber();
		type = FuckingCard.getCardType();
		valid = true;
		
		date = FuckingCard.getPointsExpirationDate();
		// key receives the current tiering and url the next tiering. The int fields take nights,
		// stays, points, points to next tiering, nights to next tiering and points over the last
		// 12 months, so getMaxAge returns points and getMinAge the points still needed.
		key = FuckingCard.getCurrentTiering();
		url = FuckingCard.getNextTiering();

		size = FuckingCard.getNbNight();
		flags = FuckingCard.getNbStay();
		maxAge = FuckingCard.getPoints();
		minAge = FuckingCard.getPointsToNextTiering();
		staleAge = FuckingCard.getNightsToNextTiering();
		version = FuckingCard.getPointsLast12Months();
	}
	
	/**
	 * Repeats the first constructor's mapping field for field, so a change to one mapping has to
	 * be made in both.
	 */
	public CacheEntry(final LoyaltyCard card) {
		label = card.getCardLabel();
		number = card.getCardNumber();
		type = card.getCardType();
		valid = true;
		
		date = card.getPointsExpirationDate();
		key = card.getCurrentTiering();
		url = card.getNextTiering();

		size = card.getNbNight();
		flags = card.getNbStay();
		maxAge = card.getPoints();
		minAge = card.getPointsToNextTiering();
		staleAge = card.getNightsToNextTiering();
		version = card.getPointsLast12Months();
	}

	public String getKey() {
		return key;
	}
	
	public String getUrl() {
		return url;
	}
	

	public Date getDate() {
		return date;
	}
	
	
	public int getMaxAge() {
		return maxAge;
	}

	
	public int getMinAge() {
		return minAge;
	}

	public int getStaleAge() {
		return staleAge;
	}

}
