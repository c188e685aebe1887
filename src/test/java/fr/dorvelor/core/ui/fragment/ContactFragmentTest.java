/*
 * Tests the contact screen opened from menu entry 11. With no active network, the phone row stays
 * on ContactFragment and shows a dialog with the network-unavailable text. Online, the same row
 * opens WebViewFragment on the configured contact page. That page's web view client turns a tel:
 * link into a confirmation and then an ACTION_CALL intent, and a mailto: link into an intent
 * wrapping ACTION_SEND. Back on the contact screen, the mail row opens ResaWebViewFragment on an
 * address containing goto=contact.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.BookingsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Contact (menu entry 11): the phone row opens the contact page in the web page screen, whose
 * tel: link asks before dialling and whose mailto: link opens mail; the mail row opens the
 * contact form of the booking site; offline, a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Test
    public void phoneRowOpensTheContactPageMailRowTheFormAndOfflineADialog() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 11);
        TestApp.settle(1000);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the shadow connectivity manager reports being offline; the
        // real info was saved just above.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.contactTelTxtView).performClick();
        TestApp.settle(300);
        assertTrue(activity.getCurrentFragment() instanceof ContactFragment);
        assertTrue(BookingsFragmentTest.dialogText(activity.getCurrentFragment()).contains(activity.getString(R.string.accor_resa_error_networkunavailable)));
        // Restored right after the offline check, so every later step runs online.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        activity.findViewById(R.id.contactTelTxtView).performClick();
        TestApp.settle(1000);
        WebViewFragment page = (WebViewFragment) activity.getCurrentFragment();
        assertEquals(AppConfig.getContactCmsUrl(activity), shadowOf(page.webView).getLastLoadedUrl());

        // the page's phone link: asked first, then dialled
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Operator");
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("20801");
        // True means the client handles the link itself, so the web view never loads the tel:
        // address.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:+33100000000"));
        TestApp.settle(300);
        // The confirmation is found by its tag; nothing is dialled until its positive button is
        // clicked.
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        // The expected text is the resource's format string filled with the number from the link,
        // without the tel: prefix.
        assertEquals(String.format(activity.getString(R.string.cb_as_exit_confirm_message_tel), "+33100000000"),
                ask.getArguments().getCharSequence("message").toString());
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(300);
        // getNextStartedActivity pops the oldest recorded start, so the call must be read before
        // the mail link records another one.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+33100000000", call.getDataString());

        // the page's mail link
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "mailto:contact@hotels.example"));
        // The started intent only wraps the mail; the ACTION_SEND intent is its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL is a String array; the mailto: address is its first entry.
        assertEquals("contact@hotels.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Back leaves the web page screen for the contact screen, where the mail row lives.
        activity.onBackPressed();
        TestApp.settle(500);
        activity.findViewById(R.id.contactMailTxtView).performClick();
        TestApp.settle(500);
        ResaWebViewFragment form = (ResaWebViewFragment) activity.getCurrentFragment();
        // loaded waits in up to 50 steps of settle(100) for the web view's first address; that
        // address also serves as the failure message.
        assertTrue(BookingPages.loaded(form), BookingPages.loaded(form).contains("goto=contact"));
    }
}
