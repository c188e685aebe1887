/*
 * Exercises the hotel page and the screens reached from it against the local test server. The app
 * starts either by a deep link hotel/<code> or through the menu. Tests read views by id, tap them,
 * wait with TestApp.settle, and then check the current fragment, started intents, the latest
 * dialog or toast, and the favourites held on the server and in UserDataCache. Login lives in the
 * shared SessionManager singleton, so tests that need a user call logIn or logOut first. Tests
 * that change server favourites or the temperature preference undo that in finally blocks. The
 * helpers at the end find views and weather rows, register a fake sharing app, and read favourites
 * back from the server.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.a.a.response.FavoriteHotelsResponse;
import com.a.a.a.response.UserProfileResponse;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.StatusCallback;
import com.dorvelor.api.client.TicketCallback;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.Booking;
import fr.dorvelor.core.brands.HotelSummary;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;
import fr.dorvelor.core.ui.widget.VideoPagerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The hotel jobs from the app's start against the local server: the hotel page (deep link
 * hotel/RID), its actions, favourites, booking, amenities, reviews and map.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {

    /**
     * The only account used for logins in this class; typeLogin types it with its password.
     */
    private static final String MARIE = "marie.durand@mail.example";

    @Test
    public void deepLinkShowsTheHotelPageWithWeatherInTheChosenUnit() throws Exception {
        // Switches the app to Fahrenheit before the page loads. The finally block sets Celsius
        // back because the preference outlives this test.
        AppPreferences.setUseCTemp(RuntimeEnvironment.getApplication(), false);
        try {
            ContainerActivity activity = TestApp.start("hotel/PUL001");
            assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
            assertTrue(text(activity, R.id.priceTxtView).contains("260 €"));
            assertTrue(text(activity, R.id.adressTextView).contains("28 promenade des Anglais"));
            assertTrue(text(activity, R.id.descriTxtView).contains("Facing the Baie des Anges"));
            // This hotel has five amenities in the server's data, the same count the amenities
            // list test expects.
            assertEquals(5, ((ViewGroup) activity.findViewById(R.id.serviceList)).getChildCount());
            assertEquals("3 reviews", text(activity, R.id.tripadvisor_reviews));
            List<View> rows = weatherRows(activity);
            assertEquals(1, rows.size());
            // Nice today: 17 °C (63 °F) by day.
            assertEquals("°F", ((TextView) rows.get(0).findViewById(R.id.todayC)).getText().toString());
            assertTrue(((TextView) rows.get(0).findViewById(R.id.todayTemp)).getText().toString().startsWith("63"));
            // Tapping the single day row expands the forecast to three rows.
            rows.get(0).performClick();
            TestApp.settle(500);
            assertEquals(3, weatherRows(activity).size());
        } finally {
            AppPreferences.setUseCTemp(RuntimeEnvironment.getApplication(), true);
        }
    }

    @Test
    public void galleryStartsWithTheVideoOfTheBrandFeed() throws Exception {
        // sliderFragment is static, so it is reset first. Otherwise a gallery left by an earlier
        // test could pass the checks below.
        HotelFragment.sliderFragment = null;
        ContainerActivity activity = TestApp.start(null);
        // Menu entry 4 opens the flagship pager, where each page has a button leading to its
        // hotel.
        TestApp.tapMenuEntry(activity, 4);
        TestApp.settle(1500);
        // "see the hotel" on the pager's page of the Paris Opéra (the pager keeps its neighbours too)
        for (android.support.v4.app.Fragment flagship : activity.getCurrentFragment().getChildFragmentManager().getFragments()) {
            // Pages without a view are skipped. The title match picks the one page whose button is
            // pressed.
            if (flagship != null && flagship.getView() != null && "Hôtel des Arts Paris Opéra".equals(((TextView) flagship.getView().findViewById(R.id.flagship_title)).getText().toString())) {
                flagship.getView().findViewById(R.id.search_btn).performClick();
            }
        }
        TestApp.settle(2000);
        HotelFragment page = (HotelFragment) activity.getCurrentFragment();
        assertEquals("H1001", page.hotelRid);
        // The gallery's first slide is a video, so the static slider must be the video pager with
        // its play overlay visible.
        assertTrue(HotelFragment.sliderFragment instanceof VideoPagerFragment);
        assertEquals(View.VISIBLE, HotelFragment.sliderFragment.getView().findViewById(R.id.imgViewPlay).getVisibility());
    }

    @Test
    public void failedLoadShowsTheInternetNeededScreenAndDialog() throws Exception {
        // An unknown hotel code makes the load fail while the network is up.
        ContainerActivity activity = TestApp.start("hotel/NOPE01");
        String message = activity.getString(R.string.webview_error_connection_message);
        // The resource must be plain text, because the same string is compared with both the
        // on-screen label and the dialog message.
        assertFalse(message, message.contains("<"));
        assertEquals(message, text(activity, R.id.textView1));
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void offlineLoadShowsTheInternetNeededScreenAndDialog() throws Exception {
        TestApp.server();
        // With no active network info, the app sees itself offline and shows the
        // network-unavailable message instead of the connection error.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ContainerActivity activity = TestApp.start("hotel/NOPE02");
        assertNotNull(activity.findViewById(R.id.textView1));
        assertEquals(activity.getString(R.string.accor_resa_error_networkunavailable),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void actionsCallMailShareMapAndScroll() throws Exception {
        ContainerActivity activity = TestApp.start("hotel/PUL001");
        // A network operator is set on the telephony shadow before the call button is pressed. The
        // confirmation then offers the hotel's number.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("20801");
        activity.findViewById(R.id.call_btn).performClick();
        TestApp.settle(300);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("+33 4 93 00 10 01"));
        // Confirming starts an ACTION_CALL intent with the number exactly as displayed, spaces
        // included.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(300);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+33 4 93 00 10 01", call.getDataString());

        activity.findViewById(R.id.contact_btn).performClick();
        // The mail intent comes wrapped in a chooser, so the real mail intent is read from the
        // chooser's EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pul001@hotels.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Registers one app for plain-text ACTION_SEND, so the share dialog's list has an entry to
        // tap.
        installSharingApp("com.facebook.katana");
        activity.findViewById(R.id.fh_share).performClick();
        TestApp.settle(300);
        // The share dialog's list is found by walking its decor view, and tapping row 0 picks the
        // registered app.
        ListView apps = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", shared.getPackage());
        // The shared text ends with the hotel page link carrying this hotel's code.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("goto=fiche_hotel&code_hotel=PUL001"));

        // The description button scrolls the ScrollView that is mainLayout's parent away from the
        // top.
        activity.findViewById(R.id.descri_btn).performClick();
        TestApp.settle(1000);
        assertTrue(((ScrollView) activity.findViewById(R.id.mainLayout).getParent()).getScrollY() > 0);

        activity.findViewById(R.id.mapBtn).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof HotelMapFragment);
    }

    @Test
    public void favouriteAddAndRemoveWhenLoggedInAndTheLimitLeadsToFavourites() throws Exception {
        // logIn's activity is replaced by a fresh start on the hotel page. The login held by
        // SessionManager carries over.
        ContainerActivity activity = logIn();
        activity = TestApp.start("hotel/H3001");
        View fav = activity.findViewById(R.id.fh_fav);
        fav.performClick();
        TestApp.settle(1000);
        assertEquals(activity.getString(R.string.favoris_alert_addconfirmation), ShadowToast.getTextOfLatestToast());
        // The add is checked both on the server's profile and in the local cache.
        assertTrue(serverFavourites().contains("H3001"));
        assertTrue(UserDataCache.getProfile().getFavoriteHotelCodes().contains("H3001"));

        fav.performClick();
        TestApp.settle(1000);
        assertEquals(activity.getString(R.string.favoris_alert_deleteconfirmation), ShadowToast.getTextOfLatestToast());
        assertFalse(serverFavourites().contains("H3001"));
        assertFalse(UserDataCache.getProfile().getFavoriteHotelCodes().contains("H3001"));
        // The cached list of favourite hotel objects must also drop the removed hotel, not only
        // its code.
        for (Object hotel : UserDataCache.getProfile().getFavoriteHotels()) {
            assertFalse("H3001".equals(((Booking) hotel).getRid()));
        }

        // Four other favourites are added straight through SessionManager so that the next tap on
        // the button meets the limit. The finally block removes them even if an assertion fails.
        String[] others = { "H1002", "H1003", "H2001", "H2002" };
        SessionManager.getInstance().addFavoriteHotels(others, new NoStatus());
        TestApp.settle(1000);
        try {
            fav.performClick();
            TestApp.settle(1000);
            AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.hotel_favorite_add_limit_error), shadowOf(limit).getMessage().toString());
            // Accepting the limit dialog leads to the favourites screen.
            limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.settle(1000);
            assertTrue(activity.getCurrentFragment() instanceof FavoritesFragment);
        } finally {
            SessionManager.getInstance().removeFavoriteHotels(others, new NoStatus());
            TestApp.settle(1000);
        }
    }

    @Test
    public void favouriteAddWhenLoggedOutAsksToLogInThenAddsAfterTheLogin() throws Exception {
        // Starting logged out makes the favourite button ask for a login first.
        logOut();
        ContainerActivity activity = TestApp.start("hotel/H3001");
        activity.findViewById(R.id.fh_fav).performClick();
        TestApp.settle(300);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.hotel_favorite_add_notlogged), shadowOf(login).getMessage().toString());
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof AccountFragment);
        try {
            // The account screen goes back to the hotel page once logged in, and the page adds the hotel.
            typeLogin(activity);
            assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
            assertEquals(activity.getString(R.string.favoris_alert_addconfirmation), ShadowToast.getTextOfLatestToast());
            assertTrue(serverFavourites().contains("H3001"));

            // removed on the page, the hotel stays removed once the page is back from its map
            activity.findViewById(R.id.fh_fav).performClick();
            TestApp.settle(1000);
            assertFalse(serverFavourites().contains("H3001"));
            // After going to the map and back, the server must still show the hotel removed, so
            // returning to the page does not add it again.
            activity.findViewById(R.id.mapBtn).performClick();
            TestApp.settle(1000);
            activity.onBackPressed();
            TestApp.settle(1000);
            assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
            assertFalse(serverFavourites().contains("H3001"));
        } finally {
            // Removes the hotel whatever happened, so a failed assertion does not leave it among
            // the favourites.
            SessionManager.getInstance().removeFavoriteHotels(new String[] { "H3001" }, new NoStatus());
            TestApp.settle(1000);
        }
    }

    @Test
    public void bookWithoutDatesOpensTheSearchFormAndWithDatesTheResultsForThisHotel() throws Exception {
        ContainerActivity activity = TestApp.start("hotel/PUL001");
        // Without dates, the book button opens the search form with this hotel's code in its
        // SearchItem argument.
        activity.findViewById(R.id.hotel_book).performClick();
        TestApp.settle(1000);
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        assertEquals("PUL001", ((SearchItem) form.getArguments().getSerializable("SEARCH_ITEM")).getHotelRid());

        // A dated search for Nice, as the search form sends it, then the results page's hotel link.
        SearchItem search = new SearchItem();
        // Arrival is ten days from today and departure two days later, with one adult. The results
        // URL is built for the same arrival date.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 10);
        search.setArrivalDate(in.getTime());
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DAY_OF_MONTH, 2);
        search.setDepartureDate(out.getTime());
        search.setAdultCount(1);
        ResaWebViewFragment results = new ResaWebViewFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("URL", AppConfig.getDestinationSearchUrl(activity, "NICE", in.getTime(), 2, 1, 0));
        args.putSerializable("SEARCH_ITEM", search);
        results.setArguments(args);
        // The results fragment is shown with both the URL and the dated SearchItem in its
        // arguments.
        activity.showFragment(results, true);
        TestApp.settle(1500);
        // The web view is a private field read by reflection. Its client is handed the app-scheme
        // link that opens a hotel page from the results.
        WebView web = org.robolectric.util.ReflectionHelpers.getField(results, "webView");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bookingapp://localhost/hotel_app?action=fh&code_hotel=PUL001");
        TestApp.settle(2000);
        assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
        activity.findViewById(R.id.hotel_book).performClick();
        TestApp.settle(1000);
        ResaWebViewFragment booking = (ResaWebViewFragment) activity.getCurrentFragment();
        String url = booking.getArguments().getString("URL");
        // With dates known, book opens the booking web view. Its URL carries the hotel code and
        // the arrival day of month, for example dayIn=15 when arrival falls on the 15th.
        assertTrue(url, url.contains("PUL001") && url.contains("dayIn=" + in.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void amenitiesListDescribesEachAmenity() throws Exception {
        ContainerActivity activity = TestApp.start("hotel/PUL001");
        // Tapping the amenities row opens their list, whose adapter count matches the five
        // amenities counted on the page.
        activity.findViewById(R.id.serviceListLayout).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof AmenitiesFragment);
        ListView list = (ListView) activity.getCurrentFragment().getView().findViewById(R.id.amenitieslv);
        assertEquals(5, list.getAdapter().getCount());
        // The adapter builds row 0 with no recycled view and the list as parent, and that row's
        // description must not be empty.
        String first = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.amenities_desc)).getText().toString();
        assertFalse(first.isEmpty());
    }

    @Test
    public void reviewsShowRelativeDatesAndATapExpandsOne() throws Exception {
        ContainerActivity activity = TestApp.start("hotel/PUL001");
        // The reviews row opens the comments screen.
        activity.findViewById(R.id.tripadvisorLayout).performClick();
        TestApp.settle(1500);
        assertTrue(activity.getCurrentFragment() instanceof TripAdvisorCommentsFragment);
        ListView list = (ListView) activity.getCurrentFragment().getView().findViewById(R.id.tripad_comments_lv);
        // Four adapter items: a header row carrying the review count, then the three reviews.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("3 reviews", ((TextView) list.getChildAt(0).findViewById(R.id.tripadvisor_head_review)).getText().toString());
        // Row 1 is the newest review, dated today, so it shows the reviewed-today text.
        View newest = list.getChildAt(1);
        assertEquals(activity.getString(R.string.tripadvisor_detail_review_reviewed_today),
                ((TextView) newest.findViewById(R.id.tripadvisor_comm_published_date)).getText().toString());
        TextView comment = (TextView) newest.findViewById(R.id.tripadvisor_comm_comment);
        // The max line count is kept before the tap. The tap on the row must raise it so the
        // comment expands.
        int collapsed = comment.getMaxLines();
        list.performItemClick(newest, 1, list.getItemIdAtPosition(1));
        TestApp.settle(1500);
        assertTrue(comment.getMaxLines() > collapsed);
    }

    @Test
    public void mapShowsThePinAndCardAndLeadsToDirectionsTheHotelPageAndBooking() throws Exception {
        ContainerActivity activity = TestApp.start("hotel/PUL001");
        activity.findViewById(R.id.mapBtn).performClick();
        TestApp.settle(1000);
        HotelMapFragment map = (HotelMapFragment) activity.getCurrentFragment();
        // The map for one hotel holds exactly one marker, and the card under it names that hotel.
        assertEquals(1, map.markerHotels.size());
        assertEquals("Hôtel des Arts Nice Promenade", text(activity, R.id.hotel_name));

        // A last known GPS fix is set on the location shadow, and the my-location button must move
        // the camera to its latitude.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        activity.findViewById(R.id.myLocBtn).performClick();
        assertEquals(48.85, map.mapFragment.getMap().getCameraPosition().target.latitude, 1e-6);

        activity.findViewById(R.id.hotel_itinerary).performClick();
        // The itinerary intent's data is a navigation URI with the hotel's latitude and longitude.
        assertEquals("google.navigation:q=43.6947,7.261", shadowOf(activity).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric only starts intents that a registered activity can
        // handle. The same tap now fails, and the app shows its itinerary error dialog. The
        // finally block turns the check off again.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            activity.findViewById(R.id.hotel_itinerary).performClick();
            TestApp.settle(300);
            assertEquals(activity.getString(R.string.general_android_map_itinerary_error),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }

        // Book from the map card opens the search form. Back returns to the map, where tapping the
        // card opens the hotel page.
        activity.findViewById(R.id.hotel_book).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        activity.onBackPressed();
        TestApp.settle(1000);
        activity.findViewById(R.id.hotel_frame).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView and with a NullPointerException
     * if no view has it.
     */
    private static String text(ContainerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of the type, the root itself included, or
     * null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Weather rows are the direct children of mainLayout that hold a todayTemp view. findViewById
     * on a child also matches the child itself.
     */
    private static List<View> weatherRows(ContainerActivity activity) {
        ViewGroup main = (ViewGroup) activity.findViewById(R.id.mainLayout);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i).findViewById(R.id.todayTemp) != null) {
                rows.add(main.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * A resolve entry for a plain-text ACTION_SEND intent, with the package name set on both the
     * activity info and its application info, so the package manager shadow lists the app.
     */
    private static void installSharingApp(String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Share";
        app.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
    }

    /** Logs marie in through the account screen, as the menu's account entry opens it. */
    private static ContainerActivity logIn() throws Exception {
        // Logs out first so the account screen shows the login form.
        logOut();
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 7);
        TestApp.settle(1000);
        typeLogin(activity);
        return activity;
    }

    /**
     * Fills the form, taps connect, waits, and asserts that the session is logged in, so any step
     * after it starts logged in.
     */
    private static void typeLogin(ContainerActivity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.mailField)).setText(MARIE);
        ((EditText) activity.findViewById(R.id.passwordField)).setText("Paris2024");
        activity.findViewById(R.id.connectBtn).performClick();
        TestApp.settle(3000);
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    /**
     * Logs out on the server with a callback that ignores the result. The wait lets the request
     * finish before the local user cache is cleared.
     */
    private static void logOut() throws Exception {
        TestApp.server();
        SessionManager.getInstance().logout(new com.dorvelor.api.client.AuthCallback() {
            public void onSuccess(com.a.a.a.response.LoginResponse result) {
            }

            public void onError(ResponseType errorCode) {
            }
        });
        TestApp.settle(500);
        UserDataCache.clearUserData();
    }

    /** The favourite codes of the logged-in user's profile, read again from the server. */
    private static List<Object> serverFavourites() throws Exception {
        // The callback fills the list when the profile arrives, and the wait below gives it time.
        // An error leaves the list empty.
        final List<Object> codes = new ArrayList<Object>();
        SessionManager.getInstance().fetchUserProfile(new TicketCallback() {
            public void onTicket(UserProfileResponse response) {
                codes.addAll(new HotelSummary(response.getUserProfile()).getFavoriteHotelCodes());
            }

            public void onError(ResponseType responseType) {
            }
        });
        TestApp.settle(1000);
        return codes;
    }

    /**
     * Favourite-change callback whose result is ignored. Callers wait with settle after each call
     * instead.
     */
    private static final class NoStatus implements StatusCallback {
        public void onSuccess(FavoriteHotelsResponse response) {
        }

        public void onError(ResponseType error) {
        }
    }
}
