package fr.dorvelor.core.ui.helpers;

import com.at.ATParams;

import fr.dorvelor.core.brands.BaseEntry;
import fr.dorvelor.core.model.Hotel2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the criteria for one tag. fillParams sends each non-null field under its number. No field
 * maps to criterion 15.
 */
class XitiCriteria implements Serializable {

	/** Le critère 1 - identifiant de l'hotel tracé.*/
	private final String criteria1;
	
	/** Le critere 2 - identifiant de l'enseigne de l'hotel tracé.*/
	private final String criteria2;
	
	/** Le critère 3 - nom de l'hotel tracé.*/
	private final String criteria3;
	
	/** Le critère 4 - nom de l'enseigne de l'hotel tracé tracé.*/
	private final String criteria4;
	
	/** Le critère 5 - date au format "yyyyMMdd"*/
	private final Date date;
	
	/** Le critère 6 - la localisation : (dest) destination, (map) carte, (arround) autour de moi.*/
	private final String group;
	
	/** Le critère 7 - le type de client : 1 pour B2C et 2 pour le B2B*/
	private final ClientType clientType;
	
	/** Le critère 8 - le detail de la localisation ou du groupe - Ville - Adresse - autour de moi*/
	private final String detail;
	
	/** Le critère 9 - la liste des membres - format "[1,3||7|9]" (3 est la carte active, les autres des cartes inactives)*/
	private final ArrayList memberList;
	
	/** Le critère 10 - identifiant transactionnel. */
	private final String tag10;
	
	/** Le critère 11 - montant total des achats. */
	private final String tag11;
	
	/** Le critère 12 - référence transactionnel. */
	private final String tag12;
	
	/** Le critère 13 - type de transaction */
	private final String tag13;
	
	/** Le critère 14 - code du catalogue de produit. */
	private final String tag14;
	
	/** Le critère 16 - langue et version de redType, passé automatiquement par le code. */
	private final String tag16;
	
	/** Le critère 17 - Passé à vrai si l'utilisateur est connecté.*/
	private final boolean loggedIn;
	
	/** Le critère 18 - Champ de type de recherche. */
	private final SearchType searchType;

	
	/**
     * Classe pour encapsuler les critères Xiti.
     * 
     * @param prefix 
     *            le prefix pour les noms et listes de devises.
     * @param hotel
     *            l'hotel pour le critere 1 à 4 xiti.
     * @param date
     *            la date de arrivée au format "yyyyMMdd"
     * @param group
     *            la localisations Xiti (carte, autour de moi,...)
     * */
	public XitiCriteria(String prefix, Hotel2 hotel, Date date, String group,
			ClientType clientType, String detail,
			ArrayList memberList, String tag10,
			String tag11, String tag12,
			String tag13, String tag14, String tag16, boolean loggedIn, SearchType searchType) {
		// Hotel criteria take the form prefix_value, e.g. ABC and id 123 give ABC_123. A null
		// prefix becomes the text "null".
		this.criteria1 = hotel != null ? prefix + "_" + hotel.getHotelId()
				: null;
		this.criteria3 = hotel != null ? prefix + "_" + hotel.getHotelName()
				: null;
		this.criteria2 = hotel != null ? prefix + "_" + hotel.getBrandId()
				: null;
		this.criteria4 = hotel != null ? prefix + "_" + hotel.getBrandName()
				: null;

		this.date = date;
		this.group = group;
		this.clientType = clientType;
		this.detail = detail;
		this.memberList = memberList;
		this.tag10 = tag10;
		this.tag11 = tag11;
		this.tag12 = tag12;
		this.tag13 = tag13;
		this.tag14 = tag14;
		this.tag16 = tag16;
		this.loggedIn = loggedIn;
		this.searchType = searchType;

	}
    
    /**
     * Fills and returns the same params instance. Null fields, and loggedIn when false, are left
     * out.
     */
    public ATParams fillParams(ATParams params) {
    	if (this.criteria1 != null) {
    		params.setCustomCritera("1", criteria1);
    	}
    	if (this.criteria2 != null) {
    		params.setCustomCritera("2", criteria2);
    	}
    	if (this.criteria3 != null) {
    		params.setCustomCritera("3", criteria3);
    	}
    	if (this.criteria4 != null) {
    		params.setCustomCritera("4", criteria4);
    	}
    	if (this.date != null) {
    		// A new formatter per call, with day precision.
    		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    		params.setCustomCritera("5", sdf.format(date));
    	}
    	if (this.group != null) {
    		params.setCustomCritera("6", group);
    	}
    	if (this.clientType != null) {
    		params.setCustomCritera("7", clientType.getValue());
    	}
    	if (this.detail != null) {
    		params.setCustomCritera("8", detail);
    	}
    	if (this.memberList != null) {
    		String memberCode9 = "";
    		// One member is sent by id: an active member gives [id||] and an inactive one gives
    		// |[id|], once the closing bracket is added.
    		if (memberList.size() == 1) {
    			if (((BaseEntry)memberList.get(0)).isActive()) {
    				memberCode9 = "[" + ((BaseEntry)memberList.get(0)).getId() + "||";
    			} else {
    				memberCode9 = "|[" + ((BaseEntry)memberList.get(0)).getId() + "|";
    			}
    		} else {
    			// Zero or several members: active entries first, then each inactive one after a
    			// pipe, using the entry's toString, e.g. [A|B|C]. An empty list gives [].
    			memberCode9 = "[";
	    		for (int i = 0; i < memberList.size(); i++) {
					if (((BaseEntry)memberList.get(i)).isActive()) { // if active
						memberCode9 = memberCode9 + memberList.get(i);
					}
				}
	    		for (int i = 0; i < memberList.size(); i++) {
					if (!((BaseEntry)memberList.get(i)).isActive()) { // if inactive
						memberCode9 = memberCode9 + "|" + memberList.get(i);
					}
				}
    		}
    		memberCode9 += "]";
    		
    		
    		params.setCustomCritera("9", memberCode9);
    	}
    	if (this.tag10 != null) {
    		params.setCustomCritera("10", tag10);
    	}
    	if (this.tag11 != null) {
    		params.setCustomCritera("11", tag11);
    	}
    	if (this.tag12 != null) {
    		params.setCustomCritera("12", tag12);
    	}
    	if (this.tag13 != null) {
    		params.setCustomCritera("13", tag13);
    	}
    	if (this.tag14 != null) {
    		params.setCustomCritera("14", tag14);
    	}
    	if (this.tag16 != null) {
    		params.setCustomCritera("16", tag16);
    	}
    	// Only "1" is ever sent. Logged-out users get no criterion 17.
    	if (this.loggedIn) {
    		params.setCustomCritera("17", "1");
    	}
    	
    	if (this.searchType != null) {
    		params.setCustomCritera("18", searchType.getValue());
    	}
    	
    	return params;
    }
}
