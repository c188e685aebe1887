/*
 * Starts ContainerActivity through TestApp under different saved states and checks what the user
 * sees first. Session tests call TestApp.newProcess before each start and log in with remember-me
 * on or off. They then read SessionManager and UserDataCache after a fresh start. The background
 * case edits the TIMEOUT_KEY value written when the activity stops, and the last case reads the
 * PARAMS values and base URL set up at start.
 */
package fr.dorvelor.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;
import com.hotel.api.config.AppConfig;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.fragment.InfoFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: home under the bar, the remembered session, the 12-hour reset, the build flavour. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityStartTest {

    @Test
    public void startShowsTheHomeScreenUnderTheBarWithTheMenuBehind() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);

        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        assertTrue(activity.getCurrentFragment().isVisible());
        assertEquals(View.VISIBLE, activity.getHeaderView().findViewById(R.id.actionbar_logo).getVisibility());
        assertEquals(View.VISIBLE, activity.getHeaderView().findViewById(R.id.menu_btn).getVisibility());
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        ListView menu = (ListView) activity.findViewById(R.id.menu_listView);
        // Only a lower bound is checked, so adding menu rows keeps this passing.
        assertTrue(menu.getCount() > 10);
    }

    @Test
    public void aRememberedLoginIsLoggedInAgainAtTheNextStart() throws Exception {
        TestApp.newProcess();
        // Remember-me true is what the next start relies on to log in again after newProcess.
        TestApp.login(TestApp.start(null), "marie.durand@mail.example", "Paris2024", true);
        assertTrue(SessionManager.getInstance().isLoggedIn());

        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);

        assertTrue(SessionManager.getInstance().isLoggedIn());
        // The cache must already be filled at start and hold at least one card.
        assertTrue(UserDataCache.initialized);
        assertTrue(UserDataCache.hasAnyCard());
        // The user header lives in the activity's content, not in the bar, and shows the logged-in
        // user's name.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userheader).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.userName)).getText().toString().contains("Marie"));
    }

    @Test
    public void withoutRememberMeTheNextStartIsLoggedOut() throws Exception {
        TestApp.newProcess();
        // The same login with remember-me off.
        TestApp.login(TestApp.start(null), "tom.smith@mail.example", "London1", false);
        assertTrue(SessionManager.getInstance().isLoggedIn());

        TestApp.newProcess();
        TestApp.start(null);

        assertFalse(SessionManager.getInstance().isLoggedIn());
        // The cache is initialised at start even with no session.
        assertTrue(UserDataCache.initialized);
    }

    @Test
    public void afterTwelveHoursInTheBackgroundTheAppShowsHomeAgain() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 12);
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof InfoFragment);

        TestApp.controller.pause().stop();
        // The stop time is stored in seconds: it is compared with currentTimeMillis / 1000 within
        // a 60 second margin.
        long stopped = activity.getSharedPreferences("SHARED_PREFS", 0).getLong("TIMEOUT_KEY", -1);
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - stopped) < 60);
        // A short stay in the background keeps the info screen.
        TestApp.controller.restart().start().resume();
        TestApp.settle(500);
        assertTrue(activity.getCurrentFragment() instanceof InfoFragment);

        TestApp.controller.pause().stop();
        // Moving the stop time back by 12 * 3600 + 60 = 43260 seconds puts it past twelve hours,
        // so the next resume must show home.
        activity.getSharedPreferences("SHARED_PREFS", 0).edit().putLong("TIMEOUT_KEY", stopped - 12 * 3600 - 60).commit();
        TestApp.controller.restart().start().resume();
        TestApp.settle(500);
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
    }

    @Test
    public void theAssetsFileMakesThisATestBuild() throws Exception {
        ContainerActivity activity = TestApp.start(null);

        // The default is true, so this passes only if the start wrote false.
        assertFalse(activity.getSharedPreferences("PARAMS", 0).getBoolean("IS_BUILD_PROD", true));
        // The stored GCM app id must be the test one from resources.
        assertEquals(activity.getString(R.string.capptain_gcm_app_id_test),
                activity.getSharedPreferences("PARAMS", 0).getString("CAPPTAIN_GCM_ID", null));
        // The base URL is the failure message, so a wrong host is shown.
        assertTrue(AppConfig.getBaseUrl(), AppConfig.getBaseUrl().contains("rec1-"));
        // Two different AppConfig classes are checked, the API one above and the brand one here;
        // the full name keeps them apart.
        assertFalse(fr.dorvelor.core.brands.AppConfig.isBuildProd(activity));
    }
}
