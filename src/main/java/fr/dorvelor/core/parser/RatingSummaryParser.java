/*
 * Reads a review summary into a HotelOverview, storing -1 for any field it cannot read, and never
 * throws JSONException.
 */
package fr.dorvelor.core.parser;

import fr.dorvelor.core.model.HotelOverview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser pour un résumé d'avis
 */
public class RatingSummaryParser extends ResponseParser {

    @Override
    public Object parse(Object jsonResponse) {
        HotelOverview hotelOverview = new HotelOverview();
        JSONObject reviewObject = ((JSONObject)jsonResponse);
        // -1 is the sentinel for absent. If num_reviews or rating is missing or not numeric, its
        // JSONException is swallowed and -1 is kept. For example, {"rating": 4.5} gives rating 4.5
        // and -1 reviews.
        double parsedRating = -1;
        int parsedReviewNumber = -1;
        try {
          parsedReviewNumber = reviewObject.getInt("num_reviews");
        }
        catch (JSONException ex) {
        }
        try {
          parsedRating = reviewObject.getDouble("rating");
        }
        catch (JSONException ex) {
        }
        hotelOverview.setNumReviews(parsedReviewNumber);
        hotelOverview.setRating(parsedRating);
        return hotelOverview;
    }
}
