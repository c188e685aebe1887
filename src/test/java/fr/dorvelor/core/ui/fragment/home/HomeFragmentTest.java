/*
 * Drives the home screen in Robolectric through the app's real activity. Each test starts the app
 * with TestApp and reaches home either logged out or after logging in through the account screen's
 * form. It then reads what the home fragment and its child fragments show and taps their buttons.
 * Child fragments are looked up in home's child fragment manager by their class name used as tag,
 * and texts flattens a view tree into one string so assertions can match runs of labels. Login
 * state and shared preferences outlive a test, so every test first clears them through loggedOut.
 */
package fr.dorvelor.core.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragmentTest;
import fr.dorvelor.core.ui.fragment.account.ReservationListFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailFragment;
import fr.dorvelor.core.ui.fragment.offer.OfferPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mid-scale home (homePageUpscale false): user header, search panel, push footer, reminder. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The texts shown under a view, joined by "|". */
    static String texts(View view) {
        // A null or non-visible view adds nothing, and its children are not visited either, so
        // hidden panels never reach the joined text.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Any TextView, subclasses such as buttons included, adds its text plus the separator. A
        // group holding labels A and B gives "A|B|", so each text ends with "|", which checks such
        // as "Lyon|" rely on.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        // The instanceof test is part of the loop condition, so leaf views skip the loop. Children
        // are visited depth-first in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** A fresh start with no login, none remembered, and no reminder shown today. */
    static void loggedOut() {
        // Clears the account-side state, then empties the "PREFS" preferences with commit so the
        // clear is written before the next start reads them.
        AccountFragmentTest.loggedOut();
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit().clear().commit();
    }

    /** Logs the user in on the account screen, then goes home by the menu. */
    static ContainerActivity homeLoggedIn(String email, String password) throws Exception {
        // Starting from a cleared state keeps an earlier test's login from carrying over.
        loggedOut();
        ContainerActivity activity = TestApp.start(null);
        // Menu entry 7 is the account screen; logged out, it shows the login form filled below.
        TestApp.tapMenuEntry(activity, 7);
        TestApp.settle(1000);
        ((EditText) activity.findViewById(R.id.mailField)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordField)).setText(password);
        activity.findViewById(R.id.connectBtn).performClick();
        // The wait after connect lets the login request finish before menu entry 1 returns to
        // home.
        TestApp.settle(2500);
        TestApp.tapMenuEntry(activity, 1);
        TestApp.settle(2500);
        return activity;
    }

    /**
     * Relies on home tagging each child with its class's full name. It returns null when no child
     * with that tag is in the manager.
     */
    static Fragment child(Fragment parent, Class<?> type) {
        return parent.getChildFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void theHeaderShowsNameAndPointsAndOpensTheAccount() throws Exception {
        // The header is filled from the logged-in profile, and tapping it must replace home with
        // the account fragment.
        ContainerActivity activity = homeLoggedIn("marie.durand@mail.example", "Paris2024");
        HomeFragment home = (HomeFragment) activity.getCurrentFragment();
        assertEquals("Marie Durand", ((TextView) home.getView().findViewById(R.id.userName)).getText().toString());
        assertEquals("8120 points", ((TextView) home.getView().findViewById(R.id.lcahPtNb)).getText().toString());

        home.getView().findViewById(R.id.userheader).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof AccountFragment);
    }

    /** The reminder's page for a booking number. */
    static View reminderPage(Fragment reminder, String booking) {
        // Every child of the reminder's manager is checked, skipping null entries and entries with
        // no view yet. The first page whose visible text contains the booking number wins.
        for (Fragment page : reminder.getChildFragmentManager().getFragments()) {
            if (page != null && page.getView() != null && texts(page.getView()).contains(booking)) {
                return page.getView();
            }
        }
        // Putting the booking number in the error shows which stay had no page.
        throw new AssertionError("no reminder page for " + booking);
    }

    @Test
    public void theReminderShowsTheNextStayOnceADayClosesAndComesBackFromTheBadge() throws Exception {
        ContainerActivity activity = homeLoggedIn("marie.durand@mail.example", "Paris2024");
        HomeFragment home = (HomeFragment) activity.getCurrentFragment();
        Fragment reminder = child(home, ReservationListFragment.class);
        // The stay in two days (check-in open); the one in 40 days without check-in is left out.
        View next = reminderPage(reminder, "R100234");
        String shown = texts(next);
        assertTrue(shown, shown.startsWith("Your next stay|Hôtel des Arts Lyon Part-Dieu\n"));
        // The newline in the expected text shows that the room summary and the booking number sit
        // in one TextView, joined by a line break rather than by the separator.
        assertTrue(shown, shown.contains("|1 room - 2 adults\nBooking number: R100234|See the hotel|Online check-in|Lyon|"));
        assertTrue(shown, shown.contains("°C|"));
        // A single child fragment in the reminder means only one stay is shown.
        assertEquals(1, reminder.getChildFragmentManager().getFragments().size());
        ViewGroup weather = (ViewGroup) next.findViewById(R.id.meteLayout);
        // Tapping the first weather row expands the forecast to three rows.
        weather.getChildAt(0).performClick();
        assertEquals(3, weather.getChildCount());

        // Closing the reminder swaps the search form in as home's child.
        reminder.getView().findViewById(R.id.close_btn).performClick();
        TestApp.settle(1500);
        assertTrue(child(home, SearchFragment.class).isAdded());
        // A resume on the same day leaves the search form.
        home.onResume();
        // The search form must still be there after the direct onResume call, so the reminder does
        // not come back on the same day.
        TestApp.settle(500);
        assertTrue(child(home, SearchFragment.class).isAdded());

        // The bookings badge brings the reminder back even on the same day. The child is looked up
        // afresh after the close.
        activity.findViewById(R.id.resaBtn).performClick();
        TestApp.settle(1500);
        reminder = child(home, ReservationListFragment.class);
        reminderPage(reminder, "R100234").findViewById(R.id.check_in_btn).performClick();
        TestApp.settle(1000);
        // Online check-in opens the booking web view.
        assertTrue(activity.getCurrentFragment() instanceof ResaWebViewFragment);
    }

    @Test
    public void aStayWithoutCheckInOffersItineraryAndCall() throws Exception {
        // This account's stay has no online check-in, so its page shows the four-button row
        // instead.
        ContainerActivity activity = homeLoggedIn("tom.smith@mail.example", "London1");
        Fragment reminder = child(activity.getCurrentFragment(), ReservationListFragment.class);
        View page = reminderPage(reminder, "R100301");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rappelResas4btns).getVisibility());

        page.findViewById(R.id.itineraryBtn).performClick();
        // Itinerary starts an activity whose data is a navigation URI with the hotel's position as
        // query.
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("google.navigation:q="));
        page.findViewById(R.id.callBtn).performClick();
        TestApp.settle(500);
        // The confirmation goes to the page's own manager, the reminder's child fragments.
        String asked = "";
        for (Fragment dialog : reminder.getChildFragmentManager().getFragments()) {
            // The last DialogFragment found wins, and its decor view is flattened to read the
            // question. If none is found, asked stays empty and the assertion fails showing that
            // empty text.
            if (dialog instanceof DialogFragment) asked = texts(((DialogFragment) dialog).getDialog().getWindow().getDecorView());
        }
        assertTrue(asked, asked.contains(" ?|"));
    }

    @Test
    public void thePushFooterShowsOnePushAndOpensItsContent() throws Exception {
        // On a plain start while logged out, home shows the push footer.
        loggedOut();
        ContainerActivity activity = TestApp.start(null);
        HomeFragment home = (HomeFragment) activity.getCurrentFragment();
        PushFooterFragment footer = (PushFooterFragment) child(home, PushFooterFragment.class);
        String shown = texts(footer.getView());
        // The footer shows either an offer or a news item. Both are accepted, and the flag records
        // which screen the tap must lead to.
        boolean offer = shown.startsWith("Special offer|");
        assertTrue(shown, offer ? shown.contains("Offer of the moment|Paris for the weekend|") : shown.startsWith("News|Headline|"));

        // The footer fragment's own view takes the tap (its wrapper has no listener).
        footer.pushFooterView.performClick();
        TestApp.settle(1500);
        // An offer push opens the offer pager. A news push opens the news detail, whose current
        // page fragment holds the headline.
        if (offer) {
            OfferPagerFragment pager = (OfferPagerFragment) activity.getCurrentFragment();
            assertTrue(texts(pager.getView()).contains("Weekend in Paris"));
        } else {
            NewsDetailFragment pager = (NewsDetailFragment) activity.getCurrentFragment();
            assertTrue(texts(pager.getCurrentItemFragment().getView()).contains("Rooftops reopen|"));
        }
    }
}
