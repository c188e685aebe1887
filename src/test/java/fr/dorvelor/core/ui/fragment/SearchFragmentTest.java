/*
 * Robolectric tests that drive the search form through its views the way a user would, and check
 * the search it launches or the reason it refuses one. Each test opens the app through TestApp at
 * a deep link or at the home screen, taps views with the static helpers, and calls TestApp.settle
 * between steps. A finished search is judged by resultsUrl, which waits for the results web view
 * to load a page from the local host and then returns the URL the fragment was given, so tests can
 * assert on its query parameters. A refusal is judged by dialogMessage, which reads the latest
 * alert dialog's text.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hotel.api.config.HostSetting;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The search form (menu entry "book" or the "search" link): destination, counts, criteria, then results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchFragmentTest {

    /**
     * Looks the id up only in the current fragment's view, so views in the activity's menu or
     * header are not reached this way, and an id absent from that view fails with a
     * NullPointerException.
     */
    static void tap(ContainerActivity activity, int id) throws Exception {
        activity.getCurrentFragment().getView().findViewById(id).performClick();
        TestApp.settle(500);
    }

    /** Taps the row of the current screen's list whose text starts with the given one. */
    static void tapRow(ContainerActivity activity, String text) throws Exception {
        // Only the current fragment is searched, so this acts on the list screen that the previous
        // tap opened.
        ListView list = (ListView) activity.getCurrentFragment().getView().findViewById(R.id.listView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter with no view to reuse, so rows scrolled out
            // of sight are checked too; a row that is not a TextView counts as empty text and
            // never matches.
            View row = list.getAdapter().getView(i, null, list);
            String rowText = row instanceof TextView ? ((TextView) row).getText().toString() : "";
            rows.append(rowText).append('|');
            // The first row whose text begins with the given one wins, so "Lyon" would equally
            // take a row reading "Lyon Part-Dieu" if that row came first.
            if (rowText.startsWith(text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                TestApp.settle(500);
                return;
            }
        }
        // Every row's text read so far, each followed by "|", goes into the failure message,
        // showing what the list held.
        throw new AssertionError("no row " + text + " in " + rows);
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView; buttons and edit fields are
     * TextViews and pass.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null means no dialog was shown or the latest one is already dismissed, so comparing it
        // with an expected message fails instead of matching an earlier dialog.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    static String resultsUrl(ContainerActivity activity) throws Exception {
        // The current fragment's own string is the failure message, naming the screen that came up
        // instead of the results.
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof ResaWebViewFragment);
        ResaWebViewFragment results = (ResaWebViewFragment) activity.getCurrentFragment();
        // The page the web view loads, once the session has signed its URL, comes from the local server.
        for (int i = 0; i < 20 && shadowOf(results.webView).getLastLoadedUrl() == null; i++) {
            TestApp.settle(250);
        }
        // The polling above stops after 20 rounds of TestApp.settle(250); the loaded URL must then
        // start with the host set in the HostSetting.PROPERTY system property.
        assertTrue(shadowOf(results.webView).getLastLoadedUrl().startsWith(System.getProperty(HostSetting.PROPERTY)));
        // The URL returned is the fragment's "URL" argument rather than the page the web view
        // loaded, so the search parameters can be checked as the form built them.
        return results.getArguments().getString("URL");
    }

    @Test
    public void aCityPickedInTheDirectoryIsSearchedWithTheFormsCountsAndCriteria() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        // Tapping the destination field opens the city directory list that tapRow searches;
        // picking a row brings the form back with the city filled in.
        tap(activity, R.id.destinationField);
        tapRow(activity, "Lyon");
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        assertEquals("Lyon", text(form.getView(), R.id.destinationField));
        // One tap on the adult plus button, after which the URL must carry adultNumber=2.
        tap(activity, R.id.adultBtnP);
        // The criteria section is opened before typing, since the promo code field lives inside
        // it.
        tap(activity, R.id.criteriaLayoutClic);
        ((EditText) form.getView().findViewById(R.id.promoCodeEditText)).setText("SUMMER");
        tap(activity, R.id.search_btn2);

        String url = resultsUrl(activity);
        // The "&" after Lyon proves the destination value ends there; geo_zone_code=LYON comes
        // from the directory row that was picked, sent alongside the city name.
        assertTrue(url, url.contains("goto=rech_resa&destination=Lyon&") && url.contains("adultNumber=2")
                && url.contains("geo_zone_code=LYON") && url.contains("preferredCode=SUMMER"));
    }

    @Test
    public void aCardNumberOfTheWrongLengthIsRefused() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        tap(activity, R.id.criteriaLayoutClic);
        ((EditText) form.getView().findViewById(R.id.loyaltyCardNumberEditText)).setText("1234");
        tap(activity, R.id.search_btn2);
        assertEquals(activity.getString(ResourceIds2.accor_resa_error_fidelitycard), dialogMessage());
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
    }

    @Test
    public void theHomeFormSearchesAndItsAdvancedLinkOpensTheFullForm() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        // The home screen embeds the form in home mode; it is clicked through its own view rather
        // than through tap, which looks only in the current fragment.
        SearchFragment home = (SearchFragment) SearchFragment.collectSearchFragments(activity).get(0);
        home.getView().findViewById(R.id.destinationField).performClick();
        TestApp.settle(500);
        tapRow(activity, "Paris");
        // The home form's search button is search_btn, while the full form's is search_btn2.
        home.getView().findViewById(R.id.search_btn).performClick();
        TestApp.settle(500);
        String url = resultsUrl(activity);
        // Two adults: the served configuration's default.
        assertTrue(url, url.contains("destination=Paris&") && url.contains("adultNumber=2"));

        TestApp.tapMenuEntry(activity, 1);
        TestApp.settle(1000);
        // The form is collected again after menu entry 1 instead of reusing the earlier reference.
        home = (SearchFragment) SearchFragment.collectSearchFragments(activity).get(0);
        home.getView().findViewById(R.id.preferenceLayout).performClick();
        TestApp.settle(500);
        SearchFragment full = (SearchFragment) activity.getCurrentFragment();
        // The full form is out of home mode and already shows the promo code field, with no tap on
        // the criteria section.
        assertTrue(!full.homeMode && full.getView().findViewById(R.id.promoCodeEditText).isShown());
    }

    @Test
    public void aSearchForOneHotelShowsItsHeaderAndNeedsDates() throws Exception {
        // The hotel deep link opens the hotel page, whose book button opens the form for that
        // single hotel with its name in a header.
        ContainerActivity activity = TestApp.start("hotel/H1001");
        tap(activity, R.id.hotel_book);
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        TestApp.settle(1000);
        assertEquals("Hôtel des Arts Paris Opéra", text(form.getView(), R.id.hotelName));
        tap(activity, R.id.search_btn2);
        // No dates were chosen, so the search is refused with the unknown-period message.
        assertEquals(activity.getString(ResourceIds2.accor_resa_error_PERIODE_UNKNOWN), dialogMessage());
        // The hotel header row leads back to the hotel page.
        tap(activity, R.id.E5BDestinationLayout);
        assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
    }

    @Test
    public void aroundMeSearchesAtTheLocationFix() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        tap(activity, R.id.arround_me_btn);
        // Search is tapped before any location exists, leaving the form waiting; the position is
        // then fed in through the shadow LocationManager.
        tap(activity, R.id.search_btn2);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.87);
        fix.setLongitude(2.33);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TestApp.settle(500);
        String url = resultsUrl(activity);
        // The coordinates travel in a geographic search, goto=rech_geo_coordxy, instead of a
        // destination name.
        assertTrue(url, url.contains("goto=rech_geo_coordxy") && url.contains("48.87") && url.contains("2.33"));
    }

    @Test
    public void aroundMeWithoutAFixIn15SecondsShowsTheError() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        tap(activity, R.id.arround_me_btn);
        tap(activity, R.id.search_btn2);
        // Advancing the main looper's clock by 15 seconds runs the delayed work due in that span
        // with no location arriving; the form then shows the unknown-error dialog and stays on
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(activity.getString(ResourceIds2.webview_error_unknown_message), dialogMessage());
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
    }

    @Test
    public void aLastSearchIsListedAndATapReplaysIt() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        tap(activity, R.id.destinationField);
        tapRow(activity, "Paris");
        tap(activity, R.id.search_btn2);
        // Menu entry 2 brings the form back after the Paris search, now listing that search among
        // its header rows.
        TestApp.tapMenuEntry(activity, 2);
        TestApp.settle(1000);
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        ViewGroup rows = (ViewGroup) form.getView().findViewById(R.id.rechercheHeaderLayout);
        View first = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The child tagged with Integer 0 is taken as the latest search; calling equals on the
            // constant skips children whose tag is null, and if several carry 0 the last one wins.
            if (Integer.valueOf(0).equals(rows.getChildAt(i).getTag())) first = rows.getChildAt(i);
        }
        assertTrue(((TextView) first).getText().toString().startsWith("Paris"));
        first.performClick();
        TestApp.settle(500);
        // Tapping the row replays the saved search without going through the form's fields.
        assertTrue(resultsUrl(activity).contains("destination=Paris&"));
    }

    @Test
    public void theMenuHeaderSearchesACity() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        // The express search field is looked up on the activity rather than in a fragment, as it
        // sits in the menu header.
        EditText field = (EditText) activity.findViewById(R.id.express_search);
        field.setText("Lyon");
        // Sends the keyboard's search action straight to the field; a city typed here gives a
        // goto=rech_ville search carrying the name.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle(500);
        String url = resultsUrl(activity);
        assertTrue(url, url.contains("goto=rech_ville") && url.contains("Lyon"));
    }
}
