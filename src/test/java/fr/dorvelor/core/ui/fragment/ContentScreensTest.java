/*
 * Tests the content screens by reading what they show. texts walks a view tree depth first and
 * joins each visible TextView's text with a trailing '|', skipping whole subtrees that are not
 * VISIBLE, so tests can match substrings such as a title followed by its body. shownPage picks the
 * pager page that is visible to the user, and list unwraps a pull-to-refresh list. Each navigation
 * is followed by TestApp.settle, so loading finishes before the next lookup. One test points the
 * host property at an unreachable address and puts the old value back in a finally block.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.hotel.api.config.HostSetting;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.activity.DiapoActivity;
import fr.dorvelor.core.ui.fragment.brand.BrandArticlesFragment;
import fr.dorvelor.core.ui.fragment.brand.BrandHubFragment;
import fr.dorvelor.core.ui.fragment.flagship.FlagshipListFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailItemFragment;
import fr.dorvelor.core.ui.fragment.news.NewsHubFragment;
import fr.dorvelor.core.ui.fragment.offer.ConditionsFragment;
import fr.dorvelor.core.ui.fragment.offer.OfferPagerFragment;
import fr.dorvelor.core.ui.widget.VideoPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The content screens from the menu and their deep links: offers, news, brand hub and articles, flagships, hotel page, gallery. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /**
     * Buttons and edit fields are TextViews too and are included; a hidden container drops all of
     * its descendants.
     */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            // Each text ends with '|': a title then a body reads "Title|Body|", which is why
            // assertions end their substrings with '|'.
            if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void aTappedNewsOpensItsPageWithTitleTextAndVideoThatLandscapeShowsAlone() throws Exception {
        ContainerActivity activity = TestApp.start("brand/news");
        ListView list = ((PullToRefreshListView) activity.getCurrentFragment().getView().findViewById(R.id.listView)).getRefreshableView();
        // Row 0 is the pull header, row 1 the top story (the most recent news, which has a video).
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TestApp.settle(1000);

        NewsDetailItemFragment page = ((NewsDetailFragment) activity.getCurrentFragment()).getCurrentItemFragment();
        String shown = texts(page.getView());
        // Title and body must be adjacent in this order, so no visible text may sit between them.
        assertTrue(shown, shown.contains("Rooftops reopen|Our rooftops reopen for the season with a new menu.|"));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.viewpagerlayout).getVisibility());
        // Landscape is applied by calling setLandscape directly rather than by rotating; it must
        // hide the text block, leaving the video.
        page.setLandscape(true);
        assertEquals(View.GONE, page.getView().findViewById(R.id.actualitecontent).getVisibility());
    }

    @Test
    public void theHotelPageShowsItsSheetAndWeather() throws Exception {
        ContainerActivity activity = TestApp.start("hotel/H1001");
        HotelFragment page = (HotelFragment) activity.getCurrentFragment();
        String shown = texts(page.getView());
        // The address keeps its line break inside one TextView, so street and city read as a
        // single entry.
        assertTrue(shown, shown.contains("12 rue Halévy\n75009 Paris|"));
        // Only the unit is checked, so the assertion holds whatever temperature is served.
        assertTrue(shown, shown.contains("°C|"));
    }

    /** The page a pager shows (its adapter marks it visible to the user). */
    static Fragment shownPage(Fragment pager) {
        // The child fragment list is null-checked entry by entry. The first page that is both
        // visible to the user and has a view wins; if none does, the test fails with
        // AssertionError.
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page != null && page.getUserVisibleHint() && page.getView() != null) return page;
        }
        throw new AssertionError("no page shown");
    }

    static ListView list(Fragment screen) {
        return ((PullToRefreshListView) screen.getView().findViewById(R.id.listView)).getRefreshableView();
    }

    @Test
    public void anOfferOfTheListShowsItsDetailTermsAndBooksAHotel() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 5);
        TestApp.settle(1500);
        ListView rows = list(activity.getCurrentFragment());
        assertTrue(texts(rows), texts(rows).contains("Weekend in Paris"));
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        TestApp.settle(1500);

        // Only the list item is known: the detail comes by its id, with the participating hotels.
        Fragment page = shownPage((OfferPagerFragment) activity.getCurrentFragment());
        ListView hotels = (ListView) page.getView().findViewById(R.id.listView);
        String shown = texts(page.getView());
        // Both checks share one assert, so a failure prints the page text: the description must be
        // present and exactly three hotels listed.
        assertTrue(shown, shown.contains("Book two nights and enjoy the city.") && hotels.getAdapter().getCount() == 3);
        assertTrue(shown, shown.contains("Hôtel des Arts Paris Opéra|"));
        page.getView().findViewById(R.id.conditions_link).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof ConditionsFragment);
        // Coming back from the terms rebuilds the pager's page, so page and hotels are looked up
        // again below rather than reused.
        activity.onBackPressed();
        TestApp.settle(1000);

        page = shownPage((OfferPagerFragment) activity.getCurrentFragment());
        hotels = (ListView) page.getView().findViewById(R.id.listView);
        // Book is clicked on a row freshly built by the adapter, so this only works if getView
        // itself wires the button.
        hotels.getAdapter().getView(1, null, hotels).findViewById(R.id.hotel_book).performClick();
        TestApp.settle(1000);
        SearchItem search = ((SearchFragment) activity.getCurrentFragment()).searchItem;
        // Booking from a hotel row searches that hotel by its code, H1001, and leaves the
        // destination null.
        assertEquals("H1001", search.getHotelRid());
        assertEquals(null, search.getDestination());

        // An offer for cities lists them, and Book searches the city.
        activity.onBackPressed();
        TestApp.settle(1000);
        // Two backs: from the search form to the offer, then from the offer to the list.
        activity.onBackPressed();
        TestApp.settle(1000);
        rows = list(activity.getCurrentFragment());
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        TestApp.settle(1500);
        page = shownPage((OfferPagerFragment) activity.getCurrentFragment());
        hotels = (ListView) page.getView().findViewById(R.id.listView);
        hotels.getAdapter().getView(1, null, hotels).findViewById(R.id.hotel_book).performClick();
        TestApp.settle(1000);
        // For a city offer, Book fills the destination field with the city instead of setting a
        // hotel code.
        assertEquals("Paris", SearchFragmentTest.text(activity.getCurrentFragment().getView(), R.id.destinationField));
    }

    @Test
    public void offersThatFailToLoadShowTheNoConnectionDialog() throws Exception {
        // The server is started before the host property is read, so the saved value is its
        // address.
        TestApp.server();
        String server = System.getProperty(HostSetting.PROPERTY);
        // Nothing answers on port 1 of the loopback address here, so the offers request fails with
        // no connection.
        System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:1");
        ContainerActivity activity;
        try {
            activity = TestApp.start("brand/offers");
        } finally {
            System.setProperty(HostSetting.PROPERTY, server);
        }
        // The error dialog is the first child fragment of the offers screen, not a fragment of the
        // activity.
        DialogFragment dialog = (DialogFragment) activity.getCurrentFragment().getChildFragmentManager().getFragments().get(0);
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains(activity.getString(R.string.dataservice_error_no_connection_message)));
    }

    @Test
    public void theNewsHubShowsItsTopStoryAndListAndRefreshes() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 6);
        TestApp.settle(1500);
        NewsHubFragment hub = (NewsHubFragment) activity.getCurrentFragment();
        String shown = texts(hub.getView());
        assertTrue(shown, shown.contains("Rooftops reopen|") && shown.contains("A new hotel in Lyon|"));
        PullToRefreshListView pull = (PullToRefreshListView) hub.getView().findViewById(R.id.listView);
        // A pull down the list from its top: down, past the header's height, up.
        long t = SystemClock.uptimeMillis();
        // All events share the down time t, and each move's event time grows with y. The finger
        // goes from y = 100 to 800 in 50 px steps at a fixed x.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 800; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        // Checked right after the up event, before settle lets the reload complete and end the
        // refresh.
        assertTrue(pull.isRefreshing());
        TestApp.settle(1500);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theBrandHubShowsItsSlidesAndOpensTheNewsAndTheFlagships() throws Exception {
        ContainerActivity activity = TestApp.start("brand/home");
        BrandHubFragment hub = (BrandHubFragment) activity.getCurrentFragment();
        StringBuilder slides = new StringBuilder();
        // Every slide that has a view adds its text, so the phrase may be on any page the pager
        // has created, not only the one shown.
        for (Fragment slide : hub.getChildFragmentManager().getFragments()) {
            if (slide != null && slide.getView() != null) slides.append(texts(slide.getView()));
        }
        assertTrue(slides.toString(), slides.toString().contains("Hotels designed for business and leisure travellers."));
        activity.findViewById(R.id.actus_layout).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof NewsHubFragment);
        activity.onBackPressed();
        TestApp.settle(1000);
        activity.findViewById(R.id.flagship_layout).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof FlagshipListFragment);
    }

    @Test
    public void aBrandSlideOpensItsArticleWithItsVideo() throws Exception {
        ContainerActivity activity = TestApp.start("brand/home");
        for (Fragment slide : activity.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (slide != null && slide.getView() != null && texts(slide.getView()).contains("Three minutes in our hotels.")) {
                // The slide's own view takes the tap (the fragment manager's wrapper has no listener).
                ((ViewGroup) slide.getView()).getChildAt(0).performClick();
                break;
            }
        }
        TestApp.settle(1500);
        // Here shownPage is given the article pager the slide opened.
        String shown = texts(shownPage(activity.getCurrentFragment()).getView());
        assertTrue(shown, shown.contains("The film|") && shown.contains("\u25B6 brand.mp4|"));
    }

    @Test
    public void theFlagshipsFoldTheirDescriptionAndOpenTheHotelPage() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 4);
        TestApp.settle(2000);
        Fragment page = shownPage((FlagshipListFragment) activity.getCurrentFragment());
        TextView description = (TextView) page.getView().findViewById(R.id.content_panel);
        // The header toggles the description: the first tap unfolds it with text, and the second
        // folds it again.
        page.getView().findViewById(R.id.flagship_header).performClick();
        TestApp.settle(1000);
        // isShown also checks every ancestor, so a folded parent counts as hidden.
        assertTrue(description.isShown() && description.getText().length() > 0);
        page.getView().findViewById(R.id.flagship_header).performClick();
        TestApp.settle(1000);
        assertFalse(description.isShown());

        page.getView().findViewById(R.id.search_btn).performClick();
        TestApp.settle(1500);
        // The hotel page must be opened with the code of the flagship's own hotel, passed on as
        // HOTEL_RID.
        assertEquals(((Hotel3) page.getArguments().getSerializable("FLAG_HOTEL")).getCode(),
                activity.getCurrentFragment().getArguments().getString("HOTEL_RID"));
    }

    @Test
    public void turningTheHotelPageOpensTheGalleryVideoFirstAndUprightCloses() throws Exception {
        ContainerActivity activity = TestApp.start("hotel/H1001");
        // Unlike RotationTest, this calls onConfigurationChanged directly with the updated
        // resources configuration instead of going through a controller.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DiapoActivity.class.getName(), gallery.getComponent().getClassName());

        DiapoActivity diapo = Robolectric.buildActivity(DiapoActivity.class, gallery).setup().get();
        TestApp.settle(1000);
        Fragment pages = diapo.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The gallery's first shown page must be the video.
        assertTrue(shownPage(pages) instanceof VideoPagerFragment);
        // The private field is read by reflection, so renaming orientationListener breaks this
        // test.
        OrientationEventListener sensor = ReflectionHelpers.getField(diapo, "orientationListener");
        // 80 then 10 degrees goes from nearly sideways back toward upright, after which the
        // gallery must be finishing.
        sensor.onOrientationChanged(80);
        sensor.onOrientationChanged(10);
        assertTrue(diapo.isFinishing());
    }
}
