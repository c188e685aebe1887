/*
 * Builds an Offer from a special-offer JSON object through the static parseSpecialOffer. Both
 * parseSpecialOfferList (for a direct response) and PushListParser (for specialOffer pushes) use
 * it. Required scalar keys throw JSONException when missing, while codePromo and the participant
 * strings fall back to empty strings.
 */
package fr.dorvelor.core.parser;

import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.model.Option;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cette classe sert à fabriquer un objet Offer à partir des données JSON d'une offre spéciale
 */
public class SpecialOfferParser extends ResponseParser {
    /**
     * Retourne un objet Offer à partir d'un objet JSON
     *
     * @return Offer
     */
    public static Offer parseSpecialOffer(JSONObject offerObject) throws JSONException {
        Offer offer = new Offer();

        // Keys land in Offer setters with other names, for example subtitle to url, conditions to
        // name, detail to code and codePromo to subtitle.
        offer.setId(offerObject.getLong("extractDate"));
        offer.setTitle(offerObject.getString("idContent"));
        offer.setCount(offerObject.getInt("orderId"));
        offer.setDetail(offerObject.getString("title"));
        offer.setUrl(offerObject.getString("subtitle"));
        offer.setImage(offerObject.getString("image"));
        offer.setAvailable(offerObject.getBoolean("isNew"));
        offer.setCode(offerObject.getString("detail"));
        offer.setName(offerObject.getString("conditions"));
        offer.setLabel(offerObject.getString("type"));
        offer.setSubtitle(offerObject.optString("codePromo"));

        ArrayList<Option> offerParticipants = new ArrayList<>();
        // participants is required, and an empty array gives an empty items list. Each participant
        // needs orderId, while its other strings are optional.
        JSONArray offerParticipantsArray = offerObject.getJSONArray("participants");

        for (int j = 0; j < offerParticipantsArray.length(); j++) {
            Option currentParticipant = new Option();
            // Each participant element must be a JSON object for this cast to succeed.
            JSONObject participant = (JSONObject) offerParticipantsArray.get(j);
            currentParticipant.setCount(participant.getInt("orderId"));
            currentParticipant.setName(participant.optString("value"));
            currentParticipant.setCode(participant.optString("specificDisplayName"));
            currentParticipant.setDescription(participant.optString("priceCatch"));
            currentParticipant.setType(participant.optString("freeCatch"));

            offerParticipants.add(currentParticipant);
        }

        offer.setItems(offerParticipants);

        return offer;
    }

    /**
     * Cette méthode parse un objet JSON d'offre spéciale
     * et retourne un objet Offer initialisé avec les données du JSON
     */
    public Offer parseSpecialOfferList(Object response) throws JSONException {
        // Despite the method name, the response must be a single JSON object, because a JSONArray
        // fails this cast.
        JSONObject newssArray = (JSONObject) response;
        Offer offer = parseSpecialOffer(newssArray);

        return offer;
    }

    @Override
    public Object parse(Object response) throws JSONException {
        return parseSpecialOfferList(response);
    }
}
