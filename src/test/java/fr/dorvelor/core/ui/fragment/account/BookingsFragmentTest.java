/*
 * Drives the bookings screen end to end under Robolectric against the local server. Each test logs
 * in or out through AccountFragmentTest, starts ContainerActivity through TestApp, clicks views
 * and waits with TestApp.settle before checking the current fragment, its arguments or the list
 * rows. Rows are read by asking the wrapped BookingListAdapter for fresh views, so positions count
 * adapter items and skip list headers; only the check-in step reads a child that is on screen. The
 * static helpers texts, pull and dialogText are also used by FavoritesFragmentTest, and the
 * @Before step runs before each test.
 */
package fr.dorvelor.core.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.BookingPages;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My bookings (menu entry 8, deep link user/reservations) against the local server: the upcoming
 * and past sections with the "more" rule, pull to refresh, the booking rows' buttons, the one-time
 * check-in interstitial, and finding a booking by number, name and arrival date.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingsFragmentTest {

    /**
     * Without this reset, a booking found in one test would still show in the lists of later tests
     * run in the same JVM and shift their row counts. So the static field, the stored key and the
     * logged-out list are all cleared.
     */
    @Before
    public void forgetFoundBookings() throws Exception {
        // Bookings found by a search stay in a static list for the whole JVM.
        Field searched = UserDataCache.class.getDeclaredField("searchedReservations");
        // setAccessible lets the reflective write go through whatever the field's access modifier
        // is. Null works as the target because the field is static.
        searched.setAccessible(true);
        searched.set(null, null);
        AnalyticsHelper.removeObject("SEARCHED_RESAS_KEY");
        UserDataCache.clearLoggedOutReservations();
    }

    @Test
    public void deepLinkListsUpcomingAndPastStaysWithMoreRefreshAndRebook() throws Exception {
        // logged in with "remember me", then the app restarts: the link restores the session first
        AccountFragmentTest.logIn("tom.smith@mail.example", "London1", true);
        // restart drops the in-memory session, so the deep link must restore it from the
        // remembered login before the list can load.
        AccountFragmentTest.restart();
        ContainerActivity activity = TestApp.start("user/reservations");
        assertTrue(activity.getCurrentFragment() instanceof BookingsFragment);
        assertTrue(activity.findViewById(R.id.resasListView).isShown());

        // The expected layout is header, one upcoming stay, header, one past stay, then the "more"
        // row.
        ListView list = list(activity);
        List<String> rows = rows(list);
        assertEquals("Upcoming stays", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).contains("R100301"));
        assertEquals("Past stays", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).contains("Hôtel des Arts Paris Opéra"));
        assertEquals(activity.getString(R.string.myResas_more_label), rows.get(4));
        assertEquals(5, rows.size());
        // "more" shows two more past stays each tap, up to the four Tom has; then the search prompt
        row(list, 4).performClick();
        assertEquals(7, rows(list).size());
        row(list, 6).performClick();
        rows = rows(list);
        assertEquals(8, rows.size());
        assertTrue(rows.get(6), rows.get(6).contains("Lumen London Bridge"));
        assertEquals(activity.getString(R.string.myResas_dont_find_your_booking_label), rows.get(7));

        // pull to refresh reads the bookings again and redraws the list (from one past stay)
        Object before = adapter(list);
        pull(activity.findViewById(R.id.resasListView));
        TestApp.settle(1500);
        assertNotSame(before, adapter(list));
        // The pull indicator must be closed once the reload has finished, or the list would stay
        // in its refreshing state.
        assertFalse(((PullToRefreshListView) activity.findViewById(R.id.resasListView)).isRefreshing());
        assertEquals(5, rows(list).size());

        // a past stay: its hotel page, then the search form for the same hotel
        row(list, 3).findViewById(R.id.seeFHBtn).performClick();
        TestApp.settle(1000);
        assertEquals("H1001", activity.getCurrentFragment().getArguments().getString("HOTEL_RID"));
        assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
        activity.onBackPressed();
        TestApp.settle(1000);
        // The list is fetched from the activity again after going back instead of reusing the
        // earlier reference.
        row(list(activity), 3).findViewById(R.id.rebookBtn).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        assertEquals("H1001", ((SearchItem) activity.getCurrentFragment().getArguments().getSerializable("SEARCH_ITEM")).getHotelRid());
    }

    @Test
    public void checkInInterstitialOnceThenSeeTheBookingAndCheckIn() throws Exception {
        ContainerActivity activity = AccountFragmentTest.logIn("marie.durand@mail.example", "Paris2024", false);
        // Precondition: before the first visit the flag is either unset or true, so the
        // interstitial is due.
        assertTrue(activity.getSharedPreferences("PARAMS", Context.MODE_PRIVATE).getBoolean("showIntersticielResas", true));
        TestApp.tapMenuEntry(activity, 8);
        TestApp.settle(1500);

        View interstitial = activity.findViewById(R.id.intersticiel_layout);
        assertEquals(View.VISIBLE, interstitial.getVisibility());
        // The flag is already false while the interstitial is still visible. It is written when
        // the interstitial is shown, not when it is dismissed.
        assertFalse(activity.getSharedPreferences("PARAMS", Context.MODE_PRIVATE).getBoolean("showIntersticielResas", true));
        interstitial.performClick();
        TestApp.settle(1000);
        // A null lookup means tapping removes the interstitial view from the hierarchy, not just
        // hides it.
        assertNull(activity.findViewById(R.id.intersticiel_layout));

        ListView list = list(activity);
        assertTrue(rows(list).get(1).contains("R100234"));
        row(list, 1).findViewById(R.id.seeResaBtn).performClick();
        TestApp.settle(1000);
        // The booking page URL carries the booking number and the guest's surname as well as the
        // rech_myres target.
        String url = activity.getCurrentFragment().getArguments().getString("URL");
        assertTrue(url, url.contains("goto=rech_myres") && url.contains("R100234") && url.contains("Durand"));
        activity.onBackPressed();
        TestApp.settle(1000);
        // After going back the interstitial view exists again but stays GONE, so it is shown only
        // once.
        assertEquals(View.GONE, activity.findViewById(R.id.intersticiel_layout).getVisibility());

        // the button of the row on screen slides out, then the check-in page opens
        list = list(activity);
        // The adapter position is turned into a child index. The header count is added and the
        // first visible position is taken away, so with one header and nothing scrolled, position
        // 1 is child 2.
        View checkIn = list.getChildAt(1 + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.check_in_btn);
        assertEquals(View.VISIBLE, checkIn.getVisibility());
        checkIn.performClick();
        TestApp.settle(1500);
        assertTrue(activity.getCurrentFragment() instanceof ResaWebViewFragment);
        url = activity.getCurrentFragment().getArguments().getString("URL");
        // The check-in button opens the same web fragment with the welcome target instead of
        // rech_myres.
        assertTrue(url, url.contains("goto=welcome") && url.contains("R100234") && url.contains("Durand"));
    }

    @Test
    public void findABookingByNumberNameAndArrivalDate() throws Exception {
        // Logged out with no stored bookings, the screen falls back to the search form alone.
        AccountFragmentTest.loggedOut();
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 8);
        TestApp.settle(1000);
        // nothing to list: the search form alone, once
        assertEquals(View.GONE, activity.findViewById(R.id.resasListView).getVisibility());
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.linearLayout);
        ((EditText) form.findViewById(R.id.resaNumberField)).setText("R100234");
        ((EditText) form.findViewById(R.id.resaNameField)).setText("Durand");

        // the arrival date from the calendar: in two days
        form.findViewById(R.id.resaArrivalDateField).performClick();
        TestApp.settle(1000);
        // The day is picked in the calendar by its content description, in yyyy-MM-dd form for the
        // date two days ahead. The first matching view is clicked.
        Calendar arrival = Calendar.getInstance();
        arrival.add(Calendar.DAY_OF_MONTH, 2);
        ArrayList<View> days = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(days, new SimpleDateFormat("yyyy-MM-dd").format(arrival.getTime()),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        days.get(0).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof BookingsFragment);
        form = (ViewGroup) activity.findViewById(R.id.linearLayout);
        // The field shows the picked date as dd MMM yyyy in the default locale, so the expected
        // text is built with the same pattern.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(arrival.getTime()),
                ((TextView) form.findViewById(R.id.resaArrivalDateField)).getText().toString());

        // offline: a dialog, and no page
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved and set to null so that the app sees no connection. It is
        // restored afterwards so that the next search can reach the server.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        form.findViewById(R.id.searchBtn).performClick();
        TestApp.settle(500);
        assertTrue(activity.getCurrentFragment() instanceof BookingsFragment);
        assertTrue(dialogText(activity.getCurrentFragment()).contains(activity.getString(R.string.accor_resa_error_networkunavailable)));
        shadowOf(connectivity).setActiveNetworkInfo(online);

        form.findViewById(R.id.searchBtn).performClick();
        // The "&" after the day number keeps a partial match out: arrival day 3 must not pass on a
        // URL holding jour_arrivee=31.
        TestApp.settle(300);
        ResaWebViewFragment page = (ResaWebViewFragment) activity.getCurrentFragment();
        String url = BookingPages.loaded(page);
        assertTrue(url, url.contains("goto=rech_myres") && url.contains("R100234") && url.contains("Durand")
                && url.contains("jour_arrivee=" + arrival.get(Calendar.DAY_OF_MONTH) + "&"));
        // Playing the page answer sends the app back to BookingsFragment with a confirmation
        // dialog, and the found booking is now listed as upcoming.
        BookingPages.playPage(page, url);
        TestApp.settle(1500);
        assertTrue(activity.getCurrentFragment() instanceof BookingsFragment);
        assertTrue(dialogText(activity.getCurrentFragment()).contains(activity.getString(R.string.myResas_alert_addconfirmation)));
        List<String> rows = rows(list(activity));
        assertEquals("Upcoming stays", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).contains("Hôtel des Arts Lyon Part-Dieu") && rows.get(1).contains("R100234"));
    }

    /**
     * Returns the inner ListView that the pull-to-refresh wrapper holds. Headers and adapter
     * belong to this inner list.
     */
    static ListView list(ContainerActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.resasListView)).getRefreshableView();
    }

    /**
     * The pull-to-refresh list wraps the real adapter in a HeaderViewListAdapter, so it is
     * unwrapped to reach BookingListAdapter.
     */
    static BookingListAdapter adapter(ListView list) {
        return (BookingListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * A null convertView makes the adapter inflate a new row each call, so the result is never a
     * recycled on-screen view.
     */
    static View row(ListView list, int position) {
        return adapter(list).getView(position, null, list);
    }

    /** Each row's visible texts, as one line. */
    static List<String> rows(ListView list) {
        // trim drops the leading space that texts puts before each text. A row with no visible
        // text gives "".
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(row(list, i), text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    public static void texts(View view, StringBuilder text) {
        // A view that is GONE or INVISIBLE ends the walk, so none of its children are read even if
        // they are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons are TextViews, so their labels go into the text as well; each piece gets a
            // leading space.
            text.append(' ').append(((TextView) view).getText());
        }
        // The instanceof check is in the loop condition, so a plain view gets no loop pass.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** A finger pulls the list down from its top and lets go. */
    public static void pull(View view) throws Exception {
        // The touch goes down at y 50 and moves in 10-pixel steps from 60 to 700, which is 65
        // moves, with each event's time moved on by y milliseconds. It is released at 700.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 700; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** The texts of the last dialog a fragment shows (its child fragments). */
    public static String dialogText(Fragment fragment) {
        StringBuilder text = new StringBuilder();
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null) {
                // The text is cleared for each showing dialog, so only the last one in fragment
                // order counts. If no dialog is showing, the result is "".
                text.setLength(0);
                texts(((DialogFragment) child).getDialog().getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }
}
