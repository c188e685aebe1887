/*
 * Runs the app's request builders and parsers against the local server. Before each test the
 * server starts, and its port goes into the host property so that HostSetting.route sends every
 * request to it. One HttpClient per test keeps cookies between requests, which the login and
 * logout steps need. Content tests feed the response bodies to the app's parsers. Account tests
 * read named JSON envelopes and their status codes. The search test pulls JSON embedded in an HTML
 * page.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import android.content.Context;

import com.a.a.a.response.ErrorDetail;
import com.a.a.a.response.HotelRest;
import com.a.a.a.response.LoyaltyCard;
import com.a.a.a.response.PersonalInformationRest;
import com.dorvelor.api.util.ErrorCode;
import com.hotel.api.config.HostSetting;

import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.model.Option;
import fr.dorvelor.core.model.Reservation;
import fr.dorvelor.core.model.Stay;
import fr.dorvelor.core.parser.AppConfigParser;
import fr.dorvelor.core.parser.AppVersionInfo;
import fr.dorvelor.core.parser.DetailsParser;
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests built by the app's URL builders get answers from the local replacement server that the
 * app's own parsers and response classes read.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

    /**
     * The cookie manager uses its default in-memory store and accepts every cookie. JUnit creates
     * a new test instance for each test, so cookies never carry over between tests.
     */
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL)).build();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * CAS and WS are read when the instance is created, before startServer runs. Requests still
     * reach the local server because send passes each URL through HostSetting.route at request
     * time.
     */
    private final String CAS = com.hotel.api.config.AppConfig.getAuthenticationUrl();
    private final String WS = com.hotel.api.config.AppConfig.getBaseUrl();

    @Before
    public void startServer() throws Exception {
        // The result of LocalServer.start(0) is used as the port in the host property that route
        // reads.
        System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + LocalServer.start(0));
        AppConfig.init(context, "en");
    }

    @After
    public void stopServer() {
        LocalServer.stop();
        // Clearing the property keeps one test's port from leaking into the next.
        System.clearProperty(HostSetting.PROPERTY);
    }

    /**
     * With a null body this sends a GET and ignores method and type. The body is returned whatever
     * the HTTP status, so callers check status codes inside the JSON.
     */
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

    /**
     * getJSONObject throws if the named envelope is missing, so a response of the wrong shape
     * fails the test right away.
     */
    private JSONObject form(String url, String form, String envelope) throws Exception {
        return new JSONObject(send("POST", url, form, "application/x-www-form-urlencoded")).getJSONObject(envelope);
    }

    private JSONObject json(String method, String url, String body, String envelope) throws Exception {
        return new JSONObject(send(method, url, body, "application/json")).getJSONObject(envelope);
    }

    @Test
    public void contentIsReadByTheAppsParsers() throws Exception {
        AppConfigParser configParser = new AppConfigParser();
        configParser.setAppId(context.getPackageName());
        // The pair's second element carries the version information that the next assertions read
        // as strings.
        Pair config = (Pair) configParser.parseResponse(get(AppConfig.getConfigUrl(context)));
        AppVersionInfo version = (AppVersionInfo) config.second;
        assertEquals("none", version.getUpdate()); // the app's own version is the latest the server knows
        assertEquals("false", version.getMaintenance());
        assertEquals("30", version.getSearchMaxNight());

        List<?> news = (List<?>) new NewsParser().parseResponse(get(AppConfig.getNewsUrl()));
        assertEquals(2, news.size());
        assertEquals("Rooftops reopen", ((Folder) news.get(0)).getToken());

        List<?> offers = (List<?>) new PromotionListParser().parseResponse(get(AppConfig.getSpecialOfferListUrl()));
        assertEquals(2, offers.size());
        // The first offer's title serves as the id in the detail URL.
        String offerId = ((Stay) offers.get(0)).getTitle();
        Offer offer = (Offer) new SpecialOfferParser().parseResponse(get(AppConfig.getSpecialOfferDetailUrl(offerId)));
        assertEquals("192 €", ((Option) offer.getItems().get(0)).getDescription());

        List<?> push = (List<?>) new PushListParser().parseResponse(get(AppConfig.getPushListUrl()));
        assertTrue(((Reservation) push.get(0)).getPayload() instanceof Offer);
        assertTrue(((Reservation) push.get(1)).getPayload() instanceof Folder);

        KeyListParser brands = new KeyListParser();
        brands.setKeys(new String[] { "upscale", "economy" });
        // The mapped values come back in the order of the keys set just above.
        assertEquals(Arrays.asList("PUL", "AZU"), brands.parseResponse(get(AppConfig.getBrandsMappingUrl())));
        assertTrue(((String) new DetailsParser().parseResponse(get(AppConfig.getCreditsUrl(context)))).contains("Credits"));

        // An offer that has ended answers the CMS error body.
        assertEquals("No current offer O3", new SpecialOfferParser().extractErrorMessage(get(AppConfig.getSpecialOfferDetailUrl("O3"))));
    }

    @Test
    public void loginProfileFavouritesAndLogout() throws Exception {
        // The error key is mapped through ErrorCode.fromKey, so the test checks that the app
        // recognises it, not just the raw string.
        JSONObject unknown = form(CAS + "login", "service=s&username=nobody@mail.example&password=x", "LoginResponse");
        assertEquals("12000-160", unknown.getString("statusCode"));
        assertEquals(ErrorCode.BDS_CODE_INVALID_UNKNOWN_USER, ErrorCode.fromKey(unknown.getJSONArray("errors").getJSONObject(0).getString("error")));

        JSONObject login = form(CAS + "login", "service=s&get-lt=true&_eventId=submit&username=marie.durand@mail.example&password=Paris2024&rememberMe=true", "LoginResponse");
        assertEquals("12000-100", login.getString("statusCode"));
        // The token becomes the kt2bds ticket for every authenticated request below.
        String ticket = login.getString("token");
        String query = "?appId=null&kt2bds=" + ticket + "&language=gb";

        String favourite = "{\"language\":\"gb\",\"kt2bds\":\"" + ticket + "\",\"appId\":\"null\",\"rid\":[\"H3001\"]}";
        assertEquals("12000-00", json("PUT", WS + "rest/fav1/user/favoritehotel", favourite, "FavoriteHotelsResponse").getString("statusCode"));
        PersonalInformationRest profile = new PersonalInformationRest(new JSONObject(get(WS + "rest/ui1/user/profile" + query))
                .getJSONObject("UserProfileInformationResponse").getJSONObject("userInformation").getJSONObject("UserProfileInformationRest"));
        // The added hotel is expected at index 1, after one already in the profile.
        assertEquals("H3001", ((HotelRest) profile.getFavoriteHotels().get(1)).getCode());
        json("DELETE", WS + "rest/fav1/user/favoritehotel", favourite, "FavoriteHotelsResponse");

        // A field error carries a key the app's ErrorDetail reads.
        JSONObject update = json("PUT", WS + "rest/ui1/user/profile", "{\"kt2bds\":\"" + ticket + "\",\"userInformation\":{\"UserProfileInformationRest\":"
                + "{\"civilityCode\":\"MRS\",\"firstName\":\"Marie\",\"lastName\":\"Durand\",\"email\":\"tom.smith@mail.example\",\"address1\":\"1 rue\","
                + "\"zipCode\":\"75002\",\"city\":\"Paris\",\"countryCode\":\"FR\"}}}", "UserProfileInformationResponse");
        // The update fails as a whole, and its first error names the email field.
        assertEquals("12000-60", update.getString("statusCode"));
        assertEquals("email", new ErrorDetail(update.getJSONArray("errors").getJSONObject(0)).getField());

        // The CASTGC cookie renews the ticket until logout.
        assertEquals("12000-200", form(CAS + "logout", "service=s", "LoginResponse").getString("statusCode"));
        // This login sends no credentials, so its status depends only on the cookie state left by
        // the logout above.
        assertEquals("12000-130", form(CAS + "login", "service=s", "LoginResponse").getString("statusCode"));
    }

    @Test
    public void newAccountLogsInAndEnrols() throws Exception {
        String account = "user.language=en&user.email=new.user@mail.example&user.password=Secret99&user.civility=MR&user.lastName=New"
                + "&user.firstName=User&user.country=FR&user.state=&subscribeAHNewsletter=false&subscribeAHNewsletterSMS=false&cguAccepted=true";
        String register = WS + "services/authentication/saveRegistrationBds.action?appContext=&forceLogin=false&appId=null";
        assertEquals("12000-100", form(register, account, "LoginResponse").getString("statusCode"));
        // The same registration form is sent twice; the second answer is expected to differ from
        // the first.
        assertEquals("12000-300", form(register, account, "LoginResponse").getString("statusCode"));

        // The newly registered credentials log in straight away.
        String ticket = form(CAS + "login", "service=s&username=new.user@mail.example&password=Secret99", "LoginResponse").getString("token");
        String enrol = "{\"kt2bds\":\"" + ticket + "\",\"enrollementInformation\":{\"EnrollementInformationRest\":"
                + "{\"address1\":\"1 rue Neuve\",\"zipCode\":\"75002\",\"city\":\"Paris\",\"countryCode\":\"FR\",\"cguAccepted\":\"true\"}}}";
        assertEquals("12000-00", json("PUT", WS + "rest/lce1/enrollement/lcah", enrol, "LcahEnrollementResponse").getString("statusCode"));
        // Repeating the same enrolment is expected to return a different status from the first
        // attempt.
        assertEquals("12000-60", json("PUT", WS + "rest/lce1/enrollement/lcah", enrol, "LcahEnrollementResponse").getString("statusCode"));
        LoyaltyCard card = new LoyaltyCard(new JSONObject(get(WS + "rest/cc1/user/customercards?appId=null&kt2bds=" + ticket + "&language=gb"))
                .getJSONObject("CustomerCardsResponse").getJSONArray("customerCards").getJSONObject(0).getJSONObject("AccorLoyaltyCardRest"));
        // Only the card number's prefix is fixed, so the rest may vary.
        assertTrue(card.getCardNumber().startsWith("3081031"));
        assertEquals("SILVER", card.getNextTiering());
    }

    @Test
    public void searchPageListsTheHotelsOfTheDestinationAndDates() throws Exception {
        String page = get(AppConfig.getDestinationSearchUrl(context, "Lyon", new GregorianCalendar(2099, Calendar.FEBRUARY, 10).getTime(), 2, 2, 0));
        // 14 is the length of "var context = ", so the substring starts at the opening brace and
        // stops just before ";\nfunction getContext".
        JSONObject search = new JSONObject(page.substring(page.indexOf("var context = ") + 14, page.indexOf(";\nfunction getContext")));
        JSONArray hotels = search.getJSONObject("dataList").getJSONObject("resultHotelsViewBean").getJSONArray("listHotelCoord");
        assertEquals(2, hotels.length());
        // urlBook is URL-encoded, so it is decoded before the search. The trailing '&' ensures the
        // code is H2001 exactly, not a longer code that starts with it.
        assertTrue(java.net.URLDecoder.decode(hotels.getJSONObject(0).getString("urlBook"), "UTF-8").contains("hotelTarsCode=H2001&"));
        // The hotel on the Saône is closed in February.
        assertFalse(hotels.getJSONObject(1).getBoolean("bookable"));

        String past = get(AppConfig.getDestinationSearchUrl(context, "Lyon", new GregorianCalendar(2001, Calendar.JANUARY, 1).getTime(), 2, 2, 0));
        // A past arrival date produces the page's error text rather than a hotel list.
        assertTrue(past.contains("The arrival date is in the past."));
    }
}
