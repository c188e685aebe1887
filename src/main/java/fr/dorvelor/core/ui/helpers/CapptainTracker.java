/*
 * Sends analytics to the Capptain agent: activity starts and ends, named events, errors and
 * per-user app-info values, each labelled by an AnalyticsEvent. Sends that carry a pair array, and
 * every app-info send, also add a "userid" entry read from the default shared preferences under
 * "gcm". sendAppStatus reads login, card and profile state from AuthenticationManager and
 * UserDataCache and reports each as its own app-info value, with dates as yyyy-MM-dd and lists
 * joined by ";". Every method that reaches the agent first checks for a null activity and then
 * sends nothing.
 */
package fr.dorvelor.core.ui.helpers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;
import com.evriza.capptain.android.sdk.CapptainAgent;

import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.CacheEntry;
import fr.dorvelor.core.brands.CardItem;
import fr.dorvelor.core.brands.CardSet;
import fr.dorvelor.core.brands.HotelSummary;
import fr.dorvelor.core.brands.UserDataCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CapptainTracker {

    private static String SEPARATOR = ";";
    private static String DATE_PATTERN = "yyyy-MM-dd";
    private static String BUSINESS_CODE_PREFIX = "SC";
    
    /**
     * Returns null when the varargs array itself is null, which startScreen, sendEvent3 and
     * sendError3 pass, so the agent then gets no bundle and no "userid". Otherwise null pairs are
     * skipped and both halves of each pair are cast to String, so a non-String half throws
     * ClassCastException. An empty array still yields a bundle holding just "userid".
     */
    private static Bundle buildBundle(Activity activity, Pair...values){
        Bundle bundle = null;
        if (values != null) {
        	bundle = new Bundle();
	        for (Pair pair : values) {
	        	if (pair!=null){
	        		// A later pair with the same key replaces an earlier one, since a Bundle keeps
	        		// one value per key.
	        		bundle.putString((String)pair.first, (String)pair.second);
	        	}
			}
	        
	        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity);
	        preference.getString("gcm", "");
	        // Written after the caller's pairs, so it replaces any caller pair keyed "userid"; a
	        // missing "gcm" preference gives the empty string.
	        bundle.putString("userid", preference.getString("gcm", ""));
        }
        return bundle;
    }

    /**
     * Builds a new SimpleDateFormat on each call, so callers share no formatter state.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        return sdf.format(date);
    }
    
    /**
     * Joins each element's toString() with ";" and no trailing separator: [A, B, C] gives "A;B;C"
     * and an empty list gives ""; a null element throws NullPointerException.
     */
    private static String joinValues(List values) {
        StringBuilder sBuilder = new StringBuilder();
        boolean first = true;
        for (Object value : values) {
            if (!first) sBuilder.append(SEPARATOR);

            sBuilder.append(value.toString());
            first = false;

        }

        return sBuilder.toString();
    }

    /**
     * Tells the agent that the activity started through startActivityTracking has ended.
     */
    public static void endActivity2(Activity activity) {
        if (activity != null) {
            CapptainAgent.getInstance(activity).endActivity();
        }
    }

    /**
     * Passes a null pair array, so the activity starts with no bundle and no userid.
     */
    public static void startScreen(Activity activity, AnalyticsEvent evt) {
        startActivityTracking(activity, evt, (Pair[]) null);
    }

    /**
     * Unlike the event paths, always builds its own bundle holding the label as key with the
     * value, plus "userid".
     */
    public static void sendAppInfo2(Activity activity, AnalyticsEvent evt, String value) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString(evt.getLabel(), value);
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity);
            preference.getString("gcm", "");
            bundle.putString("userid", preference.getString("gcm", ""));
            CapptainAgent.getInstance(activity).sendAppInfo(bundle);
        }
    }
    
    /**
     * The date is formatted before sendAppInfo2 runs, so formatting happens even when activity is
     * null.
     */
    public static void sendAppInfo4(Activity activity, AnalyticsEvent evt, Date value) {
    	sendAppInfo2(activity, evt, formatDate(value));
    }

    public static void sendAppInfo3(Activity activity, AnalyticsEvent evt, List values) {
        sendAppInfo2(activity, evt, joinValues(values));
    }
    
    /**
     * The bundle is null when no pair array is given; otherwise it holds the pairs plus userid.
     */
    public static void startActivityTracking(Activity activity, AnalyticsEvent category, Pair... values){
    	if (activity != null) {
    		Bundle bundle = buildBundle(activity, values);
    		CapptainAgent.getInstance(activity).startActivity(activity, category.getLabel(), bundle);
    	}
    }

    /**
     * Each value is a separate agent call, so if a ServiceException is thrown part way through,
     * the values already sent stay sent, the rest are skipped, and the exception is swallowed.
     */
    public static void sendAppStatus(Activity activity) {

        try {
            //Capptain : version application
            CapptainTracker.sendAppInfo2(activity, AnalyticsEvent.APP_VERSION, AppUtils.getAppVersionName(activity));
            // Capptain : statut de connexion
            CapptainTracker.sendAppInfo2(activity, AnalyticsEvent.APP_STATUT_CONNEXION, String.valueOf(AuthenticationManager.getInstance().isLoggedIn()));
            // Capptain : statut de la carte LYL
            CapptainTracker.sendAppInfo2(activity, AnalyticsEvent.APP_LOYALTY, String.valueOf(UserDataCache.hasCard()));
            // Capptain : statut des cartes abonnement
            CapptainTracker.sendAppInfo2(activity, AnalyticsEvent.APP_SUBSCRIPTION, String.valueOf(UserDataCache.hasCardList()));

            //liste des cartes et des expirations
            CardSet cards = UserDataCache.getCards();
            // Names get the primary card first, then the other cards; expirations come only from
            // the other cards, so with a primary card the two lists differ in length by one.
            List<String> cardsName = new ArrayList<String>();
            List<String> cardsExp = new ArrayList<String>();
            if (UserDataCache.hasCard()) {
                CacheEntry loyaltyCard = UserDataCache.getCards().getPrimaryCard();
                cardsName.add(loyaltyCard.getName());
                // Capptain : points de la carte LYL
                CapptainTracker.sendAppInfo2(activity, AnalyticsEvent.APP_LOYALTY_POINTS, String.valueOf(loyaltyCard.getMaxAge()));
                // Capptain : prochaine expiration des points de la carte LYL
                CapptainTracker.sendAppInfo4(activity, AnalyticsEvent.APP_LOYALTY_POINTS_EXPIRATION, loyaltyCard.getDate());
                // Capptain : carte LYL
                CapptainTracker.sendAppInfo2(activity, AnalyticsEvent.APP_LOYALTY_STATUS, loyaltyCard.getKey());
            }

            if (UserDataCache.hasCardList()) {
                // Uses cards read before both checks, and relies on it being non-null whenever
                // hasCardList() is true.
                ArrayList<CardItem> cardList = cards.getOtherCards();

                // Capptain : noms des cartes
                for (CardItem item : cardList) {
                    cardsName.add(item.getName());
                    cardsExp.add(CapptainTracker.formatDate(item.getExpirationDate()));
                }
            }

            // Empty lists send nothing for these keys.
            if (!cardsName.isEmpty()) {
                // Capptain : liste des noms de cartes
                CapptainTracker.sendAppInfo3(activity, AnalyticsEvent.APP_NOMS_CARTES, cardsName);
            }

            if (!cardsExp.isEmpty()) {
            	// Capptain : liste des prochaines expirations (par carte)
            	CapptainTracker.sendAppInfo3(activity, AnalyticsEvent.APP_EXPIRATION_CARTE, cardsExp);
            }

            // Capptain : Optin notifications (autorisé ou non)
            CapptainTracker.sendAppInfo2(activity, AnalyticsEvent.APP_NOTIFICATION_ACCEPT, String.valueOf(AppPreferences.getUseNotification(activity)));

            // Capptain : Business traveller
            HotelSummary profil = UserDataCache.getProfile();
            boolean bBusinessTraveller = false;
            // For example, a profile with a company name and id "SC123" gives true; id "AB123", a
            // null name or no profile gives false.
            if (profil!=null && profil.getCompanyName() != null && profil.getCompanyId() != null && profil.getCompanyId().startsWith(BUSINESS_CODE_PREFIX)) {
                bBusinessTraveller = true;
            }
            CapptainTracker.sendAppInfo2(activity, AnalyticsEvent.APP_BUSINESS_TRAVELLER, String.valueOf(bBusinessTraveller));

        } catch (ServiceException e) {    
        }
    }
    
    /**
     * Sends the event with no bundle, hence no userid.
     */
    public static void sendEvent3(Activity activity, AnalyticsEvent category){
    	sendEvent2(activity, category, (Pair[])null);
    } 
    
    /**
     * Sends a named event whose bundle holds the pairs and userid.
     */
    public static void sendEvent2(Activity activity, AnalyticsEvent category, Pair... values) {
    	if (activity != null) {
        	Bundle bundle = buildBundle(activity, values);        
    		CapptainAgent.getInstance(activity).sendEvent(category.getLabel(), bundle);
    	}
    }
    
    /**
     * Same as sendEvent3, but reported through the agent's error channel.
     */
    public static void sendError3(Activity activity, AnalyticsEvent category){
    	sendError2(activity, category, (Pair[])null);
    }
    
    /**
     * Reported through the agent's error channel; the bundle is built as in sendEvent2.
     */
    public static void sendError2(Activity activity, AnalyticsEvent category, Pair... values) {
    	if (activity != null) {
    		Bundle bundle = buildBundle(activity, values);        
    		CapptainAgent.getInstance(activity).sendError(category.getLabel(), bundle);
    	}
    }
        
}
