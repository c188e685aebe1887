/*
 * Holds one subscription card: label, number, type and expiration date. The JSON constructor turns
 * the text under "cardExpirationDate" into a Date through ApiUtils.parseDate. equals, hashCode and
 * toString all cover the same four fields. CustomerCardsResponse builds these cards from entries
 * wrapped under "AccorSubscriptionCardRest".
 */
package com.a.a.a.response;

import java.io.Serializable;
import java.util.Date;

import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionCard implements Serializable {

    // Card label
    String cardLabel = null;

    // Card number
    String cardNumber = null;

    // Card type
    String cardType = null;

    // Expiration date
    Date expirationDate = null;

    /**
     * Leaves all four fields null, for callers that fill the card through the setters.
     */
    public SubscriptionCard() {
    }

    public SubscriptionCard(JSONObject jsonObject) throws ServiceException {
        // The four keys are read in order, and the first missing one stops construction with a
        // ServiceException.
        try {
            setCardLabel(jsonObject.getString("cardLabel"));
            setCardNumber(jsonObject.getString("cardNumber"));
            setCardType(jsonObject.getString("cardType"));
            // The JSON key is "cardExpirationDate", not the field name.
            setExpirationDate(ApiUtils.parseDate(jsonObject.getString("cardExpirationDate")));
        } catch (JSONException e) {
            throw new ServiceException("Invalid JSON, exception : " + e);
        }
    }

    public String getCardLabel() {
        return cardLabel;
    }

    public void setCardLabel(String cardLabel) {
        this.cardLabel = cardLabel;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Returns the stored Date object itself rather than a copy, so changing it changes this card.
     */
    public Date getExpirationDate() {
        
        return this.expirationDate;
    }
    
    /**
     * The dates are compared with Date.equals, which compares their millisecond values; each field
     * is compared null-safely.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SubscriptionCard other = (SubscriptionCard) obj;
        if (expirationDate == null) {
            if (other.expirationDate != null)
                return false;
        } else if (!expirationDate.equals(other.expirationDate))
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
        return true;
    }

    @Override
    public int hashCode() {
        // With every field null, the result goes 1, 31, 961, 29791, 923521 across the four fields.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((expirationDate == null) ? 0 : expirationDate.hashCode());
        result = prime * result + ((cardLabel == null) ? 0 : cardLabel.hashCode());
        result = prime * result + ((cardNumber == null) ? 0 : cardNumber.hashCode());
        result = prime * result + ((cardType == null) ? 0 : cardType.hashCode());
        return result;
    }

	@Override
	public String toString() {
		// The label "AccorSubscriptionCardRest" matches the JSON wrapper key, and the date is
		// printed through Date.toString.
		StringBuilder builder = new StringBuilder();
		builder.append("AccorSubscriptionCardRest [cardLabel=");
		builder.append(cardLabel);
		builder.append(", cardNumber=");
		builder.append(cardNumber);
		builder.append(", cardType=");
		builder.append(cardType);
		builder.append(", cardExpirationDate=");
		builder.append(expirationDate);
		builder.append("]");
		return builder.toString();
	}   
}
