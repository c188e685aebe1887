/*
 * Sends add and remove requests for favourite hotels as a JSON body on one REST path. The body
 * holds the language, the service ticket under kt2bds, the appId and a rid array of hotel ids. Add
 * goes through executePut and delete through executeCustomPut, which also logs the body without
 * the ticket and logs the response. The public methods read the ticket, language and session id at
 * call time, and both private senders retry once after an invalid-token status, guarded by the
 * inherited tokenRetried flag.
 */
package com.a.a.a.service;

import com.a.a.a.response.FavoriteHotelsResponse;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.AuthenticationManager;
import com.hotel.api.config.AppConfig;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ResponseType;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteHotelService extends HttpService {
    private static final String TAG = "FavoriteHotelService";
    /**
     * Takes every value as an argument rather than reading globals, so the retry can pass the
     * renewed ticket. An empty hotelIds array sends an empty rid array.
     */
    private FavoriteHotelsResponse sendAddFavoriteHotels(String token, String language, String sessionId, String[] hotelIds) throws ServiceException {
        FavoriteHotelsResponse favoriteHotelsResponse;
        try {
            URI uri = new URI(AppConfig.getBaseUrl() + "rest/fav1/user/favoritehotel");
           
            JSONObject json = new JSONObject();
            json.put("language", language);
            json.put("kt2bds", token);
            json.put("appId",sessionId);
            JSONArray rids = new JSONArray();
            for (int i = 0; i < hotelIds.length; i++) 
            	rids.put(hotelIds[i]);
            json.put("rid", rids);
            
            InputStream content = executePut(uri, json.toString());
            favoriteHotelsResponse = new FavoriteHotelsResponse(content); 
            // On an invalid-token status this retries once with the renewed ticket. The flag is
            // raised before the nested call so that call cannot retry again, and it is cleared
            // after the retry.
            if(ResponseType.SERVICE_INVALID_TOKEN.equals(favoriteHotelsResponse.getStatusCode())&& !tokenRetried){
            	tokenRetried=true;
            	try {
            		SessionManager.getInstance().renewServiceTicket();
            		// The ticket is re-read from AuthenticationManager after renewal; the
            		// language, session id and ids stay those of the first call.
            		favoriteHotelsResponse= sendAddFavoriteHotels(AuthenticationManager.getInstance().getServiceTicket(), language, sessionId, hotelIds);
            	} finally {
            		tokenRetried=false;
            	}
            }
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid exception", e);
        } catch (JSONException e) {
            throw new ServiceException("JSON Exception", e);
        }
        return favoriteHotelsResponse;
    }    
    
    /**
     * Builds the same body as the add path; only the transport call and the logging differ.
     */
    private FavoriteHotelsResponse sendDeleteFavoriteHotels(String token, String language, String sessionId, String[] hotelIds) throws ServiceException {
        FavoriteHotelsResponse favoriteHotelsResponse;
        try {
            URI uri = new URI(AppConfig.getBaseUrl() + "rest/fav1/user/favoritehotel");
           
            JSONObject json = new JSONObject();
            json.put("language", language);
            json.put("kt2bds", token);
            json.put("appId",sessionId);
            JSONArray rids = new JSONArray();
            for (int i = 0; i < hotelIds.length; i++) 
            	rids.put(hotelIds[i]);
            json.put("rid", rids);
            
            // The service ticket is kept out of the log
            JSONObject loggedJson = new JSONObject(json.toString());
            // Removing the key from a reparsed copy leaves json, which is what gets sent, still
            // holding the ticket.
            loggedJson.remove("kt2bds");
            ApiLog.logInfo(TAG, loggedJson.toString());
            InputStream content = executeCustomPut(uri, json.toString());
            favoriteHotelsResponse = new FavoriteHotelsResponse(content);
            ApiLog.logInfo(TAG, favoriteHotelsResponse.toString());
            // Same single retry as the add path; the finally block resets the flag even if renewal
            // throws, so later calls can still retry.
            if(ResponseType.SERVICE_INVALID_TOKEN.equals(favoriteHotelsResponse.getStatusCode()) && !tokenRetried){
            	tokenRetried=true;
            	try {
            		SessionManager.getInstance().renewServiceTicket();
            		favoriteHotelsResponse= sendDeleteFavoriteHotels(AuthenticationManager.getInstance().getServiceTicket(), language, sessionId, hotelIds);
            	} finally {
            		tokenRetried=false;
            	}
            }            
        } catch (URISyntaxException e) {
            throw new ServiceException("Uri not valid exception", e);
        } catch (JSONException e) {
            throw new ServiceException("JSON Exception", e);
        }
        return favoriteHotelsResponse;
    }    
    
    /**
     * Reads the current ticket, AppConfig.language and session id on each call.
     */
    public FavoriteHotelsResponse addFavoriteHotels(String[] hotelIds) throws ServiceException {
        return sendAddFavoriteHotels(AuthenticationManager.getInstance().getServiceTicket(), AppConfig.language,AppConfig.getSessionId(), hotelIds);
    }

    public FavoriteHotelsResponse deleteFavoriteHotels(String[] hotelIds) throws ServiceException {
        ApiLog.logInfo(TAG, "delete favorite hotel");
        return sendDeleteFavoriteHotels(AuthenticationManager.getInstance().getServiceTicket(), AppConfig.language,AppConfig.getSessionId(), hotelIds);
    }
}
