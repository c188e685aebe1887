package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the booking site's part for the web view tests (a WebView runs no script under
 * Robolectric): fetches from the local server the page the fragment has its web view load, then
 * hands the fragment's WebViewClient the links that page and its script open (loaded, the page
 * tells the app, which asks for its context, which the page posts).
 */
public final class BookingPages {

    private BookingPages() {
    }

    /** Starts the app on this link and, as a user, closes the dialog the start may show (the update offer). */
    public static ContainerActivity start(String link) throws Exception {
        ContainerActivity activity = TestApp.start(link);
        for (Fragment fragment : new ArrayList<Fragment>(activity.getSupportFragmentManager().getFragments())) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
        TestApp.settle(200);
        return activity;
    }

    /** Shows the results (or other booking page) at this address as the search form does, and plays the page. */
    public static ResaWebViewFragment open(ContainerActivity activity, String url, SearchItem item) throws Exception {
        ResaWebViewFragment fragment = new ResaWebViewFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putSerializable("SEARCH_ITEM", item);
        fragment.setArguments(args);
        activity.showFragment(fragment, true);
        playPage(fragment, loaded(fragment));
        return fragment;
    }

    /** The address the fragment has the web view load, once the link's authentication has answered. */
    public static String loaded(ResaWebViewFragment fragment) throws Exception {
        for (int i = 0; i < 50 && (fragment.webView == null || shadowOf(fragment.webView).getLastLoadedUrl() == null); i++) {
            TestApp.settle(100);
        }
        return shadowOf(fragment.webView).getLastLoadedUrl();
    }

    /** A page link the fragment leaves to the web view, which then loads the page. */
    public static JSONObject follow(ResaWebViewFragment fragment, String url) throws Exception {
        assertFalse(url, shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, url));
        return playPage(fragment, url);
    }

    /** Fetches the page at this address, then plays its part: loaded, it asks the app for the context it posts. */
    public static JSONObject playPage(ResaWebViewFragment fragment, String url) throws Exception {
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
