/*
 * Reads the data array of a JSON object into Review objects, each starting not visible and filled
 * one field at a time. Every field read has its own try block, so a review missing a field is
 * still added with that field unset. A missing data array yields an empty list rather than an
 * exception, and parse declares no JSONException.
 */
package fr.dorvelor.core.parser;

import fr.dorvelor.core.model.Review;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser pour une liste d'avis
 */
public class ReviewListParser extends ResponseParser {

    /**
     * Parse le résultat d'une demande de liste d'avis
     *
     * @return La liste des avis sous forme d'un tableau. Le tableau est vide si l'attribut data est absent
     */
    public ArrayList parseReviews(Object jsonResponse)  {
        ArrayList<Review> reviews = new ArrayList<Review>();
        JSONArray numRowsList;
        JSONObject currentObject;
        try {
            JSONObject jsonObject = ((JSONObject)jsonResponse);
            numRowsList = jsonObject.getJSONArray("data");
            // The loop stops at the first element that is not a JSON object and keeps the reviews
            // already built. For example, [obj, 5, obj] gives one review.
            for (int i=0; i<numRowsList.length(); i++) {
                try {
                  currentObject = numRowsList.getJSONObject(i);
                }
                catch (JSONException ex) {
                   break; 
                }
                Review review = new Review();
                review.setVisible(false);
                try {
                  review.setPublishedDate(currentObject.getString("published_date"));
                }
                catch (JSONException ex) {
                    
                }
                try {
                  review.setRating(currentObject.getInt("rating"));
                }
                catch (JSONException ex) {
                    
                }
                try {
                  review.setText(currentObject.getString("text"));
                }
                catch (JSONException ex) {
                    
                }
                try {
                  review.setTitle(currentObject.getString("title"));
                }
                catch (JSONException ex) {
                    
                }
                try {
                  review.setTravelDate(currentObject.getString("travel_date"));
                }
                catch (JSONException ex) {
                    
                }
                try {
                  review.setTripType(currentObject.getString("trip_type"));
                }
                catch (JSONException ex) {
                    
                }
                try {
                  // username is nested under user, and a missing user object or username leaves
                  // the name unset.
                  JSONObject userObject = currentObject.getJSONObject("user");
                  review.setUsername(userObject.getString("username"));
                }
                catch (JSONException ex) {
                    
                }
                reviews.add(review);
            }
        }
        catch (JSONException ex) {
        }

        return reviews;
    }

    @Override
    public Object parse(Object jsonResponse) {
        return parseReviews(jsonResponse);
    }
}
