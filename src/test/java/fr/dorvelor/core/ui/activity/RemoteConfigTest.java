/*
 * For each case, serves an edited copy of the local server's data, starts the app on it and
 * inspects the dialog tagged SimpleDialogFragment. serve rewrites every data file with the given
 * text pairs, points server.data at the copy and HostSetting.PROPERTY at a LocalServer. The @After
 * method puts the usual data back and calls TestApp.server. The cases are an optional update
 * offered again only after a day, a mandatory update that cannot be cancelled and finishes the
 * app, and maintenance messages with and without a website button.
 */
package fr.dorvelor.core.ui.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.hotel.api.config.HostSetting;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The app configuration read on resume: update prompts, the maintenance message and the server
 * settings. Each case serves a copy of the local server's data with its configuration changed.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static final String DATA = System.getProperty("server.data", "stubs/server/data");

    /** Serves a copy of the server's data in which each pair of texts given is replaced. */
    private static void serve(String... replacements) throws Exception {
        // A new temporary directory per call. The replacements apply to every file, so each search
        // text must be specific enough not to match elsewhere.
        File dir = Files.createTempDirectory("data").toFile();
        for (File file : new File(DATA).listFiles()) {
            String text = new String(Files.readAllBytes(file.toPath()), UTF_8);
            // Pairs of search text and replacement, applied in order, so a later pair sees the
            // result of earlier ones. An odd count would read past the end.
            for (int i = 0; i < replacements.length; i += 2) {
                text = text.replace(replacements[i], replacements[i + 1]);
            }
            Files.write(new File(dir, file.getName()).toPath(), text.getBytes(UTF_8));
        }
        // The data path changes before LocalServer.start is called.
        System.setProperty("server.data", dir.getPath());
        // The value start returns becomes the port of the host the app calls.
        System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + LocalServer.start(0));
    }

    @After
    public void serveTheUsualData() throws Exception {
        // The path is restored and the host override dropped before TestApp.server runs, so later
        // tests get the usual data.
        System.setProperty("server.data", DATA);
        System.clearProperty(HostSetting.PROPERTY);
        TestApp.server();
    }

    private static AlertDialog dialog(ContainerActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        // Returns null when the fragment is absent, has no dialog or the dialog is hidden, so
        // assertNull also covers a dismissed prompt.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : (AlertDialog) fragment.getDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void anOptionalUpdateIsOfferedOnceADay() throws Exception {
        // Raising latestVersion from 1.0 to 2.0 makes the app out of date, while the update kind
        // stays optional.
        serve("\"latestVersion\": \"1.0\"", "\"latestVersion\": \"2.0\"");
        ContainerActivity activity = TestApp.start(null);

        AlertDialog dialog = dialog(activity);
        assertEquals(activity.getString(R.string.appconfiguration_version_optional_text), message(dialog));
        // Declining closes the prompt without finishing the app. The configuration's other values
        // must still be saved.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.settle(300);
        assertNull(dialog(activity));
        assertFalse(activity.isFinishing());
        SharedPreferences params = activity.getSharedPreferences("PARAMS", 0);
        assertEquals(30, params.getInt("MAX_NIGHT", 0));
        assertEquals("cms.agency.example", params.getString("DOMAIN_URL_CMS", null));

        // A resume right after declining must not offer the update again.
        TestApp.controller.pause().resume();
        TestApp.settle(1000);
        assertNull(dialog(activity));

        // Moving the last-shown time back by 24 * 3600 * 1000 = 86400000 ms makes the next resume
        // offer it again.
        activity.getSharedPreferences("PREFS", 0).edit().putLong("LAST_OPTIONNALUPDATE_SHOW_DATE_KEY",
                System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        TestApp.controller.pause().resume();
        TestApp.settle(1000);
        dialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        // Accepting opens the store details page for the app's own package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMandatoryUpdateCannotBeDismissedAndClosesTheApp() throws Exception {
        // Three pairs: a newer version, optional turned into mandatory, and the CMS domain
        // emptied.
        serve("\"latestVersion\": \"1.0\"", "\"latestVersion\": \"2.0\"", "\"optional\"", "\"mandatory\"",
                "\"domain_url_cms\": \"cms.agency.example\"", "\"domain_url_cms\": \"\"");
        ContainerActivity activity = TestApp.start(null);

        AlertDialog dialog = dialog(activity);
        assertEquals(activity.getString(R.string.appconfiguration_version_mandatory_text), message(dialog));
        assertFalse(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment")).isCancelable());
        // An empty domain in the configuration keeps the one the app has.
        assertFalse("".equals(activity.getSharedPreferences("PARAMS", 0).getString("DOMAIN_URL_CMS", null)));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Unlike the optional case, accepting here also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMaintenanceMessageLeadsToTheWebsite() throws Exception {
        // Maintenance is on and a newer version is out. The dialog is expected to show the
        // maintenance message, not an update prompt.
        serve("\"maintenance\": \"false\"", "\"maintenance\": \"true\"", "\"latestVersion\": \"1.0\"", "\"latestVersion\": \"2.0\"");
        ContainerActivity activity = TestApp.start(null);

        AlertDialog dialog = dialog(activity);
        assertEquals("The app is under maintenance.\nPlease try again in an hour.", message(dialog));
        assertEquals(activity.getString(R.string.maintenance_website_button), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
        // The website button starts a view intent with the site address.
        assertEquals("http://www.hotels.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAWebsiteTheMaintenanceMessageKeepsTheAppClosed() throws Exception {
        // With the redirection value emptied, the website button is not shown and the dialog
        // cannot be cancelled, leaving no way past it.
        serve("\"maintenance\": \"false\"", "\"maintenance\": \"true\"", "\"redirection\": \"site\"", "\"redirection\": \"\"");
        ContainerActivity activity = TestApp.start(null);

        AlertDialog dialog = dialog(activity);
        assertTrue(message(dialog).startsWith("The app is under maintenance."));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        assertFalse(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment")).isCancelable());
    }
}
