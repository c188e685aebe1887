/*
 * Drives the started ContainerActivity through menu entries and header buttons, then reads the
 * visibility of views in its header to check how the bar reacts to each screen. Each test calls
 * TestApp.newProcess and TestApp.start(null) first. Two of them log in, since the booking reminder
 * and the favourites controls are checked only with a session. Each screen change is awaited with
 * settleUntil on the current fragment's class before the bar is read.
 */
package fr.dorvelor.core.ui.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.InfoFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;
import fr.dorvelor.core.ui.fragment.account.ReservationListFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom action bar: its button, title or logo, care group, booking reminder and favourites controls. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarViewTest {

    /**
     * Looks the id up in the header view, not in the activity's content, so every id passed here
     * must belong to the bar.
     */
    private static int visibility(ContainerActivity activity, int id) {
        return activity.getHeaderView().findViewById(id).getVisibility();
    }

    /**
     * Home shows the logo and care group. Menu entry 12 opens the info screen, which swaps the
     * logo for a title. The account hides the care group, and menu_btn then returns home, where it
     * opens the sliding menu instead.
     */
    @Test
    public void theBarFollowsTheScreen() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        assertEquals(View.VISIBLE, visibility(activity, R.id.actionbar_logo));
        assertEquals(View.GONE, visibility(activity, R.id.actionbar_title));
        assertEquals(View.VISIBLE, visibility(activity, R.id.careactionbargroup));

        TestApp.tapMenuEntry(activity, 12);
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof InfoFragment, 3000);
        assertEquals(View.GONE, visibility(activity, R.id.actionbar_logo));
        // The expected title is the info label in upper case, so a change to that string resource
        // shows up here in capitals.
        assertEquals(activity.getString(R.string.infos_navBar_label).toUpperCase(),
                ((TextView) activity.getHeaderView().findViewById(R.id.actionbar_title)).getText().toString());

        // The profile button opens the account, where the care group is hidden.
        activity.getHeaderView().findViewById(R.id.profileBtn).performClick();
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof AccountFragment, 3000);
        assertEquals(AccountFragment.class, activity.getCurrentFragment().getClass());
        assertEquals(View.GONE, visibility(activity, R.id.careactionbargroup));

        // Away from home the bar's button goes back: here to home, the logo and the menu button again.
        activity.getHeaderView().findViewById(R.id.menu_btn).performClick();
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof HomeFragment, 3000);
        assertEquals(HomeFragment.class, activity.getCurrentFragment().getClass());
        assertEquals(View.VISIBLE, visibility(activity, R.id.actionbar_logo));
        // On home the same button toggles the sliding menu instead of going back. This is checked
        // straight after the click, with no settling.
        activity.getHeaderView().findViewById(R.id.menu_btn).performClick();
        assertTrue(activity.getSlidingMenu().isMenuShowing());
    }

    /**
     * Menu entry 1 leads home once logged in. The reminder button can appear later than the
     * fragment, so the wait covers both conditions.
     */
    @Test
    public void theBookingReminderShowsTheComingStaysOnHome() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        TestApp.login(activity, "marie.durand@mail.example", "Paris2024", false);
        TestApp.tapMenuEntry(activity, 1);
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof HomeFragment
                && visibility(activity, R.id.resaBtn) == View.VISIBLE, 5000);

        assertEquals(View.VISIBLE, visibility(activity, R.id.resaBtn));
        // Of her three bookings only the stay with online check-in open is near enough to remind.
        assertEquals("1", ((TextView) activity.getHeaderView().findViewById(R.id.resaNumber)).getText().toString());
        // The reminder's list is then looked up by its class name as tag among the current
        // screen's child fragments, not as a top-level screen.
        activity.getHeaderView().findViewById(R.id.resaBtn).performClick();
        TestApp.settle(1500);
        assertNotNull(activity.getCurrentFragment().getChildFragmentManager()
                .findFragmentByTag(ReservationListFragment.class.getName()));
    }

    /**
     * Menu entry 9 opens favourites. editFavs and OkBtn take turns being visible, and each swap is
     * read straight after the click, so the test expects it to happen within the click itself.
     */
    @Test
    public void favouritesSwitchBetweenEditAndOk() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        TestApp.login(activity, "marie.durand@mail.example", "Paris2024", false);
        TestApp.tapMenuEntry(activity, 9);
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof FavoritesFragment
                && visibility(activity, R.id.editFavs) == View.VISIBLE, 5000);

        assertEquals(View.VISIBLE, visibility(activity, R.id.editFavs));
        activity.getHeaderView().findViewById(R.id.editFavs).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.editFavs));
        assertEquals(View.VISIBLE, visibility(activity, R.id.OkBtn));
        activity.getHeaderView().findViewById(R.id.OkBtn).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.editFavs));
        assertEquals(View.GONE, visibility(activity, R.id.OkBtn));
    }
}
