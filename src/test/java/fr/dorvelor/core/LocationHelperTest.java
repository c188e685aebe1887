/*
 * Checks, under Robolectric, how the app's location singleton serves the home screen's search
 * button. Each test first calls TestApp.newProcess, which sets LocationHelper's instance to null,
 * so no fix from an earlier test remains. It then starts the app and taps search. The first test
 * feeds a fix after the tap and expects the reservation web view to open with the coordinates in
 * its URL. The second test feeds no fix, advances the looper clock and expects the home screen to
 * stay, with an error dialog shown.
 */
package fr.dorvelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The location found at start and on demand ("around me" searches), through the location client. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    private static void fix(Context context, double latitude, double longitude) {
        // A network-provider fix with 30 m accuracy and the current wall-clock time, so its age is
        // near zero when the app reads it.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        // The shadow LocationManager delivers the simulated fix to whatever listeners the app
        // registered with the system service.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @Test
    public void aSearchAroundMeWaitsForTheNextFix() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        // Just after newProcess the helper holds no fix, so the search has nothing to use and must
        // wait.
        assertFalse(LocationHelper.getInstance().hasRecentLocation());

        activity.findViewById(R.id.search_btn).performClick();
        TestApp.settle(300);
        // 300 ms after the tap the home screen is still shown, because no fix has arrived yet.
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        fix(activity, 45.7640, 4.8357);
        // Polls in 100 ms settles for up to 3 s. The boolean it returns is ignored, so a timeout
        // shows up as a failed assertion below.
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof ResaWebViewFragment, 3000);

        assertEquals(45.7640, LocationHelper.getInstance().getLocation().getLatitude(), 1e-6);
        assertTrue(LocationHelper.getInstance().hasRecentLocation());
        String url = activity.getCurrentFragment().getArguments().getString("URL");
        // The double 45.7640 prints as "45.764", which is why the URL is searched for that shorter
        // form.
        assertTrue(url, url.contains("45.764") && url.contains("4.8357"));
    }

    @Test
    public void withoutAFixTheSearchAroundMeGivesUp() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        activity.findViewById(R.id.search_btn).performClick();
        TestApp.settle(300);
        // Sixteen seconds of looper time pass with no fix, enough for the pending search to give
        // up, as the assertions below expect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TestApp.settle(500);

        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        // getLatestDialog returns the most recently shown dialog; the cast assumes the app
        // reported the failure with an AlertDialog.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.webview_error_unknown_message),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }
}
