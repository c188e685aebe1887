/*
 * Holds the app's configuration in static fields and builds the web, CMS and partner URLs that the
 * app requests. init reads the "PARAMS" shared preferences and the string and integer resources,
 * then picks production or test hosts. It stores the numeric limits in preferences and builds URL
 * templates that already carry language, brand, platform, version and any marketing parameters
 * still inside their validity window. Public getters then fill placeholders in those templates or
 * append to them, so init must run before the getters. Several getters first call
 * refreshMarketingParams, which reruns init when new marketing identifiers were flagged.
 */
package fr.dorvelor.core.brands;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.IntegerResourceIds;
import fr.dorvelor.core.R;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Destination;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Every member is static. The hosts, limits and URL templates are unset until init runs, and each
 * init call overwrites them.
 */
public class AppConfig {

    /**
     * Root of every CMS REST URL. In production it comes from getDomainCMS; in test builds it
     * comes from the test resource or the WS_BASE_URL preference.
     */
    public static String cmsBaseUrl;
    /**
     * getContentTestingParams appends this flag to the CMS list URLs. init replaces it only when
     * the isContentTesting preference exists; otherwise it keeps its previous value.
     */
    public static boolean isContentTesting = false;
    /**
     * init sets this to true as its last step, after the hosts, limits and templates are assigned.
     */
    public static boolean isInitialized = false;
    /**
     * Environnement Accor, vide en production
     */
    public static String env;
    // Prefixe d'environnement des urls https
    public static String envPrefix;

    //Version de l'application
    public static String appVersion;
    //Version pour le WS Booking
    public static String bookingVersion;

    //Version envoyee au formulaire de contact
    public static String contactVersion = "1";


    // La plateform de l'applicatif
    public static String platform = "APP-ANDROID";


    public static String secureBaseUrl;


    /******* WEBSERVICE CALLS ********/

    public static String domainName;
    public static String bookingDomainName;

    /**
     * init reads it from a string resource, and both review URLs put it in their key query
     * parameter.
     */
    public static String tripAdvisorKey;

    /**
     * Reservation limits and defaults. Each one is read through a helper that stores the resource
     * default in preferences on first use and then returns the stored value.
     */
    public static int defaultAdult;
    public static int defaultChild;
    public static int maxAdult;
    public static int maxChild;
    public static int maxNight;
    public static int maxPax;
    public static int maxChildAge;
    public static int defaultChildAge;
    /**
     * Validity windows in days for the source ID, merchant ID and promo code. getMarketingParams
     * reads the same preference keys directly, not these fields.
     */
    public static int sourceIdDelay;
    public static int merchantIdDelay;
    public static int codePromoDelay;

    /**
     * init resets both on every call. In production fhScriptsUrl derives from siteBaseUrl; test
     * builds may replace it.
     */
    public static String siteBaseUrl;
    public static String fhScriptsUrl;

    /**
     * A DOMAIN_NAME preference, when present, overrides the domain_name string resource.
     */
    private static String getDomain(Context p_context, SharedPreferences p_pref) {
        return p_pref.getString("DOMAIN_NAME", p_context.getString(ResourceIds2.domain_name));
    }

    /**
     * Same override scheme as getDomain, using the DOMAIN_BOOKING_NAME key and its own resource.
     */
    private static String getDomainBooking(Context p_context, SharedPreferences p_pref){
        return p_pref.getString("DOMAIN_BOOKING_NAME", p_context.getString(ResourceIds2.domain_booking_name));
    }

    /**
     * Gestion du temps limite de codes promo en jours
     *
     * @param p_context
     * @return Le temps limite de codes promo en jours
     */
    private static int getDelaiCodesPromo(Context p_context, SharedPreferences pref) {
        // The default is stored before the read. Once the key exists, a later change to the
        // resource default no longer affects this device; only rewriting the preference does.
        checkAndCreate(pref, "NB_JOURS_VALIDITE_CODEPROMO", p_context.getResources().getInteger(IntegerResourceIds.code_promo_delay));

        return pref.getInt("NB_JOURS_VALIDITE_CODEPROMO", p_context.getResources().getInteger(IntegerResourceIds.code_promo_delay));
    }

    /**
     * Gestion du temps limite de Merchant ID en jours
     *
     * @param p_context
     * @return Le temps limite de Merchant ID en jours
     */
    private static int getDelaiMerchantID(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "NB_JOURS_VALIDITE_MERCHANTID", p_context.getResources().getInteger(IntegerResourceIds.merchantid_delay));
        return pref.getInt("NB_JOURS_VALIDITE_MERCHANTID", p_context.getResources().getInteger(IntegerResourceIds.merchantid_delay));
    }

    /**
     * Gestion du temps limite de Source ID en jours
     *
     * @param p_context
     * @return Le temps limite de Source ID en jours
     */
    private static int getDelaiSourceID(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "NB_JOURS_VALIDITE_SOURCEID", p_context.getResources().getInteger(IntegerResourceIds.sourceid_delay));
        return pref.getInt("NB_JOURS_VALIDITE_SOURCEID", p_context.getResources().getInteger(IntegerResourceIds.sourceid_delay));
    }

    /**
     * Gestion de l'age par defaut des enfants
     *
     * @param p_context
     * @return l'age par defaut des enfants
     */
    private static int getAgeDefaultChild(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "CHILD_AGE_DEFAULT", p_context.getResources().getInteger(IntegerResourceIds.child_default_age));
        return pref.getInt("CHILD_AGE_DEFAULT", p_context.getResources().getInteger(IntegerResourceIds.child_default_age));
    }

    /**
     * Gestion de l'age max par defaut des enfants
     *
     * @param p_context
     * @return l'age max par defaut des enfants
     */
    private static int getAgeMaxChild(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "CHILD_AGE_MAX", p_context.getResources().getInteger(IntegerResourceIds.age_max_enfant));
        return pref.getInt("CHILD_AGE_MAX", p_context.getResources().getInteger(IntegerResourceIds.age_max_enfant));
    }

    /**
     * Gestion nombre maximum de personnes(ajout de childs et adultes)
     *
     * @param p_context
     * @return le nombre maximum de pax
     */
    private static int getMaxPax(Context p_context, SharedPreferences pref) {
        // Same store-then-read pattern as the promo-code delay; the other limit getters differ
        // only in key and resource.
        checkAndCreate(pref, "MAX_PAX", p_context.getResources().getInteger(IntegerResourceIds.max_pax));
        return pref.getInt("MAX_PAX", p_context.getResources().getInteger(IntegerResourceIds.max_pax));
    }

    private static int getMaxNight(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "MAX_NIGHT", p_context.getResources().getInteger(IntegerResourceIds.max_night));
        return pref.getInt("MAX_NIGHT", p_context.getResources().getInteger(IntegerResourceIds.max_night));
    }

    private static int getMaxChildResa(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "MAX_CHILD", p_context.getResources().getInteger(IntegerResourceIds.max_enfants));
        return pref.getInt("MAX_CHILD", p_context.getResources().getInteger(IntegerResourceIds.max_enfants));
    }

    private static int getMaxAdultResa(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "MAX_ADULT", p_context.getResources().getInteger(IntegerResourceIds.max_adultes));
        return pref.getInt("MAX_ADULT", p_context.getResources().getInteger(IntegerResourceIds.max_adultes));
    }

    private static int getDefaultChild(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "DEFAULT_CHILD", p_context.getResources().getInteger(IntegerResourceIds.default_child));
        return pref.getInt("DEFAULT_CHILD", p_context.getResources().getInteger(IntegerResourceIds.default_child));
    }

    private static int getDefaultAdult(Context p_context, SharedPreferences pref) {
        checkAndCreate(pref, "DEFAULT_ADULT", p_context.getResources().getInteger(IntegerResourceIds.default_adult));
        return pref.getInt("DEFAULT_ADULT", p_context.getResources().getInteger(IntegerResourceIds.default_adult));
    }

    /**
     * Check si la preferences existe sinon l'insere
     *
     * @param pref
     * @param name
     * @param value
     */
    private static void checkAndCreate(SharedPreferences pref, String name, Integer value) {
        // A null argument makes this return without writing anything.
        if (pref == null || name == null || value == null) {
            return;
        }

        // An existing value is never overwritten, whatever it holds, so each default is written at
        // most once per key.
        if (pref.contains(name)) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(name, value);
        // commit writes synchronously, so the default is stored before init moves on to the next
        // limit.
        editor.commit();
    }

    /**
     * Recupere l'url de config avec le package et la version de l'application
     *
     * @param context
     * @return
     */
    public static String getConfigUrl(Context context) {
        // The result stays empty if the package lookup fails, so callers get "" instead of an
        // exception.
        String result = "";
        try {
            // Each placeholder occurs twice in the template, and both replaceAll and replace
            // substitute every occurrence. For package "a.b" and version "3.1" the path ends in
            // "a.b/3.1/a.b-3.1.json".
            result = configUrlTemplate.
                    replaceAll("%PACKAGE", context.getApplicationContext().getPackageName()).
                    replace("%VERSION", context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            //nothing, the url will be ""
        }
        return result;
    }

    /**
     * getConfigUrl fills this template with the package name and the installed versionName.
     */
    private static String configUrlTemplate = "http://repos.hotels.example/ecom/mobileapps/config/v2.1/%PACKAGE/%VERSION/%PACKAGE-%VERSION.json";

    // Url du mapping des marques
    private static String urlBrandsMapping;

    /**
     * Url du mapping des marques
     *
     * @return
     */
    public static String getBrandsMappingUrl() {
        // Null until init has assigned it.
        return urlBrandsMapping;
    }

    /**
     * Recherche geographique (latitude / longitude)
     */
    private static String urlSearchGeo;

    /**
     * Initial language, brand code and short brand. init replaces the brand values from resources,
     * and replaces the language through setLanguage when a language is given.
     */
    private static String languageCode = "fr";
    private static String brandWsCode = "pullman";
    private static String brandShort = "PUL";

    /**
     * Recherche par destination
     */
    private static String urlSearchDestination;

    /**
     * Recherche par ville
     */
    private static String urlSearchCity;

    /**
     * Consultation d'une reservation
     */
    private static String urlMyReservation;

    /**
     * Page welcome d'une reservation
     */
    private static String urlWelcome;

    /**
     * Mot de passe perdu
     */
    private static String urlPasswordLost;

    /**
     * Contact via le CMS
     */
    private static String urlContactCms;

    /**
     * Contact sejour
     */
    private static String urlContact;

    /**
     * Changement de mot de passe
     */
    private static String urlChangePassword;

    /**
     * Avantages LCAH
     */
    private static String urlLcahAdvantages;

    // Retourne la version de l'application
    private static String getVersion(Context context) {
        // Application version from a string resource, sent as the version parameter of most site
        // URLs. It is not the package versionName that getConfigUrl uses.
        return context.getString(ResourceIds2.version_nb);
    }

    // Retourne la version booking
    private static String getBookingVersion(Context context) {
        // Version sent with the booking search templates in place of appVersion.
        return context.getString(ResourceIds2.version_booking_nb);
    }

    // Retourne l'environnement de test
    private static String getEnvSocket(Context context) {
        // Test-build environment name; init may still replace it with the ENV preference.
        return context.getString(ResourceIds2.testAccorEnv);
    }

    // Retourne l'URL CMS de test
    private static String getEnvCMS(Context context) {
        return context.getString(ResourceIds2.testCMSUrl);
    }

    /**
     * Produces "&code_langue=…&platform=app-android&version=…". The platform value here is a fixed
     * lowercase string, not the platform field.
     */
    private static String getLangVersionParams(Context context) {
        String url = "&code_langue=" + languageCode;
        url = url + "&platform=" + "app-android";
        url = url + "&version=" + appVersion;
        return url;
    }
    /**
     * Same as getLangVersionParams plus the brand parameter. The direct.svlt page getters (legal,
     * sales conditions, privacy) use this variant.
     */
    private static String getLangVersionBrandParams(Context context) {
        String url = "&code_langue=" + languageCode;
        url = url + "&platform=" + "app-android";
        url = url + "&version=" + appVersion;
        url = url + "&brand=" + brandWsCode;
        return url;
    }

    public static boolean isAllBrands(Context context){
        // The comparison ignores case, so a short brand of "all" or "All" also matches.
        return "ALL".equals(context.getString(ResourceIds2.app_brand_short).toUpperCase());
    }

    public static boolean isHeaderInActionBar(Context context){
        return context.getResources().getBoolean(R.bool.header_in_actionBar);
    }

    public static boolean isShareEnabled(Context context){
        return context.getResources().getBoolean(R.bool.partager);
    }

    public static boolean isBuildProd(Context context){
        // PARAMS is the one preferences file this class reads for environment, overrides, limits
        // and marketing data.
        SharedPreferences pref = context.getSharedPreferences("PARAMS", Context.MODE_PRIVATE);
        // A missing key counts as production, so a device that never wrote IS_BUILD_PROD gets
        // production hosts.
        boolean buildProd = pref.getBoolean("IS_BUILD_PROD", true);
        return buildProd;
    }

    public static boolean isTestBuild(Context context){
        return !isBuildProd(context);
    }

    /**
     * Prise en compte des merchant id, source id et codes promo recus
     *
     * @param context
     */
    public static void refreshMarketingParams(Context context) {
        // Turns "received" flags into start times. Each flagged identifier gets its validity
        // window restarted from now and its flag cleared, so each reception starts the window only
        // once.
        SharedPreferences pref = context.getSharedPreferences("PARAMS", Context.MODE_PRIVATE);
        boolean merchantIDReceived = pref.getBoolean("MERCHANTID_RECEIVED", false);
        boolean sourceIDReceived = pref.getBoolean("SOURCEID_RECEIVED", false);
        boolean codePromoReceived = pref.getBoolean("CODEPROMO_RECEIVED", false);

        // When nothing is flagged, nothing is written and init is not rerun, which keeps the
        // getters that call this cheap.
        if (merchantIDReceived || sourceIDReceived || codePromoReceived) {
            SharedPreferences.Editor editor = pref.edit();

            if (merchantIDReceived) {
                // getMarketingParams compares this start time against the current time to count
                // elapsed days.
                editor.putLong("START_TIME_MERCHANTID", ContainerActivity.getTodayMillis());
                editor.putBoolean("MERCHANTID_RECEIVED", false);
            }

            if (sourceIDReceived) {
                editor.putLong("START_TIME_SOURCEID", ContainerActivity.getTodayMillis());
                editor.putBoolean("SOURCEID_RECEIVED", false);
            }

            if (codePromoReceived) {
                editor.putLong("START_TIME_CODEPROMO", ContainerActivity.getTodayMillis());
                editor.putBoolean("CODEPROMO_RECEIVED", false);
            }

            // The commit happens before init reruns with the device language, so the
            // getMarketingParams calls inside init read the new start times and every template is
            // rebuilt.
            editor.commit();

            // recalcul des urls
            init(context, Locale.getDefault().getLanguage());

        }

    }

    /**
     * Set up config AppConfig for Prod || Testing
     *
     * @param context
     * @param p_lang
     */
    @SuppressLint("DefaultLocale")
    public static void init(Context context, String p_lang) {

        // Every override key read below lives in this file.
        SharedPreferences pref = context.getSharedPreferences("PARAMS", Context.MODE_PRIVATE);

        // Reset on each call, so a test-build override of fhScriptsUrl does not carry over into a
        // later production init.
        siteBaseUrl = "http://www.hotels.example/";
        fhScriptsUrl = siteBaseUrl + "fh/scripts/";

        tripAdvisorKey = context.getString(ResourceIds2.tripadvisor_key);

        // Production uses the literal env "prod" and takes the CMS domain from preferences. Test
        // builds take resource values that the WS_BASE_URL, ENV and FLUX_FH_URL preferences may
        // override.
        if (!isTestBuild(context)) {
            env = "prod";
            cmsBaseUrl = getDomainCMS(context, pref);
        } else {
            // case Test
            env = getEnvSocket(context);
            cmsBaseUrl = getEnvCMS(context);

            if (pref.contains("WS_BASE_URL")) {
                cmsBaseUrl = pref.getString("WS_BASE_URL", cmsBaseUrl);
            }

            if (pref.contains("ENV")) {
                env = pref.getString("ENV", env);
            }


            if (pref.contains("FLUX_FH_URL")) {
                fhScriptsUrl = pref.getString("FLUX_FH_URL", fhScriptsUrl);
            } else {
                // Without a FLUX_FH_URL override, test builds use a fixed script feed instead of
                // the one derived from siteBaseUrl.
                fhScriptsUrl = "http://repos.hotels.example/ecom/fh/7.7/json/";
            }
        }

        // "prod" becomes empty so that production hosts carry no prefix.
        if ("prod".equals(env)) {
            env = "";
        }

        // The content-testing flag and the platform change only when their keys exist. Otherwise
        // the earlier values remain, initially false and "APP-ANDROID".
        if (pref.contains("isContentTesting")) {
            isContentTesting = pref.getBoolean("isContentTesting", isContentTesting);
        }

        if (pref.contains("PLATFORM")) {
            platform = pref.getString("PLATFORM", platform);
        }

        // Both branches leave envPrefix equal to env. A test env such as "qa." produces hosts of
        // the form "qa." followed by domainName.
        if ("".equals(env)) {
            envPrefix = "";
        } else
            envPrefix = env;

        // This must come before the templates below, because several of them embed languageCode. A
        // null language keeps the previous code.
        if (p_lang != null) {
            setLanguage(p_lang);
        }

        // The brand values are assigned before any template embeds them.
        brandWsCode = context.getString(ResourceIds2.brand_ws_code);
        brandShort = context.getString(ResourceIds2.app_brand_short);

        bookingDomainName = getDomainBooking(context, pref);
        domainName = getDomain(context, pref);

        bookingVersion = getBookingVersion(context);
        appVersion = getVersion(context);

        defaultAdult = getDefaultAdult(context, pref);
        defaultChild = getDefaultChild(context, pref);
        maxAdult = getMaxAdultResa(context, pref);
        maxChild = getMaxChildResa(context, pref);
        maxNight = getMaxNight(context, pref);

        maxPax = getMaxPax(context, pref);
        maxChildAge = getAgeMaxChild(context, pref);
        defaultChildAge = getAgeDefaultChild(context, pref);
        // These three calls store the NB_JOURS_VALIDITE keys that getMarketingParams reads. Before
        // the first init those reads return -1, and every marketing parameter is left out.
        sourceIdDelay = getDelaiSourceID(context, pref);
        merchantIdDelay = getDelaiMerchantID(context, pref);
        codePromoDelay = getDelaiCodesPromo(context, pref);

        secureBaseUrl = "https://" + envPrefix + domainName;

        // The search templates use bookingDomainName and bookingVersion. getDestinationSearchUrl
        // fills tokens such as %DAYIN and %NIGHTNB. The marketing suffix is fixed here until init
        // runs again.
        urlSearchDestination = "https://" + envPrefix + bookingDomainName + "/lien_externe.svlt?goto=rech_resa&destination=%DESTINATION&dayIn=%DAYIN&monthIn=%MONTHIN&yearIn=%YEARIN&nightNb=%NIGHTNB&adultNumber=%ADULTNB&childrenNumber=%CHILDNB&brand=" + brandWsCode + "&saveFidelityCard=false&saveProfessionnalData=true&platform=" + platform + "&version="+bookingVersion + getMarketingParams(context);

        urlSearchGeo = "https://" + envPrefix + bookingDomainName + "/lien_externe.svlt?goto=rech_geo_coordxy&latitude=%LATI&longitude=%LONGI&dayIn=%DAYIN&monthIn=%MONTHIN&yearIn=%YEARIN&nightNb=%NIGHTNB&adultNumber=%ADULTNB&childrenNumber=%CHILDNB&brand=" + brandWsCode + "&saveFidelityCard=false&saveProfessionnalData=true&platform=" + platform + "&version="+bookingVersion + getMarketingParams(context);

        // City search keeps only the %DESTINATION token, which getCitySearchUrl fills.
        urlSearchCity = "https://" + envPrefix + bookingDomainName + "/lien_externe.svlt?goto=rech_ville&nom_ville=%DESTINATION&platform=" + platform + "&brand=" + brandWsCode + "&version="+bookingVersion + getMarketingParams(context);

        // The reservation, welcome, password and contact pages use domainName and appVersion
        // instead of the booking host and booking version.
        urlMyReservation = "https://" + envPrefix + domainName + "/lien_externe.svlt?goto=rech_myres&num_resa=%RESANUM&name=%RESANAME&jour_arrivee=%DAYIN&mois_arrivee=%MONTHIN&annee_arrivee=%YEARIN&platform=" + platform + "&version=" + appVersion + "&brand="+brandWsCode  + getMarketingParams(context);

        urlWelcome = "https://"+envPrefix+domainName+"/lien_externe.svlt?goto=welcome&platform="+platform+"&version="+appVersion+"&folderNumber=%NUMBOOKING&bookingName=%NOMBENEFICIAIRE&dayIn=%DAYIN&monthIn=%MONTHIN&yearIn=%YEARIN" + getMarketingParams(context);

        urlPasswordLost = "https://"+envPrefix+domainName+"/lien_externe.svlt?goto=password_lost&platform="+platform+"&version="+appVersion + getMarketingParams(context);

        // Built on cmsBaseUrl with contactVersion, and carries no marketing parameters.
        urlContactCms = cmsBaseUrl+"/contact.do?language=" + languageCode + "&brand=" + brandWsCode + "&platform=" + platform + "&version=" + contactVersion;

        urlContact = "https://" + envPrefix + domainName + "/lien_externe.svlt?goto=contact&platform="+platform+"&version="+appVersion+"&brand="+brandWsCode+"&code_langue="+ languageCode + getMarketingParams(context) ;

        urlChangePassword = "https://" + envPrefix + domainName + "/lien_externe.svlt?goto=change_password&platform="+platform+"&version="+appVersion + getMarketingParams(context);

        urlLcahAdvantages = "https://" + envPrefix + domainName + "/lien_externe.svlt?goto=advantages-lcah&brand="+brandWsCode+"&platform="+platform+"&version=" + appVersion + "&code_langue="+ languageCode + getMarketingParams(context);

        // Fixed address returned by getBrandsMappingUrl; unlike most URLs here, it ignores the
        // environment.
        urlBrandsMapping = "http://repos.hotels.example/ecom/mobileapps/mobile_brands_mapping_v1_0.json";

        SessionManager
                .getInstance();
        // Passes the resolved prefix to a separate class that shares this class's simple name,
        // which is why the name is fully qualified.
        com.hotel.api.config.AppConfig.setPrefix(envPrefix);


        // Set last, so a true value means every field above has been assigned at least once.
        AppConfig.isInitialized = true;

    }


    /**
     * Construction de la partie de l'url avec des parametres pour le referencement marketing
     *
     * @param p_ctx
     * @return
     */
    public static String getMarketingParams(Context p_ctx) {
        String suffix = "";

        // Elapsed time is measured against ContainerActivity.getTodayMillis, the same source whose
        // values refreshMarketingParams stores as start times.
        long timeNow = ContainerActivity.getTodayMillis();
        SharedPreferences pref = p_ctx.getSharedPreferences("PARAMS", Context.MODE_PRIVATE);

        // -1 marks an identifier never received or a delay never stored. The checks below drop any
        // parameter where either value is negative.
        long startTimeMerchantID = pref.getLong("START_TIME_MERCHANTID", -1);
        long startTimeSourceID = pref.getLong("START_TIME_SOURCEID", -1);
        long startTimeCodePromo = pref.getLong("START_TIME_CODEPROMO", -1);

        int nbJoursValiditeMerchantID = pref.getInt("NB_JOURS_VALIDITE_MERCHANTID", -1);
        int nbJourValiditeSourceID = pref.getInt("NB_JOURS_VALIDITE_SOURCEID", -1);
        int nbJourValiditeCodePromo = pref.getInt("NB_JOURS_VALIDITE_CODEPROMO", -1);

        // The division is done on longs, so the day count is truncated before it becomes a double.
        // For example, 36 hours elapsed and 47 hours elapsed both give 1.
        double dateDiffMerchantID = (timeNow - startTimeMerchantID) / (24 * 60 * 60 * 1000);
        double dateDiffSourceID = (timeNow - startTimeSourceID) / (24 * 60 * 60 * 1000);
        double dateDiffCodePromo = (timeNow - startTimeCodePromo) / (24 * 60 * 60 * 1000);

        //Merchant ID en date valide
        if (startTimeMerchantID >= 0 && nbJoursValiditeMerchantID >= 0 && dateDiffMerchantID <= nbJoursValiditeMerchantID) {
            // A parameter stays valid while the whole elapsed days do not exceed the window. With
            // a 30-day window, day 30 still includes it and day 31 drops it. The stored value is
            // appended as it is, or as "" if absent.
            suffix += "&merchantId=" + pref.getString("merchantid", "");

        }

        //Source ID en date valide
        if (startTimeSourceID >= 0 && nbJourValiditeSourceID >= 0 && dateDiffSourceID <= nbJourValiditeSourceID) {
            // Same rule for the source ID, using its own start time and window.
            suffix += "&sourceId=" + pref.getString("sourceid", "");
        }

        //Code Promo en date valide
        if (startTimeCodePromo >= 0 && nbJourValiditeCodePromo >= 0 && dateDiffCodePromo <= nbJourValiditeCodePromo) {
            // Same rule for the promo code. The parameters always come out in the order merchant,
            // source, promo.
            suffix += "&codePromo=" + pref.getString("code_promo", "");
        }

        return suffix;
    }

    /**
     * recuperation du domaine CMS
     */
    private static String getDomainCMS(Context context, SharedPreferences pref) {
        String domaine = "";
        // Falls back to a fixed CMS host when DOMAIN_URL_CMS is unset.
        domaine = pref.getString("DOMAIN_URL_CMS", "cms.agency.example");
        if (!domaine.startsWith("http://") && !domaine.startsWith("https://")) {
            domaine = "http://" + domaine;
        }
        return domaine;
    }

    /**
     * Recupère l'url du flux videopolis
     *
     * @return
     */
    public static String getVideopolisFeedUrl(String p_brand) {

        // The brand string goes into the file name without encoding.
        return "http://media.videopolis.com/feeds/" + p_brand + "_mobile_app.feed.json";
    }


    /**
     * Recupere de la liste des marques
     *
     * @return
     */
    public static String getBrandContentUrl() {
        // CMS REST paths follow cmsBaseUrl/rest/brand/resource/…/language. The list resources end
        // with the query from getContentTestingParams.
        return cmsBaseUrl + "/rest/" + brandWsCode + "/brandContent/list/" + languageCode + getContentTestingParams();
    }

    /**
     * Recupere de la liste des crédits
     *
     * @return
     */
    public static String getCreditsUrl(Context p_context) {
        // Unlike the other CMS getters, this one adds no content-testing query.
        return cmsBaseUrl + "/rest/" + brandWsCode + "/credits/detail/" + languageCode;
    }

    /**
     * Recupere de la liste des flagship hotels
     *
     * @return
     */
    public static String getFlagshipUrl() {
        return cmsBaseUrl + "/rest/" + brandWsCode + "/flagship/list/" + languageCode + getContentTestingParams();
    }

    /**
     * Recupere de la liste des news
     *
     * @return
     */
    public static String getNewsUrl() {
        return cmsBaseUrl + "/rest/" + brandWsCode + "/news/list/" + languageCode + getContentTestingParams();
    }

    /**
     * Recupere de la liste des offres speciales
     *
     * @return
     */
    public static String getSpecialOfferListUrl() {
        return cmsBaseUrl + "/rest/" + brandWsCode + "/specialOffer/list/" + languageCode + getContentTestingParams();
    }

    /**
     * Recupere le detail d'une offre speciale
     *
     * @return
     */
    public static String getSpecialOfferDetailUrl(String p_id) {
        // The offer id sits between the resource segment and the language segment.
        return cmsBaseUrl + "/rest/" + brandWsCode + "/specialOffer/detail/" + p_id + "/" + languageCode + getContentTestingParams();
    }

    /**
     * Recupere de la liste des push
     *
     * @return
     */
    public static String getPushListUrl() {
        return cmsBaseUrl + "/rest/" + brandWsCode + "/push/list/" + languageCode + getContentTestingParams();
    }

    /**
     * Recupere de la liste des destinations travel
     *
     * @return
     */
    public static String getDestinationsUrl() {
        return  cmsBaseUrl + "/rest/" + brandWsCode + "/destinations/list/" + languageCode + getContentTestingParams();
    }

    /**
     * Recupere l'url de base du CMS
     *
     * @return
     */
    public static String getCmsBaseUrl() {
        return cmsBaseUrl;
    }

    /**
     * Base des images relatives du CMS
     *
     * @return
     */
    public static String getImageBaseUrl() {
        return cmsBaseUrl;
    }

    /**
     * Recupere l'url d'un script fh
     *
     * @param p_param
     * @return
     */
    public static String getFhScriptUrl(String p_param) {
        // A script name "x" with language "gb" gives fhScriptsUrl followed by "x_gb.js".
        return fhScriptsUrl + p_param + "_" + languageCode + ".js";
    }

    /**
     * Recupere le chemin fichier
     *
     * @param p_fileName
     * @return
     */
    public static String getAutoFileUrl(String p_fileName) {
        // Uses env directly. init leaves env equal to envPrefix, so the host matches the other
        // URLs.
        return "https://" + env + domainName + "/auto/" + brandShort + "/" + languageCode + "_" + p_fileName + ".txt";
    }

    /**
     * Gestion recuperation url legales du site
     *
     * @param p_context
     * @return
     */
    public static String getLegalUrl(Context p_context) {
        return secureBaseUrl + "/direct.svlt?goto=legal" + getLangVersionBrandParams(p_context);
    }

    /**
     * Gestion recuperation url CGV du site
     *
     * @param p_context
     * @return
     */
    public static String getSalesConditionsUrl(Context p_context) {
        return secureBaseUrl + "/direct.svlt?goto=sales-conditions" + getLangVersionBrandParams(p_context);
    }

    public static String getLcahLegalUrl(Context p_context) {
        return secureBaseUrl + "/direct.svlt?goto=legal-lcah" + getLangVersionBrandParams(p_context);
    }

    public static String getAuthLegalUrl(Context p_context) {
        return secureBaseUrl + "/direct.svlt?goto=legal-auth" + getLangVersionBrandParams(p_context);
    }

    /**
     * Gestion recuperation url privacy du site
     *
     * @param p_context
     * @return
     */
    public static String getPrivacyUrl(Context p_context) {
        return secureBaseUrl + "/direct.svlt?goto=privacy" + getLangVersionBrandParams(p_context);
    }


    /**
     * Gestion recuperation url configuration reglage du site
     *
     * @param p_context
     * @return
     */
    public static String getParametersUrl(Context p_context) {
        // Uses the parameter variant without the brand.
        return secureBaseUrl + "/lien_externe.svlt?goto=parameters" + getLangVersionParams(p_context) ;
    }

    /**
     * Gestion recuperation url de la fiche hotel
     *
     * @param p_hotelCodeBooking
     * @return
     */
    public static String getHotelPageUrl(String p_hotelCodeBooking) {

        // Hotel pages use plain http, and every "secure" substring in the domain is replaced with
        // "www". No environment prefix is applied.
        return "http://" + domainName.replace("secure", "www") + "/lien_externe.svlt?goto=fiche_hotel&code_hotel=" + p_hotelCodeBooking;
    }

    /**
     * Meteo sur 24h
     *
     * @param p_id
     * @return
     */
    public static String getWeather24hUrl(String p_id) {
        return "http://weather.example/" + p_id + ".24h.json";
    }

    /**
     * Meteo par tranches de 3h
     *
     * @param p_id
     * @return
     */
    public static String getWeather3hUrl(String p_id) {
        return "http://weather.example/" + p_id + ".03h.json";
    }

    /**
     * Fiche tripadvisor d'un lieu
     *
     * @param p_locationId
     * @return
     */
    public static String getTripAdvisorLocationUrl(String p_locationId) {
        // The partner API takes its own language codes, so languageCode passes through
        // toTripAdvisorLang first.
        return "http://www.tripadvisor.fr/api/partner/1.0/location/" + p_locationId + "?key=" + tripAdvisorKey + "&lang=" + toTripAdvisorLang(languageCode);
    }

    /**
     * Avis tripadvisor d'un lieu
     *
     * @param p_locationId
     * @return
     */
    public static String getTripAdvisorReviewsUrl(String p_locationId) {
        // Asks for the first 50 reviews, starting at offset 0.
        return "http://www.tripadvisor.fr/api/partner/1.0/location/" + p_locationId + "/reviews?key=" + tripAdvisorKey + "&lang=" + toTripAdvisorLang(languageCode)
                + "&offset=0&all_shared=true&limit=50";
    }

    public static void setLanguage(String p_lang) {
        // English becomes "gb", and Portuguese becomes "pt-br" only when the device country is BR
        // in any case. Other codes pass through unchanged, and the result is also sent to the API
        // client's config.
        if ("en".equals(p_lang)) {
            p_lang = "gb";
        } else if ("pt".equals(p_lang) && "br".equalsIgnoreCase(Locale.getDefault().getCountry())) {
            p_lang = "pt-br";
        }
        languageCode = p_lang;
        com.hotel.api.config.AppConfig.setLanguage(languageCode);
    }

    public static String toTripAdvisorLang(String p_lang) {
        // Reverses the site codes for the review partner: "gb" becomes "en" and "pt-br" becomes
        // "pt_br"; anything else is unchanged.
        if ("gb".equals(p_lang)) {
            p_lang = "en";
        } else if ("pt-br".equals(p_lang)) {
            p_lang = "pt_br";
        }
        return p_lang;
    }

    private static String getContentTestingParams() {
        // Always starts with "?", so it can only be appended to a URL that has no query yet.
        return "?version=v1&isContentTesting=" + (AppConfig.isContentTesting ? "true" : "false");
    }

    private static String encodeParam(String p_value) {
        try {
            // Uses form encoding, so spaces become "+": "New York" gives "New+York".
            return URLEncoder.encode(p_value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 toujours supporte
            return p_value;
        }
    }

    /**
     * Url de recherche par destination
     *
     * @return
     */
    public static String getDestinationSearchUrl(Context p_context, String p_destination, Date p_dateIn, int p_nbNight, int p_nbAdult, int p_nbChild) {
        // Refreshes first, so a newly received marketing identifier is in urlSearchDestination
        // before the template is filled.
        refreshMarketingParams(p_context);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(p_dateIn);
        String dayIn = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar months start at zero, so a March date gives 2 and is sent as 3. The date is
        // read in the device time zone.
        String monthIn = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String yearIn = String.valueOf(calendar.get(Calendar.YEAR));
        // Only the destination is encoded. The language is appended after the template's own
        // parameters.
        return urlSearchDestination.replace("%DESTINATION", encodeParam(p_destination)).replace("%DAYIN", dayIn).replace("%MONTHIN", monthIn).replace("%YEARIN", yearIn)
                .replace("%NIGHTNB", "" + p_nbNight).replace("%ADULTNB", "" + p_nbAdult).replace("%CHILDNB", "" + p_nbChild)
                + "&code_langue=" + languageCode;
    }

    /**
     * Url de recherche geographique
     *
     * @return
     */
    public static String getGeoSearchUrl(Context p_context, double p_latitude, double p_longitude, Date p_dateIn, int p_nbNight, int p_nbAdult, int p_nbChild) {
        refreshMarketingParams(p_context);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(p_dateIn);
        String dayIn = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String monthIn = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String yearIn = String.valueOf(calendar.get(Calendar.YEAR));
        return urlSearchGeo.replace("%LATI", String.valueOf(p_latitude)).replace("%LONGI", String.valueOf(p_longitude)).replace("%DAYIN", dayIn)
                .replace("%MONTHIN", monthIn).replace("%YEARIN", yearIn).replace("%NIGHTNB", "" + p_nbNight)
                .replace("%ADULTNB", "" + p_nbAdult).replace("%CHILDNB", "" + p_nbChild) + "&code_langue=" + languageCode;
    }

    /**
     * Url de recherche par ville
     *
     * @return
     */
    public static String getCitySearchUrl(Context p_context, String p_destination) {
        refreshMarketingParams(p_context);
        return urlSearchCity.replace("%DESTINATION", encodeParam(p_destination)) + "&code_langue=" + languageCode;
    }

    /**
     * Url de consultation d'une reservation
     *
     * @return
     */
    public static String getMyReservationUrl(Context p_context, String p_resaNumber, String p_resaName, Date p_dateIn) {
        refreshMarketingParams(p_context);
        // A null name becomes "". The reservation number is inserted without encoding.
        String resaName = p_resaName == null ? "" : p_resaName;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(p_dateIn);
        String dayIn = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String monthIn = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String yearIn = String.valueOf(calendar.get(Calendar.YEAR));
        return urlMyReservation.replace("%RESANUM", p_resaNumber).replace("%RESANAME", encodeParam(resaName)).replace("%DAYIN", dayIn).replace("%MONTHIN", monthIn)
                .replace("%YEARIN", yearIn) + "&code_langue=" + languageCode;
    }

    /**
     * Url de la page welcome d'une reservation
     *
     * @return
     */
    public static String getWelcomeUrl(Context p_context, String p_bookingNumber, String p_bookingName, String p_dayIn, String p_monthIn, String p_yearIn) {
        refreshMarketingParams(p_context);
        // Day, month and year arrive as strings and are inserted as given; only the booking name
        // is encoded.
        return urlWelcome.replace("%NUMBOOKING", p_bookingNumber).replace("%NOMBENEFICIAIRE", encodeParam(p_bookingName)).replace("%DAYIN", p_dayIn)
                .replace("%MONTHIN", p_monthIn).replace("%YEARIN", p_yearIn) + "&code_langue=" + languageCode;
    }

    /**
     * Url de Change Password
     *
     * @param p_context
     * @return
     */
    public static String getChangePasswordUrl(Context p_context) {
        refreshMarketingParams(p_context);
        // Returns the template as rebuilt by any refresh; it has no placeholders to fill.
        return urlChangePassword;
    }

    /**
     * Mot de Passe oublié par l'utilisateur
     *
     * @param p_context
     * @return
     */
    public static String getPasswordLostUrl(Context p_context) {
        refreshMarketingParams(p_context);
        return urlPasswordLost;
    }

    /**
     * Contact par brand choisi
     *
     * @param p_context
     * @return
     */
    public static String getContactCmsUrl(Context p_context) {
        refreshMarketingParams(p_context);
        return urlContactCms;
    }

    public static String getContactUrl() {
        // Returns the contact URL as built by the last init, with no marketing refresh.
        return urlContact;
    }

    /**
     * Avantages LCAH par brand choisi
     *
     * @param p_context
     * @return
     */
    public static String getLcahAdvantagesUrl(Context p_context) {
        refreshMarketingParams(p_context);
        return urlLcahAdvantages;
    }

    /**
     * Parametres des ages des enfants
     *
     * @param p_childrenAges
     * @return
     */
    public static String getChildrenAgeParams(ArrayList p_childrenAges) {
        // An empty list gives "". Each element is cast to String, so any other element type
        // throws.
        String params = "";
        if (!p_childrenAges.isEmpty()) {
            for (int index = 0; index < p_childrenAges.size(); index++) {
                try {
                    // The brackets are percent-encoded, so ages ["5","8"] give
                    // "&childrenAge%5B0%5D=5&childrenAge%5B1%5D=8".
                    params = params + "&childrenAge" + URLEncoder.encode("[", "UTF-8") + index + URLEncoder.encode("]", "UTF-8")
                            + "=" + (String) p_childrenAges.get(index);
                } catch (UnsupportedEncodingException e1) {
                    // UTF-8 toujours supporte
                }
            }
        }
        return params;
    }

    /**
     * Get the url zone
     *
     * @param
     * @return url zone code
     */
    public static String getGeoZoneParams(Destination p_destination) {
        String codeZoneGeoString = "";
        String geoZoneTypeString;

        // Nothing is appended unless the destination has a zone code. A code without a type still
        // produces both parameters.
        if (p_destination.getGeoZoneCode() != null) {

            if (p_destination.getGeoZoneType() != null) {
                geoZoneTypeString = p_destination.getGeoZoneType();
            } else {
                geoZoneTypeString = "VI";//par defaut, code ville;
            }
            codeZoneGeoString = "&geo_zone_code=" + p_destination.getGeoZoneCode() + "&geo_zone_type=" + geoZoneTypeString;
        }

        return codeZoneGeoString;
    }

    public static String addPreferredCode(String url, String preferredCode){
        // These add helpers append raw values after "&", so the base URL must already have a query
        // string.
        return url + "&preferredCode="+preferredCode;

    }

    public static String addCompanyContract(String url, String companyCode, String companyContract){
        return url + "&companyId="+companyCode+"&companyContract="+companyContract;

    }

    public static String addFidelityCard(String url, String fidelityCardNumber){
        return url + "&fidelityCardNumber=" + fidelityCardNumber;
    }

    public static String buildUrl(String p_first, String p_second, String p_third) {
        // Delegates entirely to XitiTracker.appendIdentifiers.
        return XitiTracker.appendIdentifiers(p_first, p_second, p_third);
    }

}
