/*
 * Wraps a subscription card as a BaseEntry and adds its expiry date.
 */
package fr.dorvelor.core.brands;

import com.a.a.a.response.SubscriptionCard;

import java.util.Date;

/**
 * Subscription card, active until its expiration date.
 */
public class CardItem extends BaseEntry {
	private final Date expiryDate;

	public CardItem(SubscriptionCard card) {
		label = card.getCardLabel();
		number = card.getCardNumber();
		type = card.getCardType();
		expiryDate = card.getExpirationDate();
		// Computed once here: no expiry date means active, otherwise active only if the date is
		// after the time the item was built.
		valid = expiryDate == null || expiryDate.after(new Date());
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public Date getExpirationDate() {
		return expiryDate;
	}
}
