/*
 * Opens app links at start through TestApp.start(link), or in the running activity through
 * assertOpens, and checks the fragment each path leads to. The first test walks a table of path
 * and class pairs in order, so each link opens over the screen the previous one left. It also
 * checks that a hotel link's query values land in PARAMS and that a results link adds one back
 * stack entry. The second test covers malformed or value-less links. The third covers user paths
 * after a remembered login.
 */
package fr.dorvelor.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;
import fr.dorvelor.core.ui.fragment.account.CreateAccountFragment;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;
import fr.dorvelor.core.ui.fragment.account.MyInfosFragment;
import fr.dorvelor.core.ui.fragment.brand.BrandHubFragment;
import fr.dorvelor.core.ui.fragment.flagship.FlagshipListFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailFragment;
import fr.dorvelor.core.ui.fragment.news.NewsHubFragment;
import fr.dorvelor.core.ui.fragment.offer.OfferPagerFragment;
import fr.dorvelor.core.ui.fragment.offer.OffersListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's links (a push, a browser): each path opens its screen; user paths wait for the session. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** Opens the link in the running app as a second tap on a link does (the app pauses, takes it, resumes). */
    private static void assertOpens(ContainerActivity activity, String link, Class<?> expected) throws InterruptedException {
        TestApp.controller.pause().newIntent(TestApp.intent(link)).resume();
        // Both the class and the resumed state are awaited, so a fragment still being added does
        // not pass.
        TestApp.settleUntil(() -> expected.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().isResumed(), 8000);
        // The link is the failure message, naming the path that opened the wrong screen.
        assertEquals(link, expected, activity.getCurrentFragment().getClass());
    }

    @Test
    public void eachPathOpensItsScreen() throws Exception {
        TestApp.newProcess();
        // The hotel link's query values are stored one by one in PARAMS, and the promo code also
        // sets CODEPROMO_RECEIVED.
        ContainerActivity activity = TestApp.start("hotel/H1001?merchantid=M42&sourceid=S7&code_promo=SUMMER");
        assertEquals(HotelFragment.class, activity.getCurrentFragment().getClass());
        SharedPreferences params = activity.getSharedPreferences("PARAMS", 0);
        assertEquals("M42", params.getString("merchantid", null));
        assertEquals("S7", params.getString("sourceid", null));
        assertEquals("SUMMER", params.getString("code_promo", null));
        assertTrue(params.getBoolean("CODEPROMO_RECEIVED", false));

        // Pairs of a path and its expected screen, read two at a time. Their order matters, since
        // each opens over the screen the one before left. The geo link gives two numbers with
        // commas as decimal marks, separated by a slash.
        Object[] links = {
            "accountcreation", CreateAccountFragment.class,
            "authentication", AccountFragment.class,
            "homepage", HomeFragment.class,
            "search", SearchFragment.class,
            "searchresults/Paris", ResaWebViewFragment.class,
            "homepage", HomeFragment.class,
            "searchresultsgeo/48,8566/2,3522", ResaWebViewFragment.class,
            "brand/home", BrandHubFragment.class,
            "brand/selection/1", FlagshipListFragment.class,
            "brand/offers", OffersListFragment.class,
            "brand/offers/0", OfferPagerFragment.class,
            "brand/news", NewsHubFragment.class,
            "brand/news/0", NewsDetailFragment.class,
            // Logged out, a user path shows the account screen once the session is found missing.
            "user/favorites", AccountFragment.class,
        };
        // Steps by 2 through the pairs, so the table must hold an even number of entries.
        for (int i = 0; i < links.length; i += 2) {
            assertOpens(activity, (String) links[i], (Class<?>) links[i + 1]);
            // The account creation form waits for its terms setting (left before, it would fail).
            TestApp.settle("accountcreation".equals(links[i]) ? 3000 : 0);
        }
        // A search results link stacks on the screen it came over: back returns there.
        assertOpens(activity, "homepage", HomeFragment.class);
        // Opened over home, the results link leaves exactly one back stack entry.
        assertOpens(activity, "searchresults/Lyon", ResaWebViewFragment.class);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aMalformedLinkOpensNoResults() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        // A geo link whose values are not numbers opens the search form with nothing stacked.
        assertOpens(activity, "searchresultsgeo/48.85N/east", SearchFragment.class);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Without their value, results links open the search form and a welcome link the account.
        assertOpens(activity, "searchresultsgeo", SearchFragment.class);
        assertOpens(activity, "searchresults", SearchFragment.class);
        assertOpens(activity, "user/welcome", AccountFragment.class);
    }

    @Test
    public void userPathsWaitForTheRememberedSession() throws Exception {
        TestApp.newProcess();
        // Remember-me on, so the next process can restore the session.
        TestApp.login(TestApp.start(null), "marie.durand@mail.example", "Paris2024", true);

        TestApp.newProcess();
        // Started straight on a user path in a fresh process, favourites must open with the
        // session back.
        ContainerActivity activity = TestApp.start("user/favorites");
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals(FavoritesFragment.class, activity.getCurrentFragment().getClass());

        // joinLCAH and user/home land on the account screen, while a welcome path with a value
        // opens the results web view.
        Object[] links = {
            "user/reservations", BookingsFragment.class,
            "user/joinLCAH", AccountFragment.class,
            "user/informations", MyInfosFragment.class,
            "user/home", AccountFragment.class,
            "user/welcome/R100234", ResaWebViewFragment.class,
        };
        for (int i = 0; i < links.length; i += 2) {
            // Each link follows a newProcess call, and the session must still be logged in once
            // the screen opens.
            TestApp.newProcess();
            assertOpens(activity, (String) links[i], (Class<?>) links[i + 1]);
            assertTrue(SessionManager.getInstance().isLoggedIn());
        }
    }
}
