/*
 * Runs the home screen with a Resources shadow that reports homePageUpscale as true, and each test
 * expects ContainerActivity to open on HomeFragment2. The tests read the fragment's fields
 * (currentHotel, flagImage, blurImage, searchContainer) and FlagshipListFragment's static and
 * instance state directly. They use HomeFragmentTest's texts and child helpers and
 * AccountFragmentTest's restart.
 */
package fr.dorvelor.core.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragmentTest;
import fr.dorvelor.core.ui.fragment.flagship.FlagshipListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The up-scale home (the build's bool homePageUpscale switched on for these tests). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeFragment2Test.UpscaleBuild.class)
public class HomeFragment2Test {

    /** The resources of an up-scale build: homePageUpscale is true, every other value as built. */
    @Implements(Resources.class)
    public static class UpscaleBuild extends ShadowResources {
        /**
         * The Resources instance this shadow stands over, needed to reach its real methods.
         */
        @RealObject
        Resources resources;

        @Implementation
        public boolean getBoolean(int id) {
            // For homePageUpscale the result is true without a lookup. Every other id goes through
            // the reflector to the real getBoolean, which avoids calling back into this shadow.
            return id == R.bool.homePageUpscale || reflector(Built.class, resources).getBoolean(id);
        }

        @ForType(Resources.class)
        interface Built {
            @Direct
            boolean getBoolean(int id);
        }
    }

    @Test
    public void aRandomFlagshipShowsWithItsBlurredCopyAndInspireOpensItsPage() throws Exception {
        HomeFragmentTest.loggedOut();
        ContainerActivity activity = TestApp.start(null);
        HomeFragment2 home = (HomeFragment2) activity.getCurrentFragment();
        View root = home.getView();
        assertEquals(home.currentHotel.getName(), ((TextView) root.findViewById(R.id.hotel_name)).getText().toString());
        BitmapDrawable sharp = (BitmapDrawable) home.flagImage.getDrawable();
        BitmapDrawable blurred = (BitmapDrawable) home.blurImage.getDrawable();
        assertNotNull(sharp);
        // Different bitmap objects show that the blurred image is its own copy and not the sharp
        // one reused.
        assertNotSame(sharp.getBitmap(), blurred.getBitmap());

        root.findViewById(R.id.inspirelayout).performClick();
        TestApp.settle(1500);
        FlagshipListFragment list = (FlagshipListFragment) activity.getCurrentFragment();
        // The flagship list opens on the hotel shown at home through its static current hotel
        // code.
        assertEquals(home.currentHotel.getCode(), FlagshipListFragment.currentHotelCode);
        assertTrue(list.bitmap != null);
        // the page on screen (the pager keeps its neighbours' pages beside it)
        for (int i = 0; i < list.pager.getChildCount(); i++) {
            View page = list.pager.getChildAt(i);
            // The pager keeps neighbouring pages as children too, and only the page whose left
            // edge equals the pager's scroll offset is on screen.
            if (page.getLeft() == list.pager.getScrollX()) {
                // The "|" after the name makes sure the whole name comes first, not just a longer
                // name that starts with it.
                assertTrue(HomeFragmentTest.texts(page), HomeFragmentTest.texts(page).startsWith(home.currentHotel.getName() + "|"));
                return;
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void theSearchButtonOpensTheSearchOverTheBlurAndCloseHidesIt() throws Exception {
        HomeFragmentTest.loggedOut();
        ContainerActivity activity = TestApp.start(null);
        HomeFragment2 home = (HomeFragment2) activity.getCurrentFragment();
        home.getView().findViewById(R.id.search_btn).performClick();
        TestApp.settle(1500);
        HomeSearchFragment search = (HomeSearchFragment) HomeFragmentTest.child(home, HomeSearchFragment.class);
        assertTrue(search.getView().isShown());
        // While search is open the sharp image is hidden and the blurred one is shown behind it.
        assertEquals(View.VISIBLE, home.blurImage.getVisibility());
        assertEquals(View.GONE, home.flagImage.getVisibility());

        search.getView().findViewById(R.id.close_btn).performClick();
        TestApp.settle(1500);
        // Close hides the whole search container and turns the image swap back.
        assertEquals(View.GONE, home.searchContainer.getVisibility());
        assertEquals(View.VISIBLE, home.flagImage.getVisibility());
        assertEquals(View.GONE, home.blurImage.getVisibility());
    }

    @Test
    public void aRememberedLoginShowsTheHeaderOnceTheProfileLoads() throws Exception {
        HomeFragmentTest.loggedOut();
        ContainerActivity activity = TestApp.start(null);
        // Menu entry 7 opens the login form.
        TestApp.tapMenuEntry(activity, 7);
        TestApp.settle(1000);
        ((EditText) activity.findViewById(R.id.mailField)).setText("marie.durand@mail.example");
        ((EditText) activity.findViewById(R.id.passwordField)).setText("Paris2024");
        activity.findViewById(R.id.rememberCheckBox).performClick();
        activity.findViewById(R.id.connectBtn).performClick();
        TestApp.settle(2500);
        // A restart: the login, its cookies and the cached user data are gone, the remembered login stays.
        AccountFragmentTest.restart();

        activity = TestApp.start(null);
        // The remembered login must restore the session at start, or the header would not load the
        // profile.
        assertTrue(SessionManager.getInstance().isLoggedIn());
        View header = activity.getCurrentFragment().getView().findViewById(R.id.userheader);
        // The header's visible texts are joined with "|" by HomeFragmentTest.texts: the full name,
        // then the points.
        assertEquals("Marie Durand|8120 points|", HomeFragmentTest.texts(header));
        header.performClick();
        TestApp.settle(1000);
        // The class is compared by simple name only.
        assertEquals("AccountFragment", activity.getCurrentFragment().getClass().getSimpleName());
    }
}
