package fr.dorvelor.core.ui.helpers;

import com.at.ATParams;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.BaseEntry;
import fr.dorvelor.core.model.Hotel2;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Builds and sends page tags through ATParams. Every trackPage overload ends in trackPageDetailed
 * with connected and isClick false.
 */
public class XitiTracker {
	

	/**
	 * Query keys used by appendAppId and appendIdentifiers.
	 */
	public static String appIdKey = "xiti_app_id";
	public static String userIdKey = "xiti_user_id";
	
	/**
	 * Minute precision, 12 digits, passed to setPageID.
	 */
	private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmm");

	/**
	 * Encode une chaine de caractère si celle ci est non null en paramètre.
	 * 
	 * @param text
	 *            la chaine à encoder. 
	 * */
	public static String encode(String text) {
		// Null becomes an empty string instead of "null". The one-argument URLEncoder.encode uses
		// the platform default charset.
		if (text != null) {
			return URLEncoder.encode(text);
		} else {
			return "";
		}
	}
	
	/**
	 * Appends without checking ref, e.g. "x?a=1" gives "x?a=1&xiti_app_id=v".
	 */
	public static String appendAppId(String ref, String app_id_value) {
		
		StringBuilder builder = new StringBuilder();
		builder.append(ref);
		builder.append("&");
		builder.append(appIdKey);
		builder.append("=");
		builder.append(encode(app_id_value));
		
		return builder.toString();
	}

	/**
	 * Stops at the first empty level: ("a","b","c") gives "a::b::c", ("a","","c") gives "a", and
	 * an empty level1 gives null.
	 */
	public static String buildPage(String level1, String level2, String level3) {
		if (AppUtils.isNullOrEmpty(level1)) {
			return null;
		} else if (AppUtils.isNullOrEmpty(level2)) {
			return level1;
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(level1);
			builder.append("::");
			builder.append(level2);
			if (!AppUtils.isNullOrEmpty(level3)) {
				builder.append("::");
				builder.append(level3);
			}
			return builder.toString();
		}
	}
	
	/**
	 * @param page
	 *            la page à tracer
     * @param level1
     *            le niveau 1 (structure)
     * @param level2
     *            le niveau 2 (structure)
     * @param level3
     *            le niveau 3 (structure)
	 * */
	public static void trackPage(String page, String level1, String level2, String level3) {
		// Identified and without language. Since connected is always false on this path, the
		// status sent is NOT_CONNECTED.
		trackPage(page,level1, level2, level3, null, null, null, null, false, false, null, null, true);
	}
	
	/**
	 * @param page	
	 *            la page à tracer
     * @param level1
     *            le niveau 1 (structure)
     * @param level2
     *            le niveau 2 (structure)
     * @param level3
     *            le niveau 3 (structure)
	 * */
	public static void trackPage(String page, String level1, String level2, String level3,boolean includingLanguage) {
		// Not identified, and the language is optional.
		trackPage(page,level1, level2, level3, null, null, null, null, includingLanguage, false, null, null, false);
	}
	
	/**
	 * @param page
	 *            la page à tracer
     * @param level1
     *            le niveau 1 (structure)
     * @param level2
     *            le niveau 2 (structure)
     * @param level3
     *            le niveau 3 (structure)
	 *            
	 * @param prefix
	 *            préfixe pour critère Xiti (utilisation de Enseigne)
	 * @param hotel
	 *            Hotel
	 *            
	 * @param clientType
	 *            le type de client
	 * @param memberList
	 *            La liste des membres
	 * @param loggedIn
	 * 				
	 * @param criteriaMap
	 * 			The unique criterias map
	 * @param identified
	 * 			Flag saying if the request should have an identifier
	 * */
	public static void trackPage(String page, String level1, String level2, String level3, String prefix, Hotel2 hotel, ClientType clientType,
			ArrayList memberList, boolean includingLanguage, boolean loggedIn, SearchType searchtype, HashMap criteriaMap,
			boolean identified) {
		
		trackPageDetailed(page, level1, level2, level3, prefix, hotel, clientType, memberList, includingLanguage, loggedIn,
				searchtype, criteriaMap, false, false, identified);
	}
	
	/**
	 * @param page
	 *            la page à tracer
     * @param level1
     *            le niveau 1 (structure)
     * @param level2
     *            le niveau 2 (structure)
     * @param level3
     *            le niveau 3 (structure)
	 *            
	 * @param prefix
	 *            préfixe pour critère Xiti (utilisation de Enseigne)
	 * @param hotel
	 *            Hotel
	 *            
	 * @param clientType
	 *            le type de client
	 * @param memberList
	 *            La liste des membres
	 * @param loggedIn
	 * 				
	 * @param criteriaMap
	 * 			The unique criterias map
	 * 
	 * @param identified
	 * 			Flag saying if the request should have an identifier
	 * @param connected
	 * 			Internal use. If connected=false, the connStatus is set to "no connection" 
	 * 			No matter what is in the member list.
	 * @param isClick
	 * 			Internal use. Allows to use xitTag(click)
	 * */
	public static void trackPageDetailed(String page, String level1, String level2, String level3, String prefix, Hotel2 hotel, ClientType clientType,
			ArrayList memberList, boolean includingLanguage, boolean loggedIn, SearchType searchType, HashMap criteriaMap,
			boolean connected, boolean isClick, boolean identified) {
		
		ATParams params = new ATParams();
		
		// level1 must be non-empty: a null path makes the concat below throw NullPointerException.
		// The page becomes path::page, e.g. a::b plus home gives a::b::home.
		String path_redlype =  buildPage(level1, level2, level3);
		
		// Building the PagameParam
		params.setPage(path_redlype.concat("::").concat(page));
		
		// Building the PageID
		String pagedId = page;
		String redType = path_redlype;
		String tmstamp = timestampFormat.format(new Date());
		params.setPageID(pagedId, redType, tmstamp);
		
		// Building the corresponding custom fields
		String lang_tag = null;
		// The language ends up as criterion 16 through XitiCriteria.
		if (includingLanguage) {
			lang_tag = Locale.getDefault().getLanguage();
		}
		// Only prefix, hotel, client type, members, language, loggedIn and search type are set.
		// The other criteria stay null and are not sent.
		XitiCriteria critere = new XitiCriteria(prefix, hotel, null,
				null, clientType, null,
				memberList, null,
				null, null, null,
				null, lang_tag, loggedIn, searchType);
		ATParams adaptedParams = critere.fillParams(params);
		
		// Adding custom forms
		if (criteriaMap != null) {
			// Raw HashMap: keys must be Strings and values Strings or null, or the cast throws
			// ClassCastException.
			Set<String> keys = criteriaMap.keySet();

			for (String string : keys) {
				adaptedParams.setCustomForm(string,
						(String) criteriaMap.get(string));
			}
			
		}
		
		// Adding connection status
		if (identified) {
			// The member list is read only when connected is true, and no public entry point
			// passes true.
			ConnectionStatus cstatus;
			if (!connected ) {
				cstatus = ConnectionStatus.NOT_CONNECTED;
			} else if (memberList == null || memberList.size() == 0) {
				cstatus = ConnectionStatus.CONNECTED_NOFID_NOABO;
			} else if (hasFidelity(memberList)) {
				if (hasNonFidelity(memberList)) {
					cstatus = ConnectionStatus.CONNECTED_FID_AND_ABO;
				} else {
					cstatus = ConnectionStatus.CONNECTED_ONLYFID;
				}
			} else {
				if (hasNonFidelity(memberList)) {
					cstatus = ConnectionStatus.CONNECTED_ONLYABO;
				} else {
					cstatus = ConnectionStatus.CONNECTED_NOFID_NOABO;
				}
			}
			adaptedParams.setVisitorIdentified(true, "", cstatus.getValue());
		}
		
		// isClick sends a navigation click in place of a page tag.
		if (!isClick) {
			adaptedParams.xt_sendTag();
		} else {
			adaptedParams.xt_click("", "Click", ATParams.clicType.navigation); 
		}
	}
	
	/**
	 * @param page
	 *            la page à traçer
     * @param level1
     *            le niveau 1 (structure)
     * @param level2
     *            le niveau 2 (structure)
     * @param level3
     *            le niveau 3 (structure)
	 * 
	 * @param criteriaMap
	 * 			The unique criterias map
	 * 
	 * @param identified
	 * 			Flag saying if the request should have an identifier
	 * 
	 * @param includingLanguage
	 * 			Tells if the tag should contain the language info : false => don't send language, true => send language
	 * */
	public static void trackPage(String page, String level1, String level2,
			String level3, boolean includingLanguage, HashMap criteriaMap, boolean identified) {
		trackPage(page, level1, level2, level3,
				null, null, null, null,
				includingLanguage, false, null,
				criteriaMap, identified);
	}
	
	/**
	 * @param memberList
	 *            La liste des membres
	 * @return Un booléen indiquant si la liste contient une carte Fidelité active.
	 * */
	private static boolean hasFidelity(ArrayList memberList) {
		// True as soon as one entry is active. Entries must be BaseEntry.
		boolean result = false;
		if (memberList != null) {
			for (int i = 0; i < memberList.size(); i++) {
				if (((BaseEntry) memberList.get(i)).isActive()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * @param memberList
	 *            La liste des membres
	 * @return Un booléen indiquant si la liste contient une carte Fidelité inactive.
	 * */
	private static boolean hasNonFidelity(ArrayList memberList) {
		// True as soon as one entry is inactive.
		boolean result = false;
		if (memberList != null) {
			for (int i = 0; i < memberList.size(); i++) {
				if (!((BaseEntry) memberList.get(i)).isActive()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Encode une chaine de caractère si celle ci est non null en paramètre.
	 * 
	 * @param text
	 *            la chaine à encoder. 
	 */
	public static String encode2(String text) {
		return text != null ? URLEncoder.encode(text) : "";
	}
	
	public static String appendIdentifiers(String ref, String app_id_value, String user_id_value) {
		// Both values are URL-encoded and nulls become empty, e.g. "r&xiti_app_id=&xiti_user_id=".
		return appendAppId(ref, app_id_value) + "&" + userIdKey + "=" + encode(user_id_value);
	}


	/**
	 * @param page
	 *            la page à tracer
     * @param level1
     *            le niveau 1 (structure)
     * @param level2
     *            le niveau 2 (structure)
     * @param level3
     *            le niveau 3 (structure)
	 * */
	public static void trackPage2(String page, String level1, String level2, String level3) {
		// Same as the four-argument trackPage, but without visitor identification.
		trackPage(page,level1, level2, level3, null, null, null, null, false, false, null, null, false);
	}

	
}
