/*
 * Parses a customer-cards reply into three lists, one per card kind. The stream constructor reads
 * the body, and parse strips the "{}&& " marker and reads status and message from
 * "CustomerCardsResponse". When the status is SERVICE_OK, it walks the "customerCards" array and
 * sends each element to LoyaltyCard, AdvantagePlusCard or SubscriptionCard according to its
 * wrapper key. All three lists are stored together after the loop, and for any other status they
 * all stay null. The ResponseType constructor keeps only the status.
 */
package com.a.a.a.response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCardsResponse {

    // response status code
    private ResponseType statusCode = null;

    // response status message
    private String statusMessage = null;

    // Advantage Plus Card
    private List advantagePlusCards;

    // Loyalty card
    private List loyaltyCards;

    // Subscription card
    private List subscriptionCards;

    /**
     * Constructor.
     * 
     * @param statusCode
     */
    public CustomerCardsResponse(ResponseType statusCode) {
        // Only the status is set, so all three card lists stay null.
        this.statusCode = statusCode;
    }

    public CustomerCardsResponse(InputStream input) throws ServiceException {
        String jsonTxt = ApiUtils.readStream(input);
        parse(jsonTxt);
    }

    /**
     * Parsing the json answer.
     * 
     * @param jsonTxt The string json answer.
     * @throws ServiceException
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void parse(String jsonTxt) throws ServiceException {
        jsonTxt = jsonTxt.replace("{}&& ", "");
        // Only the length of the body is logged, not its content.
        ApiLog.logInfo(this.getClass().getCanonicalName(), "Customer cards response received, length: " + jsonTxt.length());

        try {
            JSONObject jsonResp = new JSONObject(jsonTxt);
            JSONObject object = jsonResp.getJSONObject("CustomerCardsResponse");
            setStatusCode(ResponseType.fromCode(object.getString("statusCode")));
            // The message is required here: a missing "statusMessage" throws JSONException, which
            // becomes a DataException below.
            setStatusMessage(object.getString("statusMessage"));

            if (ResponseType.SERVICE_OK.equals(this.statusCode)) {

                // Advnatage Plus Cards list
                List advantageCards = new ArrayList();
                // Loyalty cards list
                List loyaltyCards = new ArrayList();
                // Subscription card list
                List subscriptionCards = new ArrayList();

                // A missing "customerCards" key throws, while an empty array gives three empty
                // lists.
                JSONArray customerCards = object.getJSONArray("customerCards");

                // we parse the JSON result.
                for (int i = 0; i < customerCards.length(); i++){
                     // Each element is expected to hold one wrapper key naming its card kind.
                     JSONObject objectCard = customerCards.getJSONObject(i);

                     // Check for each key.
                    for (Iterator<String> iterator = objectCard.keys(); iterator.hasNext();) {
                        // Key.
                        String key = iterator.next();
                        // Keys are matched exactly and with case; any other key is skipped without
                        // error, and an element holding two known keys adds one card to each
                        // matching list. For example, {"AccorLoyaltyCardRest":{...}} adds only to
                        // loyaltyCards.
                        if ("AccorLoyaltyCardRest".equals(key)) {
                            loyaltyCards.add(new LoyaltyCard(objectCard.getJSONObject(key)));
                        } else if ("AccorAdvantagePlusCardRest".equals(key)) {
                            advantageCards.add(new AdvantagePlusCard(objectCard.getJSONObject(key)));
                        } else if ("AccorSubscriptionCardRest".equals(key)) {
                            subscriptionCards.add(new SubscriptionCard(objectCard.getJSONObject(key)));
                        }
                    }
                }
                // The lists are stored only after the whole array has parsed, so on SERVICE_OK
                // each list may be empty but is never null.
                setAdvantagePlusCards(advantageCards);
                setLoyaltyCards(loyaltyCards);
                setSubscriptionCards(subscriptionCards);
            }
        } catch (JSONException e) {
            // Only JSONException raised directly in this method is turned into a DataException; a
            // ServiceException thrown by a card constructor passes through as it is.
            throw new DataException("Invalid JSON, exception : " + e.getMessage());
        }
    }

    public ResponseType getStatusCode() {
        return statusCode;
    }

    public void setAdvantagePlusCards(List advantagePlusCards) {
        this.advantagePlusCards = advantagePlusCards;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStatusCode(ResponseType statusCode) {
        this.statusCode = statusCode;
    }

    public List getAdvantagePlusCards() {
        return this.advantagePlusCards;
    }

    public void setLoyaltyCards(List loyaltyCards) {
        this.loyaltyCards = loyaltyCards;
    }

    public List getLoyaltyCards() {
        return this.loyaltyCards;
    }

    public void setSubscriptionCards(List subscriptionCards) {
        this.subscriptionCards = subscriptionCards;
    }

    public List getSubscriptionCards() {
        return this.subscriptionCards;
    }

    /**
     * The labels differ from the field names; for example advantagePlusCards is printed as
     * accorAdvantageCardsPlus.
     */
    public String toString() {
        return "CustomerCardResponse [statusCode=" + statusCode + ", statusMessage=" + statusMessage
                + ", accorAdvantageCardsPlus=" + advantagePlusCards + ", accorLoyaltyCards=" + loyaltyCards
                + ", accorSubscriptionCards=" + subscriptionCards + "]";
    }

}
