/*
 * Groups a customer's cards from one cards response into a single primary card and a list of
 * subscription cards, serializable so UserDataCache can persist it.
 */
package fr.dorvelor.core.brands;

import com.a.a.a.response.AdvantagePlusCard;
import com.a.a.a.response.CustomerCardsResponse;
import com.a.a.a.response.LoyaltyCard;
import com.a.a.a.response.SubscriptionCard;

import java.io.Serializable;
import java.util.ArrayList;

public class CardSet implements Serializable {
	private CacheEntry primaryCard;
	private ArrayList otherCards;

	public CardSet(CustomerCardsResponse response) {
		if (response.getLoyaltyCards() != null && !response.getLoyaltyCards().isEmpty()) {
			primaryCard = new CacheEntry((LoyaltyCard) response.getLoyaltyCards().get(0));
		}
		if (response.getAdvantagePlusCards() != null && !response.getAdvantagePlusCards().isEmpty()) {
			// When both kinds exist, the advantage-plus card overwrites the loyalty card assigned
			// above and becomes the primary; only index 0 of each list is used.
			primaryCard = new DatedCard((AdvantagePlusCard) response.getAdvantagePlusCards().get(0));
		}
		if (response.getSubscriptionCards() != null && !response.getSubscriptionCards().isEmpty()) {
			// otherCards stays null rather than empty when no subscription cards arrive, so
			// callers test for null first.
			otherCards = new ArrayList();
			for (int i = 0; i < response.getSubscriptionCards().size(); i++) {
				otherCards.add(new CardItem((SubscriptionCard) response.getSubscriptionCards().get(i)));
			}
		}
	}

	public CacheEntry getPrimaryCard() {
		return primaryCard;
	}

	public ArrayList getOtherCards() {
		return otherCards;
	}
}
