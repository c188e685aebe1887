/*
 * Tests of the results and booking web view fragment against the local server. Most tests start on
 * the Paris results route, take the URL the fragment loaded with BookingPages.loaded, and play
 * that page before they drive the footer panels, the links or the back key. playPage and follow
 * return the page's JSON data, which some tests read to build the next link. The helpers at the
 * end read a view's text, build a search item, slide in a footer panel and find a list row by its
 * text. The tests also reach state outside the fragment: UserDataCache, SessionManager, the cookie
 * store and the PARAMS preferences.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static fr.dorvelor.core.ui.fragment.BookingPages.follow;
import static fr.dorvelor.core.ui.fragment.BookingPages.loaded;
import static fr.dorvelor.core.ui.fragment.BookingPages.open;
import static fr.dorvelor.core.ui.fragment.BookingPages.playPage;
import static fr.dorvelor.core.ui.fragment.BookingPages.start;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.model.Recipient;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;
import fr.dorvelor.core.ui.fragment.account.CreateAccountFragment;
import fr.dorvelor.core.ui.fragment.account.LcahEnrolmentFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelMapFragment;

import java.net.URL;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The results and booking web view against the local server's booking pages. A WebView runs no
 * script here, so the tests play the page's part: they fetch the page the fragment loaded, then hand
 * the fragment's WebViewClient the links the page and its script open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResaWebViewFragmentTest {

    @Test
    public void resultsPageShowsTheSearchContext() throws Exception {
        ContainerActivity activity = start("searchresults/Paris");
        ResaWebViewFragment fragment = (ResaWebViewFragment) activity.getCurrentFragment();
        ShadowWebView web = shadowOf(fragment.webView);
        String url = loaded(fragment);
        // The results URL must carry the city route and both tracking ids. The extra HTTP header
        // sent with it must carry the app id.
        assertTrue(url, url.contains("goto=rech_ville&nom_ville=Paris") && url.contains("&xiti_app_id=") && url.contains("&xiti_user_id="));
        assertTrue(web.getLastAdditionalHttpHeaders().get("X-Accor-Infos").contains(";appId="));

        // The header and footer views are checked only after the page has been played; the title,
        // destination, hotel count and currency all come from that page.
        playPage(fragment, url);
        assertEquals("HOTELS", text(activity, R.id.actionbar_title));
        assertEquals("Paris", text(activity, R.id.destinationTxtView));
        assertEquals("3 hotels", text(activity, R.id.hotelNbTxtView));
        assertEquals("EUR", text(activity, R.id.currencyFilter));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
    }

    @Test
    public void pageLinksOpenTheAppsScreens() throws Exception {
        ContainerActivity activity = start("searchresults/Paris");
        String results = loaded((ResaWebViewFragment) activity.getCurrentFragment());
        // The site root is everything before the servlet path, so the links built below point at
        // the same host as the results.
        String site = results.substring(0, results.indexOf("/lien_externe.svlt"));
        // Links with this scheme are the page's way to open app screens, and the action parameter
        // names the screen.
        String bridge = "bookingapp://localhost/hotel_app?action=";
        // Pairs of a link and the screen it must open: bridge actions, the site's login page, and
        // site links for the profile and the enrolment. The last pair is a hotel whose dates were
        // refused, and it lands on the search form.
        Object[] linksAndScreens = { bridge + "home", SearchFragment.class, bridge + "search", SearchFragment.class,
                bridge + "login", AccountFragment.class, bridge + "fh&code_hotel=H1002", HotelFragment.class,
                site + "/authentication/login.jsp", AccountFragment.class, site + "/lien_externe.svlt?goto=profile&next=popin_profil_updated",
                AccountFragment.class, site + "/lien_externe.svlt?goto=lcah&action=enrol", LcahEnrolmentFragment.class,
                bridge + "roomdates&code_hotel=H1002&errorCodes=NOT_AVAILABLE_ON_PERIOD", SearchFragment.class };
        for (int i = 0; i < linksAndScreens.length; i += 2) {
            // A fresh results fragment is opened for each link, because each link replaces it with
            // another screen.
            ResaWebViewFragment fragment = open(activity, results, search("Paris"));
            // Only the screen that results is checked here, not the value that
            // shouldOverrideUrlLoading returns.
            shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, (String) linksAndScreens[i]);
            TestApp.settle(300);
            assertEquals((String) linksAndScreens[i], linksAndScreens[i + 1], activity.getCurrentFragment().getClass());
        }
        // The hotel's dates are refused: back to the form, for that hotel.
        assertEquals("H1002", ((SearchItem) activity.getCurrentFragment().getArguments().getSerializable("SEARCH_ITEM")).getHotelCode());

        // A booking's page: book the same hotel again, its map, an account for its guest.
        String booking = site + "/lien_externe.svlt?goto=rech_myres&num_resa=R100301&name=Smith";
        Object[] bookingLinksAndScreens = { bridge + "bookthesame", SearchFragment.class, bridge + "maps", HotelMapFragment.class,
                bridge + "createaccount", CreateAccountFragment.class };
        for (int i = 0; i < bookingLinksAndScreens.length; i += 2) {
            ResaWebViewFragment fragment = open(activity, booking, null);
            // Here shouldOverrideUrlLoading must return true, showing the fragment handled each of
            // these links itself.
            assertTrue(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, (String) bookingLinksAndScreens[i]));
            TestApp.settle(300);
            assertEquals((String) bookingLinksAndScreens[i], bookingLinksAndScreens[i + 1], activity.getCurrentFragment().getClass());
        }
        // The account creation screen gets the guest's last name from the name parameter of the
        // booking link.
        assertEquals("Smith", ((Recipient) activity.getCurrentFragment().getArguments().getSerializable("RECIPIENT")).getLastName());

        ResaWebViewFragment fragment = open(activity, results, search("Paris"));
        // A network operator is set before the tel: link; the phone intent that follows must carry
        // the same tel: URI as its data.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("20801");
        assertTrue(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "tel:+33140000000"));
        assertEquals("tel:+33140000000", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "mailto:contact@hotels.example"));
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // address is read from the inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@hotels.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Offline, the page's link to a hotel is refused with a message and the results stay.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, which was set just above, the hotel link is still taken by the
        // client, but the results fragment stays visible and no hotel screen opens.
        assertTrue(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, site + "/lien_externe.svlt?goto=fiche_hotel&code_hotel=H1002"));
        TestApp.settle(300);
        assertTrue(fragment.isVisible());
        // The message is read from the arguments of the dialog under the SimpleDialogFragment tag
        // in the fragment's child manager.
        assertEquals(activity.getString(ResourceIds2.accor_resa_error_networkunavailable),
                fragment.getChildFragmentManager().findFragmentByTag("SimpleDialogFragment").getArguments().getCharSequence("message").toString());
    }

    @Test
    public void profileCreatedOnTheSiteLogsTheAppIn() throws Exception {
        // the site's CAS cookie, as a remembered login leaves it in the web view's store
        TestApp.login(start(null), "tom.smith@mail.example", "London1", true);
        TestApp.newProcess();
        ContainerActivity activity = start("searchresults/Paris");
        ResaWebViewFragment fragment = (ResaWebViewFragment) activity.getCurrentFragment();
        String results = loaded(fragment);
        String site = results.substring(0, results.indexOf("/lien_externe.svlt"));
        // The profile link with popin_profil_created must lead to the account screen, and
        // SessionManager must then report a logged-in session.
        shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, site + "/lien_externe.svlt?goto=profile&next=popin_profil_created");
        TestApp.settle(1500);
        assertEquals(AccountFragment.class, activity.getCurrentFragment().getClass());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        // Clearing the cookies and calling newProcess again at the end keeps this login from
        // carrying into the next test.
        CookieManager.getInstance().removeAllCookies(null);
        TestApp.newProcess();
    }

    @Test
    public void sortAndServicesFilterCallThePage() throws Exception {
        ContainerActivity activity = start("searchresults/Paris");
        ResaWebViewFragment fragment = (ResaWebViewFragment) activity.getCurrentFragment();
        String results = loaded(fragment);
        playPage(fragment, results);

        // The services button slides in SortFilterFragment, so the sort order and the services
        // filter share one panel.
        SortFilterFragment panel = openPanel(fragment, R.id.servicesFilterlayout, SortFilterFragment.class);
        // With no order chosen yet, the default order is the selected one.
        assertTrue(panel.getView().findViewById(R.id.defaultOrder).isSelected());
        panel.getView().findViewById(R.id.priceOrder).performClick();
        // Choosing an order calls the page's filterModule through a javascript: URL instead of
        // loading a new page.
        assertEquals("javascript:filterModule.order('PRICE')", shadowOf(fragment.webView).getLastLoadedUrl());
        TestApp.settle(600); // the panel slides away
        // follow hands over the reloaded page with the order added, as the page's script would
        // load it, so the panel opened next shows price order as selected.
        follow(fragment, results + "&order=PRICE");

        panel = openPanel(fragment, R.id.servicesFilterlayout, SortFilterFragment.class);
        assertTrue(panel.getView().findViewById(R.id.priceOrder).isSelected());
        // Rows are found by the text they show, which is the service's label followed by a count
        // in brackets.
        View row = row(panel.getView(), "Non-smoking rooms (2)");
        ((CheckBox) row.findViewById(R.id.check)).setChecked(true);
        panel.getView().findViewById(R.id.okBtn).performClick();
        // The checked service codes reach the page as a JSON array, sent only when OK is tapped.
        assertEquals("javascript:filterModule.filter([\"nosmoke\"])", shadowOf(fragment.webView).getLastLoadedUrl());
        TestApp.settle(700);
        // After the 700 ms wait, the fragment has no panel left open.
        assertEquals(0, fragment.getOpenFragmentCount());
        follow(fragment, results + "&order=PRICE&services=nosmoke");
        // The filtered page reports two hotels, the same count the service's row showed.
        assertEquals("2 hotels", text(activity, R.id.hotelNbTxtView));
    }

    @Test
    public void aCheckedServiceStaysCheckedWhenItsRowIsBoundAgain() throws Exception {
        ContainerActivity activity = start("searchresults/Paris");
        ResaWebViewFragment fragment = (ResaWebViewFragment) activity.getCurrentFragment();
        playPage(fragment, loaded(fragment));

        SortFilterFragment panel = openPanel(fragment, R.id.servicesFilterlayout, SortFilterFragment.class);
        ((CheckBox) row(panel.getView(), "Non-smoking rooms (2)").findViewById(R.id.check)).setChecked(true);
        // the list binds its rows again, as when it scrolls
        ListView list = (ListView) panel.getView().findViewById(R.id.servicesListView);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // notifyDataSetChanged makes the list bind its rows again. The checked box must survive
        // that and still reach the filter call when OK is tapped.
        TestApp.settle(100);
        assertTrue(((CheckBox) row(panel.getView(), "Non-smoking rooms (2)").findViewById(R.id.check)).isChecked());
        panel.getView().findViewById(R.id.okBtn).performClick();
        assertEquals("javascript:filterModule.filter([\"nosmoke\"])", shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void currencyListConvertsThePrices() throws Exception {
        ContainerActivity activity = start("searchresults/Paris");
        ResaWebViewFragment fragment = (ResaWebViewFragment) activity.getCurrentFragment();
        String results = loaded(fragment);
        playPage(fragment, results);

        ServicesFragment panel = openPanel(fragment, R.id.currencyFilterlayout, ServicesFragment.class);
        // EUR starts checked, which matches the currency shown in the footer.
        assertTrue(((CheckBox) row(panel.getView(), "EUR").findViewById(R.id.check)).isChecked());
        ((CheckBox) row(panel.getView(), "GBP").findViewById(R.id.check)).setChecked(true);
        // Checking another currency sends the conversion call at once, without an OK tap, and the
        // panel then closes.
        assertEquals("javascript:filterModule.convert(\"GBP\")", shadowOf(fragment.webView).getLastLoadedUrl());
        TestApp.settle(700);
        assertEquals(0, fragment.getOpenFragmentCount());
        follow(fragment, results + "&currency=GBP");
        assertEquals("GBP", text(activity, R.id.currencyFilter));
    }

    @Test
    public void resultsMapShowsTheHotelsFound() throws Exception {
        ContainerActivity activity = start("searchresults/Paris");
        ResaWebViewFragment fragment = (ResaWebViewFragment) activity.getCurrentFragment();
        playPage(fragment, loaded(fragment));

        activity.findViewById(R.id.showMapLayout).performClick();
        TestApp.settle(500);
        HotelMapFragment map = (HotelMapFragment) activity.getCurrentFragment();
        // The map receives the three hotel codes in this order as its HOTEL_RID_LIST argument.
        assertEquals(Arrays.asList("H1001", "H1002", "H1003"), map.getArguments().getSerializable("HOTEL_RID_LIST"));
        // One pin a hotel, once the hotels' sheets have come.
        ViewGroup pins = (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
        // The pins are the children of the first child of the map fragment's view. The loop polls
        // up to 50 times with 100 ms waits, about five seconds at most, until three pins are
        // there.
        for (int i = 0; i < 50 && pins.getChildCount() < 3; i++) {
            TestApp.settle(100);
        }
        assertEquals(3, pins.getChildCount());
    }

    @Test
    public void bookingConfirmationOffersCheckInAndCalendar() throws Exception {
        ContainerActivity activity = start("search");
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        // Arrival is tomorrow and departure two days after that, so the results must read 2
        // nights. An arrival of tomorrow is also what the check-in step below relies on.
        Calendar arrival = Calendar.getInstance();
        arrival.add(Calendar.DAY_OF_MONTH, 1);
        form.setDestination("Lyon");
        form.setArrivalDate(arrival.getTime());
        arrival.add(Calendar.DAY_OF_MONTH, 2);
        form.setDepartureDate(arrival.getTime());
        form.getView().findViewById(R.id.search_btn2).performClick();
        TestApp.settle(300);
        ResaWebViewFragment fragment = (ResaWebViewFragment) activity.getCurrentFragment();
        String results = loaded(fragment);
        // The first hotel in the page's JSON is the one that is booked; its urlBook and hotelName
        // are URL-encoded.
        JSONObject hotel = playPage(fragment, results).getJSONObject("dataList").getJSONObject("resultHotelsViewBean").getJSONArray("listHotelCoord").getJSONObject(0);
        assertTrue(hotel.getBoolean("bookable"));
        assertTrue(text(activity, R.id.resaInfosTxtView), text(activity, R.id.resaInfosTxtView).contains(", 2 nights, "));

        // urlBook is decoded and resolved against the results URL, so a relative link keeps the
        // site's host.
        String hotelPage = new URL(new URL(results), URLDecoder.decode(hotel.getString("urlBook"), "UTF-8")).toString();
        follow(fragment, hotelPage);
        assertEquals(URLDecoder.decode(hotel.getString("hotelName"), "UTF-8").toUpperCase(), text(activity, R.id.actionbar_title));
        // The booking page is the hotel page with goto=book and the guest's details added. Its
        // JSON gives the created folder, whose number is the booking code.
        JSONObject folder = follow(fragment, hotelPage.replace("goto=fiche_hotel", "goto=book") + "&firstName=Ann&lastName=Lee&email=ann.lee%40mail.example")
                .getJSONObject("dataList").getJSONObject("historicBookingDataViewBean").getJSONArray("currentFoldersDTO").getJSONObject(0);

        // Check-in opens tomorrow's stay; the interstitial shows once; the booking joins My bookings.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_in_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.intersticiel_layout).getVisibility());
        // The interstitial flag in PARAMS must now be false, so a later confirmation does not show
        // it again. The default of true makes a missing key fail.
        assertFalse(activity.getSharedPreferences("PARAMS", 0).getBoolean("showIntersticielConfirmation", true));
        // The folder number must match the code of at least one cached reservation.
        boolean kept = false;
        for (Object item : UserDataCache.getAllReservations()) {
            kept |= ((ReservationItem) item).getCode().equals(folder.getString("number"));
        }
        assertTrue(kept);

        activity.findViewById(R.id.add_calendar_btn).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        // The calendar title is the decoded hotel name followed by ", Lyon".
        assertEquals(URLDecoder.decode(hotel.getString("hotelName"), "UTF-8") + ", Lyon", event.getStringExtra("title"));

        activity.findViewById(R.id.check_in_btn).performClick();
        TestApp.settle(300);
        ResaWebViewFragment welcome = (ResaWebViewFragment) activity.getCurrentFragment();
        // The welcome page URL must carry the folder number and the guest's last name.
        assertTrue(loaded(welcome).contains("goto=welcome") && loaded(welcome).contains("folderNumber=" + folder.getString("number") + "&bookingName=Lee"));
        playPage(welcome, loaded(welcome));
        assertEquals("WELCOME", text(activity, R.id.actionbar_title));
    }

    @Test
    public void findingABookingAttachesItToMyBookings() throws Exception {
        ContainerActivity activity = start(null);
        // Two lookups in a row: first an unknown booking number, which must give the not-found
        // message, then a known one, which must give the confirmation that the booking was added.
        for (String[] search : new String[][] { { "R999999", "Smith", "No booking R999999 for Smith" }, { "R100301", "Smith", null } }) {
            TestApp.tapMenuEntry(activity, 8);
            TestApp.settle(1000);
            View form = activity.getCurrentFragment().getView();
            ((TextView) form.findViewById(R.id.resaNumberField)).setText(search[0]);
            ((TextView) form.findViewById(R.id.resaNameField)).setText(search[1]);
            form.findViewById(R.id.searchBtn).performClick();
            TestApp.settle(300);
            ResaWebViewFragment page = (ResaWebViewFragment) activity.getCurrentFragment();
            // Playing the lookup page leads back to the bookings screen, where the outcome is
            // shown as a dialog.
            playPage(page, loaded(page));
            TestApp.settle(500);
            BookingsFragment bookings = (BookingsFragment) activity.getCurrentFragment();
            String message = search[2] != null ? search[2] : activity.getString(ResourceIds2.myResas_alert_addconfirmation);
            assertEquals(message, bookings.getChildFragmentManager().findFragmentByTag("SimpleDialogFragment").getArguments().getCharSequence("message").toString());
        }
        // The booking found must be the last entry of the searched reservations.
        assertEquals("R100301", ((ReservationItem) UserDataCache.getSearchedReservations().get(UserDataCache.getSearchedReservations().size() - 1)).getCode());
    }

    @Test
    public void backKeyFollowsTheBookingPagesAndTheLoadTimesOut() throws Exception {
        ContainerActivity activity = start("searchresults/Paris");
        ResaWebViewFragment results = (ResaWebViewFragment) activity.getCurrentFragment();
        String url = loaded(results);
        String site = url.substring(0, url.indexOf("/lien_externe.svlt")) + "/lien_externe.svlt?goto=";
        playPage(results, url);
        // A page further into the site: back goes to the page before.
        shadowOf(results.webView).setCanGoBack(true);
        // With canGoBack set on the shadow web view, the back key goes back in the web view once
        // and the fragment stays visible.
        activity.onBackPressed();
        assertEquals(1, shadowOf(results.webView).getGoBackInvocations());
        assertTrue(results.isVisible());

        // A booking seen from My bookings: back returns to them; after a confirmation, back goes home.
        Object[] pagesAndScreens = { "rech_myres&num_resa=R100301&name=Smith", BookingsFragment.class,
                "book&code_hotel=H1003&dayIn=1&monthIn=1&yearIn=2099&nightNb=1&adultNumber=1&lastName=Lee&email=ann.lee%40mail.example", HomeFragment.class };
        // Pairs of a goto part and the screen that back must lead to, even though the web view
        // reports that it can go back.
        for (int i = 0; i < pagesAndScreens.length; i += 2) {
            ResaWebViewFragment page = open(activity, site + pagesAndScreens[i], search("Paris"));
            shadowOf(page.webView).setCanGoBack(true);
            activity.onBackPressed();
            TestApp.settle(500);
            assertEquals(pagesAndScreens[i + 1], activity.getCurrentFragment().getClass());
        }

        // A site that does not answer: after 30 s the connection error takes the page's place.
        ResaWebViewFragment late = new ResaWebViewFragment();
        // A fragment built by hand on the results URL. Nothing plays its page, so the load never
        // finishes.
        Bundle args = new Bundle();
        args.putString("URL", url);
        late.setArguments(args);
        activity.showFragment(late, true);
        loaded(late);
        // Before the timeout, nothing has been loaded into the web view as data.
        assertEquals(null, shadowOf(late.webView).getLastLoadDataWithBaseURL());
        // Advancing the main looper's clock by 30 s runs the fragment's delayed timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The connection error message is loaded as data in the page's place.
        assertEquals(activity.getString(ResourceIds2.webview_error_connection_message), shadowOf(late.webView).getLastLoadDataWithBaseURL().data);
    }

    private static String text(ContainerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A search item with only the destination set, enough for the fragments these tests open.
     */
    static SearchItem search(String destination) {
        SearchItem item = new SearchItem();
        item.setDestination(destination);
        return item;
    }

    /** Taps the footer button that slides its panel in. */
    static <T extends Fragment> T openPanel(ResaWebViewFragment fragment, int button, Class<T> panel) throws Exception {
        fragment.getView().findViewById(button).performClick();
        TestApp.settle(700);
        // The panel is looked up in the fragment's child manager with its class name as the tag. A
        // null result passes through the cast, while a fragment of another type makes the cast
        // throw ClassCastException.
        return panel.cast(fragment.getChildFragmentManager().findFragmentByTag(panel.getName()));
    }

    /** The row of the panel's list that shows this text. */
    static View row(View panel, String text) {
        // Only rows that are currently laid out as the list's children are searched, so a row
        // scrolled out of view is not found. The error then lists the texts that were seen.
        ListView list = (ListView) panel.findViewById(R.id.servicesListView);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString());
            if (texts.get(i).equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts);
    }
}
