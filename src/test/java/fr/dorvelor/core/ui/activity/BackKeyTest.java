/*
 * Presses back on ContainerActivity after links and menu taps and checks which fragment becomes
 * current each time. A news detail opened by a link goes back to the news hub, then home. An offer
 * pager goes back to the offers list. A results screen stacked on the info screen goes back to it,
 * and a final back from home finishes the activity. A second case checks that leaving the calendar
 * gives the bar back its menu button and logo and hides the calendar group.
 */
package fr.dorvelor.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.fragment.CalendarFragment;
import fr.dorvelor.core.ui.fragment.InfoFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.news.NewsHubFragment;
import fr.dorvelor.core.ui.fragment.offer.OffersListFragment;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back key: hubs rebuilt under detail screens reached directly, home under root screens, the calendar's bar. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    /**
     * Presses back and allows up to 5000 ms for the given screen to become current.
     */
    private static void back(ContainerActivity activity, BooleanSupplier until) throws InterruptedException {
        activity.onBackPressed();
        TestApp.settleUntil(until, 5000);
    }

    @Test
    public void backLeadsToTheHubThenHomeThenOut() throws Exception {
        ContainerActivity activity = TestApp.start("brand/news/0");
        TestApp.settleUntil(() -> activity.getCurrentFragment().getClass().getSimpleName().equals("NewsDetailFragment"), 5000);

        // The detail was the very first screen, yet back leads to its hub, and only a second back
        // leads home.
        back(activity, () -> activity.getCurrentFragment() instanceof NewsHubFragment);
        assertEquals(NewsHubFragment.class, activity.getCurrentFragment().getClass());
        back(activity, () -> activity.getCurrentFragment() instanceof HomeFragment);
        assertEquals(HomeFragment.class, activity.getCurrentFragment().getClass());

        // The offer link reaches the running activity as a new intent between pause and resume, as
        // it would when tapped while the app is open.
        TestApp.controller.pause().newIntent(TestApp.intent("brand/offers/0")).resume();
        TestApp.settleUntil(() -> activity.getCurrentFragment().getClass().getSimpleName().equals("OfferPagerFragment"), 10000);
        back(activity, () -> activity.getCurrentFragment() instanceof OffersListFragment);
        assertEquals(OffersListFragment.class, activity.getCurrentFragment().getClass());

        // A screen stacked on another goes back to it.
        TestApp.tapMenuEntry(activity, 12);
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof InfoFragment, 3000);
        TestApp.controller.pause().newIntent(TestApp.intent("searchresults/Paris")).resume();
        // A fixed settle is used because the results screen's class is not checked before pressing
        // back.
        TestApp.settle(1000);
        back(activity, () -> activity.getCurrentFragment() instanceof InfoFragment);
        assertEquals(InfoFragment.class, activity.getCurrentFragment().getClass());

        back(activity, () -> activity.getCurrentFragment() instanceof HomeFragment);
        // The info screen came from the menu, so back from it lands home without finishing the
        // activity.
        assertFalse(activity.isFinishing());
        // On home, back finishes the activity. This is checked at once, with no settling.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Tapping the arrival field opens the calendar, which hides menu_btn and shows calendar_group.
     * Back must return home and undo both.
     */
    @Test
    public void backFromTheCalendarGivesTheBarItsButtonsAgain() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        activity.findViewById(R.id.arrivalField).performClick();
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof CalendarFragment, 3000);
        assertEquals(View.GONE, activity.getHeaderView().findViewById(R.id.menu_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.getHeaderView().findViewById(R.id.calendar_group).getVisibility());

        back(activity, () -> activity.getCurrentFragment() instanceof HomeFragment);
        assertEquals(HomeFragment.class, activity.getCurrentFragment().getClass());
        assertEquals(View.VISIBLE, activity.getHeaderView().findViewById(R.id.menu_btn).getVisibility());
        assertEquals(View.GONE, activity.getHeaderView().findViewById(R.id.calendar_group).getVisibility());
        assertEquals(View.VISIBLE, activity.getHeaderView().findViewById(R.id.actionbar_logo).getVisibility());
    }
}
