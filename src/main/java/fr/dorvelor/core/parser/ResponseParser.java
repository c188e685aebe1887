package fr.dorvelor.core.parser;

import fr.dorvelor.core.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Classe abstraite permettant d'accéder aux méthodes de parsage de JSON communes
 */
public abstract class ResponseParser {

    /**
     * logger pour cette classe
     */
    static protected AppLogger LOG = AppLogger.forClass(ResponseParser.class);

    /**
     * Cette méthode tente de parser une JSON sous forme d'objet fourni
     *
     * @return Object, ou null si le parsing a échoué
     */
    static protected Object parseJsonValue(String jsonResponse) {
        // Returns null for null input or unparseable text. A JSON literal such as a string or
        // number is returned as is, so callers must check the type.
        Object jsonObject = null;

        if (jsonResponse != null) {
            try {
                // nextValue reads only the first JSON value; any text after it is ignored.
                jsonObject = new JSONTokener(jsonResponse).nextValue();
            } catch (Exception e) {
            }
        }

        return jsonObject;
    }

    /**
     * Cette méthode effectue le parse de la JSON fournie en fonction du type de ResponseParser
     *
     * @return Object initialisé avec les données de la JSON
     */
    public abstract Object parse( Object response ) throws JSONException ;

    /**
     * Cette méthode tente de parser une réponse sous forme de chaîne de caractères fournie
     *
     * @return Object
     */
    public Object parseResponse(String contentRawText) throws JSONException {
        // Only an object or an array reaches parse; anything else throws a JSONException with an
        // empty message.
        Object o = parseJsonValue(contentRawText);
        // si le parsing a échoué ou que ce n'est pas un objet JSON
        if (o == null || (!(o instanceof JSONObject) && !(o instanceof JSONArray) )) {
            // on lève une exception
            throw new JSONException("");
        } else {
            return parse(o);
        }
    }

    /**
     * Cette méthode extrait le message d'erreur de la réponse fournie si elle est sous forme
     * de chaîne de caractères et retourne cette chaîne de caractères
     *
     * @return chaîne de caractères
     */
    public String extractErrorMessage(String contentRawText) throws JSONException {
        // An error body is expected to be a JSON object holding both "code" and "message"; only
        // the message is returned.
        Object o = parseJsonValue(contentRawText);

        if (o == null || !(o instanceof JSONObject)) {
            throw new JSONException("");
        } else {
            JSONObject jsonObject = (JSONObject) o;
            // Both keys must be present, even though only message is returned.
            if (jsonObject == null || !jsonObject.has("code") || !jsonObject.has("message")) {
                throw new JSONException("");
            } else {
                return jsonObject.getString("message");
            }
        }
    }

}
