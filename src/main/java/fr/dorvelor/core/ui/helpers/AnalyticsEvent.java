/*
 * Maps each tracked user property, screen, action and error to the label string that
 * CapptainTracker hands to the Capptain agent, as an app-info key or as an activity, event or
 * error name. Only the label is ever sent; the constant name stays in Java, so renaming a constant
 * changes nothing reported while editing a label changes what the agent receives. The APP_
 * constants are the keys sendAppStatus fills in, and the rest are grouped under the levels and
 * screens the inline headings name.
 */
package fr.dorvelor.core.ui.helpers;

public enum AnalyticsEvent {

    /**
     * 1er niveau (Status de l'app)
     */
    APP_STATUT_CONNEXION("user_LogginStatus"),
    /**
     * Reported by sendAppStatus with the value of AppUtils.getAppVersionName(activity).
     */
    APP_VERSION("user_AppVersion"),
    /**
     * Sent as "true" only when the cached profile exists, has a company name and has a company id
     * starting with "SC"; otherwise "false".
     */
    APP_BUSINESS_TRAVELLER("user_BusinessTraveller"),
    /**
     * Value is String.valueOf(UserDataCache.hasCard()), so it is always "true" or "false".
     */
    APP_LOYALTY("user_LoyaltyCard"),
    /**
     * Same boolean-string form, taken from UserDataCache.hasCardList().
     */
    APP_SUBSCRIPTION("user_SubscriptionCard"),
    /**
     * Value is the primary card name followed by the other card names, joined with ";", e.g.
     * "A;B;C"; nothing is sent when no name was collected.
     */
    APP_NOMS_CARTES("user_CardsName"),
    /**
     * Holds only the other cards' expiration dates in yyyy-MM-dd form joined with ";"; the primary
     * card adds no date to this list.
     */
    APP_EXPIRATION_CARTE("user_SubscriptionExpiration"),
    /**
     * Filled from the primary card's getMaxAge() value, and only when hasCard() is true.
     */
    APP_LOYALTY_POINTS("user_LoyaltyPoints"),
    /**
     * Primary card's getDate(), formatted yyyy-MM-dd through sendAppInfo4.
     */
    APP_LOYALTY_POINTS_EXPIRATION("user_LoyaltyPointsExpiration"),
    /**
     * Value is the primary card's getKey().
     */
    APP_LOYALTY_STATUS("user_LoyaltyStatus"),
    /**
     * Value is the string form of AppPreferences.getUseNotification(activity).
     */
    APP_NOTIFICATION_ACCEPT("user_Optin_Notification"),

    /**
     * 2eme niveau (tracking global)
     */

    /**
     * Home
     */
    ACT_VERSIONNING("UpdateNotif"),
    ACT_HOME("Home"),

    // Recherches
    ACT_SEARCH("AdvancedSearch"),
    ACT_RECHERCHE_AFFINER("Refine"),
    ACT_REMIND("Remind"),

    // Actus
    ACT_UNIVERS_MARQUE("brandhub"),
    ACT_ARTICLE_MARQUE("brandarticle"),
    ACT_FLAGSHIP("flagship"),
    ACT_ACTUALITES_HUB("newshub"),
    ACT_ACTUALITE("newsarticle"),
    ACT_OFFRES_HUB("offerhub"),
    ACT_OFFRE("offerarticle"),

    // Recherche
    ACT_RESULTATS("Results"),
    ACT_HOTEL("HotelDetails"),
    ACT_TRIPAD("click_HotelDetailsTripAdPage"),

    // Compte
    ACT_LOGIN("Login"),
    ACT_COMPTE_CREATION("AccountCreation"),
    ACT_ADHESION_LCAH("JoinLCAH"),
    ACT_ADHESION_LCAH_CONFIRMATION("JoinLCAHConfirmation"),

    // Profil
    ACT_PROFIL("MyAccount"),
    ACT_BOOKING("Bookings"),
    ACT_BOOKING_EMPTY("BookingInProgress_empty"),

    // Favoris
    ACT_FAVORIS("Favorites"),

    // Préférences
    ACT_PREFERENCES("AccountSettings"),
    ACT_CARTES("MyCards"),

    // Informations
    ACT_INFORMATIONS("Informations"),

    /**
     * confirmation
     */
    ACT_CONFIRMATION_CHECKIN_BANNER("Confirmation_checkinbanner"),
    ACT_CONFIRMATION_CALENDAR_BANNER("Confirmation_calendarbanner"),

    /**
     * rappel de booking
     */
    ACT_BOOKING_CHECKIN("click_BookingInProgress_Checkin"),
    ACT_REMIND_CHECKIN("RemindCheckin"),


    /**
     * 3eme niveau
     */

    // MAJ / maintenance / version
    EVT_MAJ_OBLIGATOIRE("click_Update_Mandatory"),
    EVT_MAINTENANCE_CLOSE("click_Maintenance_Close"),
    EVT_MAINTENANCE("click_Maintenance"),
    EVT_MAJ_OPTIONNELLE_OUI("click_Update_Optional_Y"),
    EVT_MAJ_OPTIONNELLE_NON("click_Update_Optional_N"),

    // Home
    EVT_HOME_BANDEAU("click_HPInfoSumup"),
    EVT_HOME_OPEN_SEARCH("click_OpenSearch"),
    EVT_HOME_SEARCH("click_Search"),
    EVT_RECHERCHE_AVANCEE("click_AdvancedSearch"),
    EVT_RECHERCHE_AFFINER_CLIC("click_RefineSearch"),
    EVT_HEADER_BOOKING_REMIND("click_Bookingremind"),
    EVT_HEADER_CONNEXION("click_HPLogBanner"),

    // Menu
    EVT_MENU_SEARCH_OPEN("Quick_search"),
    EVT_MENU_SEARCH("click_QuickSearch"),
    EVT_MENU_CONTACT("click_Contact"),
    EVT_MENU_INFO("click_Info"),

    // Hotel
    EVT_RESERVER("click_Book"),
    EVT_HOTEL_FAVORI("click_HotelDetailsFavoriteAdded"),
    EVT_HOTEL_FAVORI_SUPPRESSION("click_HotelDetailsFavoriteDeleted"),
    EVT_HOTEL_APPELER("click_HotelDetailsCall"),
    EVT_HOTEL_MAIL("click_HotelDetailsMail"),
    EVT_HOTEL_MAP("click_HotelDetailsMap"),
    EVT_HOTEL_PARTAGER("click_HotelDetailsShare"),
    EVT_HOTEL_RESERVER("click_HotelDetailsBook"),
    EVT_HOTEL_TRIPAD("click_HotelDetailsTripAdReviews"),

    // Compte
    EVT_PROFILE_SE_CONNECTER("click_MyProfile_connect"),
    EVT_PROFILE_CREER_COMPTE("click_MyProfile_Create"),
    EVT_PROFILE_MDP_OUBLIE("click_forgottenpswd"),
    EVT_COMPTE_CREE("AccountCreationConf"),
    EVT_PROFIL_ADHERER("click_joinlcah"),

    // Profil
    EVT_PROFIL_DECONNEXION("click_disconnect"),
    EVT_PROFIL_CARTE("click_card"),
    EVT_RESA_CONSULTER("click_Booking_Consult"),
    EVT_BOOK_SAME("click_BookingInProgressConsult_Bookthesame"),
    EVT_RESA_RECHERCHER("click_Booking_Search"),

    // Favoris
    EVT_FAVORI_RESERVER("click_Favorites_Book"),
    EVT_FAVORI_DETAIL("click_Favorites_Details"),
    EVT_FAVORI_SUPPRIMER("click_Favorites_Delete"),

    // Preferences
    EVT_INFORMATIONS_CHANGEPWD("click_changepassword"),

    /**
     * confirmation
     */
    EVT_CONFIRMATION_CHECKIN("click_checkin"),
    EVT_CONFIRMATION_CALENDAR("click_calendar"),

    // ERROR
    ERR_LOGIN("error_login"),
    ERR_CREATION_COMPTE("error_accountcreation"),
    ERR_ADHESION_LCAH("error_joinLCAH"),
    ERR_SAUVEGARDE_INFOS("error_infosave");

    /**
     * Set once by the constructor and only read through getLabel.
     */
    private String label;

    AnalyticsEvent(String label) {
        this.label = label;
    }

    /**
     * Returns the label unchanged; CapptainTracker uses it as the bundle key or as the name given
     * to the agent.
     */
    public String getLabel() {
        return label;
    }
}
