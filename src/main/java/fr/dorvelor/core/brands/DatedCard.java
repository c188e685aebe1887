/*
 * A cached card that also keeps the advantage-plus card's expiration date, copied once at
 * construction.
 */
package fr.dorvelor.core.brands;

import com.a.a.a.response.AdvantagePlusCard;

import java.io.Serializable;
import java.util.Date;

public class DatedCard extends CacheEntry implements Serializable {
	public DatedCard(AdvantagePlusCard card) {
		super(card);
		expiryDate = card.getCardExpirationDate();
	}

	private final Date expiryDate;

	public Date getExpiryDate() {
		return expiryDate;
	}
}
