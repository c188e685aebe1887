package fr.dorvelor.core.ui.helpers;

import android.webkit.WebView;

/**
 * Shows an HTML fragment in a web view, its text in the given colour resource.
 */
public class HtmlHelper {

    /**
     * For example colour 0xFF336699 wraps the fragment in a body styled "color:#336699".
     */
    public static void loadHtml(WebView webView, String html, int colorRes) {
        int color = webView.getResources().getColor(colorRes);
        String page = "<html><body style=\"color:" + String.format("#%06X", color & 0xFFFFFF) + "\">" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }
}
