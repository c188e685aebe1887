/*
 * Turns a JSON array response into a list of Hotel3 objects, one per element. parse delegates to
 * parseContentList so that ResponseParser.parseResponse can reach it after tokenizing the raw
 * text.
 */
package fr.dorvelor.core.parser;

import java.util.ArrayList;
import java.util.List;

import fr.dorvelor.core.model.Hotel3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentListParser extends  ResponseParser {

    /**
     * Cette méthode parse une liste d'hôtels et renvoie une liste remplie de Hotel3
     */
    public List parseContentList ( Object response ) throws JSONException{
        // The response must already be a JSONArray, because parseResponse also passes a JSONObject
        // through and this cast does not accept one.
        JSONArray hotelsArray = (JSONArray) response;
        ArrayList<Hotel3> foldersList = new ArrayList<Hotel3>();
        for (int i = 0; i < hotelsArray.length(); i++) {
            JSONObject foldersJson = hotelsArray.getJSONObject(i);

            Hotel3 content = new Hotel3();
            // Keys read with get... are required, so a missing extractDate, idContent, orderId,
            // image or rid throws JSONException and no list is returned. title and detail use
            // optString and become empty strings when absent.
            content.setExtractDate(foldersJson.getLong("extractDate"));
            content.setIdContent(foldersJson.getLong("idContent"));
            content.setOrderId(foldersJson.getInt("orderId"));
            content.setTitle(foldersJson.optString("title"));
            content.setDetail(foldersJson.optString("detail"));
            content.setImage(foldersJson.getString("image"));
            content.setRid(foldersJson.getString("rid"));

            foldersList.add(content);
        }
        return foldersList;
    }

    @Override
    public Object parse(Object response) throws JSONException {
        return parseContentList(response);
    }
}
