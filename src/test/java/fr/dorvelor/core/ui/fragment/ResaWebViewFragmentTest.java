package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;
import fr.dorvelor.core.ui.fragment.account.CreateAccountFragment;
import fr.dorvelor.core.ui.fragment.account.LcahEnrolmentFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelMapFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The results and booking web view against the local server's booking pages. A WebView runs no
 * script here, so the tests play the page's part: they fetch the page the fragment loaded, then hand
 * the fragment's WebViewClient the links the page and its script open.
 */
@RunWith(RobolectricTestRunner.class)
public class ResaWebViewFragmentTest {

    @Test
    public void resultsPageShowsTheSearchContext() throws Exception {
        ContainerActivity activity = TestApp.start("searchresults/Paris");
        ResaWebViewFragment fragment = (ResaWebViewFragment) activity.getCurrentFragment();
        ShadowWebView web = shadowOf(fragment.webView);
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.contains("goto=rech_ville&nom_ville=Paris") && url.contains("&xiti_app_id=") && url.contains("&xiti_user_id="));
        assertTrue(web.getLastAdditionalHttpHeaders().get("X-Accor-Infos").contains(";appId="));

        playPage(fragment, url);
        assertEquals("HOTELS", text(activity, R.id.actionbar_title));
        assertEquals("Paris", text(activity, R.id.destinationTxtView));
        assertEquals("3 hotels", text(activity, R.id.hotelNbTxtView));
        assertEquals("EUR", text(activity, R.id.currencyFilter));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
    }

    private static String text(ContainerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fetches the page at this address, then plays its part: loaded, it asks the app for the context it posts. */
    static JSONObject playPage(ResaWebViewFragment fragment, String url) throws Exception {
        ShadowWebView web = shadowOf(fragment.webView);
        String html = fetch(url);
        web.getWebViewClient().onPageFinished(fragment.webView, url);
        web.getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "bookingapp://localhost/hotel_app?action=notif");
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:") && web.getLastLoadedUrl().contains("getContext()"));
        int start = html.indexOf("var context = ") + "var context = ".length();
        String context = html.substring(start, html.indexOf(";\nfunction getContext()", start));
        web.getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "bookingapp://localhost/hotel_app?json=" + URLEncoder.encode(context, "UTF-8"));
        TestApp.settle(300);
        return new JSONObject(context);
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
