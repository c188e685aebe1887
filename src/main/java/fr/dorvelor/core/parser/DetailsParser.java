package fr.dorvelor.core.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsParser extends ResponseParser {


    /**
     * Cette méthode parse la JSON fourni et retourne la valeur de l'attribut details
     *
     * @return String
     */
    public String extractDetails(Object response) throws JSONException {
        // The response must be a JSONObject; a missing "details" throws JSONException.
        return ((JSONObject) response).getString("details");
    }

    @Override
    public Object parse(Object response) throws JSONException {
        return extractDetails(response);
    }
}
