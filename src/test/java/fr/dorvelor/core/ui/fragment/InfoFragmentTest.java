/*
 * One test opens the info screen through menu entry 12 and checks the version label against the
 * package manager's versionName. It then opens each of the three site pages in turn and checks the
 * URL each one loads, going back to the info screen after each. Last, it opens the credits, which
 * must arrive as HTML handed to the web view as data rather than as a loaded URL.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Info (menu entry 12): the app's version, the legal, sales conditions and privacy pages of the
 * booking site, and the credits, whose HTML is fetched from the content server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    @Test
    public void versionPagesAndCredits() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 12);
        TestApp.settle(1000);
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("v " + version, ((TextView) activity.findViewById(R.id.versionTxtView)).getText().toString());

        // Pairs of a view id and a piece that the loaded URL must contain. The loop steps by two,
        // so the array must keep an even length.
        Object[] rows = { R.id.mentionsTxtView, "goto=legal", R.id.cguTxtView, "goto=sales-conditions", R.id.chartTxtView, "goto=privacy" };
        for (int i = 0; i < rows.length; i += 2) {
            activity.findViewById((Integer) rows[i]).performClick();
            TestApp.settle(500);
            // The web view is reached through the WebViewFragment's webView field, and its shadow
            // records the last URL given to loadUrl.
            String url = shadowOf(((WebViewFragment) activity.getCurrentFragment()).webView).getLastLoadedUrl();
            assertTrue(url, url.contains((String) rows[i + 1]));
            // Back leaves the web page so that the next row's view can be found on the info screen
            // again.
            activity.onBackPressed();
            TestApp.settle(500);
        }

        activity.findViewById(R.id.creditsTxtView).performClick();
        TestApp.settle(1500);
        WebViewFragment credits = (WebViewFragment) activity.getCurrentFragment();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(credits.webView).getLastLoadDataWithBaseURL();
        // The credits must be more than an empty page: the data has to start with the html and
        // body tags and be longer than the bare empty document.
        assertTrue(page.data, page.data.startsWith("<html><body>") && page.data.length() > "<html><body></body></html>".length());
        // A null last URL shows that the credits came only through loadDataWithBaseURL.
        assertEquals(null, shadowOf(credits.webView).getLastLoadedUrl());
    }
}
