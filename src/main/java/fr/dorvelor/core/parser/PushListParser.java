/*
 * Reads the pushList array of a JSON object into Reservation objects. Header fields are copied
 * first, then the type (stored as the title) selects how detailContent is parsed. news goes
 * through NewsParser.parseNews and specialOffer through SpecialOfferParser.parseSpecialOffer. Any
 * other type gets no payload.
 */
package fr.dorvelor.core.parser;

import fr.dorvelor.core.model.Reservation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushListParser extends ResponseParser {

    /**
     * Cette méthode parse une liste de pushs et renvoie une liste de réservation
     *
     * @return ArrayList
     */
    public ArrayList parsePushList(Object response) throws JSONException {
        JSONObject jsonResponseRoot = ((JSONObject) response);
        JSONArray hotelsArray = jsonResponseRoot.getJSONArray("pushList");
        ArrayList<Reservation> foldersList = new ArrayList<Reservation>();
        for (int i = 0; i < hotelsArray.length(); i++) {
            JSONObject foldersJson = hotelsArray.getJSONObject(i);
            Reservation reservation = new Reservation();
            reservation.setTitle(foldersJson.getString("type"));
            // Dates use optLong, giving 0 when absent, and the display strings use optString,
            // giving an empty string when absent. type and orderId are required.
            reservation.setStartDate(foldersJson.optLong("beginDate"));
            reservation.setEndDate(foldersJson.optLong("endDate"));

            reservation.setNights(foldersJson.getInt("orderId"));
            reservation.setCity(foldersJson.optString("urlImageSpecifique"));
            reservation.setCountry(foldersJson.optString("titlePushZoneSpecifique"));
            reservation.setRegion(foldersJson.optString("title"));
            reservation.setPhone(foldersJson.optString("subtitlePushZone"));
            reservation.setEmail(foldersJson.optString("pushCatchPricePrefix"));
            reservation.setWebsite(foldersJson.optString("pushCatchPriceValue"));
            reservation.setFax(foldersJson.optString("pushCatchPriceSuffix"));

            // The branch compares the value read from getTitle() with the type set above. For news
            // or specialOffer, a missing detailContent or a missing required field inside it
            // throws and stops the whole list.
            if ( reservation.getTitle().equals("news")){
                reservation.setPayload(NewsParser.parseNews(foldersJson.getJSONObject("detailContent")));
            } else if ( reservation.getTitle().equals("specialOffer")){
                reservation.setPayload(SpecialOfferParser.parseSpecialOffer(foldersJson.getJSONObject("detailContent")));
            }

            foldersList.add(reservation);
        }
        return foldersList;
    }

    @Override
    public Object parse(Object response) throws JSONException {
        return parsePushList(response);
    }

}
