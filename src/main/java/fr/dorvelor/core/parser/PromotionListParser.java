/*
 * Converts a JSON array of promotions into Stay objects, one per element, with parse delegating to
 * parsePromotionList.
 */
package fr.dorvelor.core.parser;

import fr.dorvelor.core.model.Stay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionListParser extends ResponseParser {
    /**
     * Cette méthode parse une liste de promotions et renvoie une liste de promotions
     *
     * @return ArrayList
     */
    public List parsePromotionList(Object response) throws JSONException {
        JSONArray hotelsArray = (JSONArray) response;
        ArrayList<Stay> foldersList = new ArrayList<Stay>();
        for (int i = 0; i < hotelsArray.length(); i++) {
            JSONObject foldersJson = hotelsArray.getJSONObject(i);
            Stay stay = new Stay();
            // Keys land in Stay setters with unrelated names, for example title to city, subtitle
            // to country and image to phone. Address is set twice from nameContent with the same
            // value.
            stay.setId(foldersJson.getLong("extractDate"));
            stay.setTitle(foldersJson.getString("idContent"));
            stay.setAddress(foldersJson.getString("nameContent"));
            stay.setQuantity(foldersJson.getInt("orderId"));
            stay.setCity(foldersJson.getString("title"));
            stay.setAddress(foldersJson.getString("nameContent"));
            stay.setCountry(foldersJson.getString("subtitle"));
            stay.setActive(foldersJson.getBoolean("isNew"));
            stay.setPhone(foldersJson.getString("image"));
            // optLong gives 0 when beginDate or endDate is absent, so a promotion without dates
            // has start and end 0. Every other key is required, and a missing one throws
            // JSONException for the whole list.
            stay.setStart(foldersJson.optLong("beginDate"));
            stay.setEnd(foldersJson.optLong("endDate"));
            foldersList.add(stay);
        }
        return foldersList;
    }

    @Override
    public Object parse(Object response) throws JSONException {
        return parsePromotionList(response);
    }
}
