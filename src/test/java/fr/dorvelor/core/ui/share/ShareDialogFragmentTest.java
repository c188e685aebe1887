/*
 * Checks the share dialog's app list and the text each app receives. The test registers four
 * packages as handlers of a plain-text ACTION_SEND. It opens sharing from menu entry 13, checks
 * which packages the dialog lists, and sends through one of them to check the app text, the
 * subject and that the dialog closes. It then opens a hotel page and taps its share button once
 * per app to check each text's start. The helpers find the dialog fragment, search its window's
 * view tree for the list, and tap a row to capture the started intent.
 */
package fr.dorvelor.core.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sharing (menu entry 13, the hotel page's share button): a dialog lists the apps that send text,
 * only mail, Twitter and Facebook ones, and each app gets its own text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    /**
     * Order matters: the first three are expected in this order in the dialog, and the fourth is
     * expected to be left out.
     */
    private static final String[] APPS = { "com.google.android.gm", "com.twitter.android", "com.facebook.katana", "com.example.chat" };

    @Test
    public void theAppAndAHotelAreSharedThroughTheirApps() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        for (String app : APPS) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Send";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = app;
            info.nonLocalizedLabel = app;
            // Each entry is registered against an intent with the same action and type that a
            // plain-text share query uses, so the package manager shadow returns all four for it.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }

        TestApp.tapMenuEntry(activity, 13);
        TestApp.settle(500);
        // Only three of the four registered packages are listed, in registration order.
        assertEquals("[com.google.android.gm, com.twitter.android, com.facebook.katana]", apps(activity).toString());
        Intent sent = send(activity, "com.twitter.android");
        // The expected text is the sharing string, a blank line, then the store URL ending in this
        // app's package name.
        String text = activity.getString(R.string.sharing_application_content) + "\n\nhttp://play.google.com/store/apps/details?id=" + activity.getPackageName();
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.sharing_application_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Sending closes the dialog, so no ShareDialogFragment is left among the fragments.
        assertNull(dialog(activity));

        activity = TestApp.start("hotel/H1001");
        // Entries come in pairs: a package, then the prefix its EXTRA_TEXT must start with. The
        // three prefixes are the hotel page URL, the formatted hotel sentence and the bare hotel
        // name.
        String[] expected = { "com.facebook.katana", AppConfig.getHotelPageUrl("H1001"),
                "com.twitter.android", String.format(activity.getString(R.string.sharing_hotel_content), "Hôtel des Arts Paris Opéra"),
                "com.google.android.gm", "Hôtel des Arts Paris Opéra" };
        // i steps by 2, giving three rounds. Each round taps the share button again because every
        // send closes the dialog.
        for (int i = 0; i < expected.length; i += 2) {
            activity.findViewById(R.id.fh_share).performClick();
            TestApp.settle(300);
            sent = send(activity, expected[i]);
            // startsWith allows each app's text to continue past the expected prefix; on failure
            // the actual text is shown.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(expected[i + 1]));
        }
    }

    /** The share dialog on screen, if any. */
    private static ShareDialogFragment dialog(ContainerActivity activity) {
        // Returns the first ShareDialogFragment found, or null when none is shown.
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareDialogFragment) {
                return (ShareDialogFragment) fragment;
            }
        }
        return null;
    }

    private static List<String> apps(ContainerActivity activity) {
        ShareDialogFragment dialog = dialog(activity);
        // The list is found inside the dialog's window, so a dialog must be showing here or the
        // chained calls fail.
        ListView list = listView(dialog.getDialog().getWindow().getDecorView());
        List<String> apps = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            apps.add(((ResolveInfo) list.getItemAtPosition(i)).activityInfo.packageName);
        }
        return apps;
    }

    /** Taps this app's row of the share dialog; the intent it starts. */
    private static Intent send(ContainerActivity activity, String app) throws Exception {
        ShareDialogFragment dialog = dialog(activity);
        ListView list = listView(dialog.getDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (((ResolveInfo) list.getItemAtPosition(i)).activityInfo.packageName.equals(app)) {
                // The row view is built fresh from the adapter, and the position doubles as the
                // item id. The loop does not stop early, but package names are unique, so at most
                // one row is tapped.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        TestApp.settle(300);
        // getNextStartedActivity removes the intent it returns, so each later send sees only the
        // intent it started.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(app, sent.getPackage());
        return sent;
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when there is
     * none. The loop condition re-checks for a ViewGroup, so leaf views skip the loop.
     */
    private static ListView listView(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
