package fr.dorvelor.core.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cette classe sert à récupérer la valeur attribut "color" dans le JSON fourni
 */
public class FontColorParser extends ResponseParser {
    /**
     * Stays null until setLocalePrefix is called.
     */
    private String localePrefix;

    /**
     * Cette méthode parse le JSON fourni et retourne la valeur de l'attribut "color"
     *
     * @param response le JSON sous forme d'objet
     * @return la valeur de l'attribut "color"
     * @throws JSONException si l'attribut n'est pas trouvé
     */
    public String extractColor(Object response) throws JSONException {
        // Only the first 7 characters are used, so localePrefix must be set and at least 7 long
        // before parsing; with "abcdefgh" the key looked up is "abcdefg".
        String locale = this.localePrefix.substring(0,7);
        return ((JSONObject)response).getJSONObject(locale).getJSONObject("font").getString("color");
    }

    /**
     * Change le préfix de la locale à passer dans l'objet. Seuls les 7 premiers caractères sont utilisés
     */
    public void setLocalePrefix( String pLocalePrefix ){
        localePrefix = pLocalePrefix;
    }

    @Override
    public Object parse(Object response) throws JSONException {
        return extractColor(response);
    }
}
