package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.a.a.a.response.ErrorDetail;
import com.dorvelor.api.util.ErrorCode;
import com.hotel.api.config.HostSetting;

import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.model.Option;
import fr.dorvelor.core.model.Reservation;
import fr.dorvelor.core.model.Stay;
import fr.dorvelor.core.parser.AppConfigParser;
import fr.dorvelor.core.parser.AppVersionInfo;
import fr.dorvelor.core.parser.DetailsParser;
import fr.dorvelor.core.parser.FontColorParser;
import fr.dorvelor.core.parser.KeyListParser;
import fr.dorvelor.core.parser.NewsParser;
import fr.dorvelor.core.parser.PromotionListParser;
import fr.dorvelor.core.parser.PushListParser;
import fr.dorvelor.core.parser.SpecialOfferParser;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local replacement server answers what the app's own parsers and response classes read. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

    private static final String CMS = "http://cms.agency.example/rest/pullman/";
    private static final String CAS = "https://authentication.hotelapi.example/cas/";
    private static final String WS = "https://rec1-secure.hotelapi-ws.example/";

    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL)).build();

    @Before
    public void startServer() throws Exception {
        System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + LocalServer.start(0));
    }

    @After
    public void stopServer() {
        LocalServer.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    private String send(String method, String url, String body, String type) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(HostSetting.route(url)));
        if (body == null) {
            request.GET();
        } else {
            request.header("Content-Type", type).method(method, HttpRequest.BodyPublishers.ofString(body));
        }
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private String get(String url) throws Exception {
        return send("GET", url, null, null);
    }

    private JSONObject form(String url, String form, String envelope) throws Exception {
        return new JSONObject(send("POST", url, form, "application/x-www-form-urlencoded")).getJSONObject(envelope);
    }

    private JSONObject json(String method, String url, String body, String envelope) throws Exception {
        return new JSONObject(send(method, url, body, "application/json")).getJSONObject(envelope);
    }

    @Test
    public void contentIsReadByTheAppsParsers() throws Exception {
        AppConfigParser configParser = new AppConfigParser();
        configParser.setAppId("fr.dorvelor.core");
        Pair config = (Pair) configParser.parseResponse(get(
                "http://repos.hotels.example/ecom/mobileapps/config/v2.1/fr.dorvelor.core/0.9/fr.dorvelor.core-0.9.json"));
        AppVersionInfo version = (AppVersionInfo) config.second;
        assertEquals("optional", version.getUpdate());
        assertEquals("false", version.getMaintenance());
        assertEquals("30", version.getSearchMaxNight());

        List<?> news = (List<?>) new NewsParser().parseResponse(get(CMS + "news/list/gb?version=v1&isContentTesting=false"));
        assertEquals(2, news.size());
        assertEquals("Rooftops reopen", ((Folder) news.get(0)).getToken());

        List<?> offers = (List<?>) new PromotionListParser().parseResponse(get(CMS + "specialOffer/list/fr?version=v1&isContentTesting=false"));
        assertEquals(1, offers.size());
        String offerId = ((Stay) offers.get(0)).getTitle();
        Offer offer = (Offer) new SpecialOfferParser().parseResponse(get(CMS + "specialOffer/detail/" + offerId + "/fr?version=v1&isContentTesting=false"));
        assertEquals("192 €", ((Option) offer.getItems().get(0)).getDescription());

        List<?> push = (List<?>) new PushListParser().parseResponse(get(CMS + "push/list/gb?version=v1&isContentTesting=false"));
        assertTrue(((Reservation) push.get(0)).getPayload() instanceof Offer);
        assertTrue(((Reservation) push.get(1)).getPayload() instanceof Folder);

        KeyListParser brands = new KeyListParser();
        brands.setKeys(new String[] { "upscale", "economy" });
        assertEquals(Arrays.asList("PUL", "AZU"), brands.parseResponse(get("http://repos.hotels.example/ecom/mobileapps/mobile_brands_mapping_v1_0.json")));
        FontColorParser style = new FontColorParser();
        style.setLocalePrefix("3081031000012345");
        assertEquals("#FFFFFF", style.parseResponse(get("http://repos.travelapp.example/ecom/mobileapps/mobile_cards_style.v1_0.json")));
        assertTrue(((String) new DetailsParser().parseResponse(get(CMS + "credits/detail/gb"))).contains("Credits"));

        // An offer that has ended answers the CMS error body.
        assertEquals("No current offer O3", new SpecialOfferParser().extractErrorMessage(get(CMS + "specialOffer/detail/O3/fr?version=v1")));
    }

    @Test
    public void loginProfileFavouritesAndLogout() throws Exception {
        JSONObject unknown = form(CAS + "login", "service=s&username=nobody@mail.example&password=x", "LoginResponse");
        assertEquals("12000-160", unknown.getString("statusCode"));
        assertEquals(ErrorCode.BDS_CODE_INVALID_UNKNOWN_USER, ErrorCode.fromKey(unknown.getJSONArray("errors").getJSONObject(0).getString("error")));
        assertEquals("12000-110", form(CAS + "login", "service=s&username=marie.durand@mail.example&password=bad", "LoginResponse").getString("statusCode"));

        JSONObject login = form(CAS + "login", "service=s&get-lt=true&_eventId=submit&username=marie.durand@mail.example&password=Paris2024&rememberMe=true", "LoginResponse");
        assertEquals("12000-100", login.getString("statusCode"));
        String ticket = login.getString("token");
        String query = "?appId=null&kt2bds=" + ticket + "&language=gb";
        JSONObject profile = new JSONObject(get(WS + "rest/ui1/user/profile" + query)).getJSONObject("UserProfileInformationResponse");
        assertEquals("12000-00", profile.getString("statusCode"));
        assertEquals("Marie", profile.getJSONObject("userInformation").getJSONObject("UserProfileInformationRest").getString("firstName"));
        assertEquals("12000-20", new JSONObject(get(WS + "rest/ui1/user/profile?appId=null&kt2bds=ST-bad&language=gb"))
                .getJSONObject("UserProfileInformationResponse").getString("statusCode"));

        String favourite = "{\"language\":\"gb\",\"kt2bds\":\"" + ticket + "\",\"appId\":\"null\",\"rid\":[\"H3001\"]}";
        assertEquals("12000-00", json("PUT", WS + "rest/fav1/user/favoritehotel", favourite, "FavoriteHotelsResponse").getString("statusCode"));
        JSONArray favourites = new JSONObject(get(WS + "rest/ui1/user/profile" + query)).getJSONObject("UserProfileInformationResponse")
                .getJSONObject("userInformation").getJSONObject("UserProfileInformationRest").getJSONArray("favoriteHotels");
        assertEquals("H3001", favourites.getJSONObject(1).getJSONObject("FavoriteHotelRest").getString("code"));
        json("DELETE", WS + "rest/fav1/user/favoritehotel", favourite, "FavoriteHotelsResponse");

        // A field error carries a key the app's ErrorDetail reads.
        JSONObject update = json("PUT", WS + "rest/ui1/user/profile", "{\"kt2bds\":\"" + ticket + "\",\"userInformation\":{\"UserProfileInformationRest\":"
                + "{\"civilityCode\":\"MRS\",\"firstName\":\"Marie\",\"lastName\":\"Durand\",\"email\":\"tom.smith@mail.example\",\"address1\":\"1 rue\","
                + "\"zipCode\":\"75002\",\"city\":\"Paris\",\"countryCode\":\"FR\"}}}", "UserProfileInformationResponse");
        assertEquals("12000-60", update.getString("statusCode"));
        assertEquals("email", new ErrorDetail(update.getJSONArray("errors").getJSONObject(0)).getField());

        // The CASTGC cookie alone renews the ticket until logout.
        assertEquals("12000-100", form(CAS + "login", "service=s", "LoginResponse").getString("statusCode"));
        assertEquals("12000-200", form(CAS + "logout", "service=s", "LoginResponse").getString("statusCode"));
        assertEquals("12000-130", form(CAS + "login", "service=s", "LoginResponse").getString("statusCode"));
    }

    @Test
    public void newAccountLogsInAndEnrols() throws Exception {
        String account = "user.language=en&user.email=new.user@mail.example&user.password=Secret99&user.civility=MR&user.lastName=New"
                + "&user.firstName=User&user.country=FR&user.state=&subscribeAHNewsletter=false&subscribeAHNewsletterSMS=false&cguAccepted=true";
        String register = WS + "services/authentication/saveRegistrationBds.action?appContext=&forceLogin=false&appId=null";
        assertEquals("12000-100", form(register, account, "LoginResponse").getString("statusCode"));
        assertEquals("12000-300", form(register, account, "LoginResponse").getString("statusCode"));

        String ticket = form(CAS + "login", "service=s&username=new.user@mail.example&password=Secret99", "LoginResponse").getString("token");
        String enrol = "{\"kt2bds\":\"" + ticket + "\",\"enrollementInformation\":{\"EnrollementInformationRest\":"
                + "{\"address1\":\"1 rue Neuve\",\"zipCode\":\"75002\",\"city\":\"Paris\",\"countryCode\":\"FR\",\"cguAccepted\":\"true\"}}}";
        assertEquals("12000-00", json("PUT", WS + "rest/lce1/enrollement/lcah", enrol, "LcahEnrollementResponse").getString("statusCode"));
        assertEquals("12000-60", json("PUT", WS + "rest/lce1/enrollement/lcah", enrol, "LcahEnrollementResponse").getString("statusCode"));
        JSONObject card = new JSONObject(get(WS + "rest/cc1/user/customercards?appId=null&kt2bds=" + ticket + "&language=gb"))
                .getJSONObject("CustomerCardsResponse").getJSONArray("customerCards").getJSONObject(0).getJSONObject("AccorLoyaltyCardRest");
        assertTrue(card.getString("cardNumber").startsWith("3081031"));
        assertEquals("SILVER", card.getString("nextTiering"));
    }

    @Test
    public void searchPageListsTheHotelsOfTheDestinationAndDates() throws Exception {
        String page = get("https://secure.hotels.example/lien_externe.svlt?goto=rech_resa&destination=Lyon&dayIn=10&monthIn=2&yearIn=2099"
                + "&nightNb=2&adultNumber=2&childrenNumber=0&brand=pullman&code_langue=fr");
        JSONObject context = new JSONObject(page.substring(page.indexOf("var context = ") + 14, page.indexOf(";\nfunction getContext")));
        JSONArray hotels = context.getJSONObject("dataList").getJSONObject("resultHotelsViewBean").getJSONArray("listHotelCoord");
        assertEquals(2, hotels.length());
        assertTrue(java.net.URLDecoder.decode(hotels.getJSONObject(0).getString("urlBook"), "UTF-8").contains("hotelTarsCode=H2001&"));
        // The hotel on the Saône is closed in February.
        assertFalse(hotels.getJSONObject(1).getBoolean("bookable"));

        String past = get("https://secure.hotels.example/lien_externe.svlt?goto=rech_resa&destination=Lyon&dayIn=1&monthIn=1&yearIn=2001"
                + "&nightNb=2&adultNumber=2&childrenNumber=0");
        assertTrue(past.contains("The arrival date is in the past."));
    }
}
