/*
 * Logs in, taps menu entry 10 and takes the intent the container starts. It then builds
 * CardGalleryActivity from that same intent to read the card page. Once the card image has arrived
 * as a BitmapDrawable, it checks the holder's number, name, points and status, opens the info
 * panel and taps the advantages button. That tap finishes the gallery. After the gallery is torn
 * down and the container resumed, the container must show a WebViewFragment on a one-entry back
 * stack with showCardGalleryOnResume false.
 */
package fr.dorvelor.core.ui.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.CardGalleryActivity;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.WebViewFragment;
import fr.dorvelor.core.ui.widget.AsyncImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The card gallery (menu entry 10): the member's loyalty card page, its info panel and advantages link. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyCardFragmentTest {

    /**
     * Reads a TextView's text from any activity, here the gallery rather than the container.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLoyaltyCardShowsItsHolderPointsAndAdvantages() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        TestApp.login(activity, "marie.durand@mail.example", "Paris2024", false);
        TestApp.tapMenuEntry(activity, 10);
        TestApp.settle(500);
        // Robolectric only records a started activity, so the test takes the intent from the
        // shadow and launches the gallery itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardGalleryActivity.class.getName(), started.getComponent().getClassName());

        // setup runs the gallery through create, start, resume and visible with the container's
        // own intent as input.
        ActivityController<CardGalleryActivity> controller = Robolectric.buildActivity(CardGalleryActivity.class, started).setup();
        CardGalleryActivity gallery = controller.get();
        // The image view may be missing, or still have no bitmap, until loading ends, so both
        // conditions are awaited.
        TestApp.settleUntil(() -> gallery.findViewById(R.id.imgView) != null
                && ((AsyncImageView) gallery.findViewById(R.id.imgView)).getDrawable() instanceof BitmapDrawable, 5000);

        assertEquals("3081031000012345", text(gallery, R.id.cardNumberTxtView));
        assertEquals("Marie Durand", text(gallery, R.id.userNameTxtView).trim());
        // The field's full text is passed as the failure message, so a mismatch shows what the
        // points view held.
        assertTrue(text(gallery, R.id.caPointsTxtView), text(gallery, R.id.caPointsTxtView).contains("8120"));
        assertFalse(text(gallery, R.id.caStatusTxtView).isEmpty());
        assertNotNull(((AsyncImageView) gallery.findViewById(R.id.imgView)).getDrawable());

        View infos = gallery.findViewById(R.id.infosTrigger);
        infos.performClick();
        TestApp.settle(1000);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.loyaltyCardInfos).getVisibility());

        gallery.findViewById(R.id.LCAHAdvantagesBtn).performClick();
        // The advantages button finishes the gallery. The web page is expected in the container
        // afterwards, not in the gallery.
        assertTrue(gallery.isFinishing());
        controller.pause().stop().destroy();
        // Pausing and resuming the container replays its return to the front once the gallery is
        // gone. The web screen is expected from that resume.
        TestApp.controller.pause().resume();
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof WebViewFragment, 3000);
        assertEquals(WebViewFragment.class, activity.getCurrentFragment().getClass());
        // One back stack entry means the web screen was added over the previous screen, so back
        // returns there.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The static flag must be false once the return has been handled.
        assertFalse(ContainerActivity.showCardGalleryOnResume);
    }
}
