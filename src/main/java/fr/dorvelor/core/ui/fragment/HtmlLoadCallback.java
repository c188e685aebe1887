/*
 * Wraps the loaded HTML in html and body tags and shows it in the fragment's web view as UTF-8
 * text/html with no base URL.
 */
package fr.dorvelor.core.ui.fragment;

import fr.dorvelor.core.callback.ResultCallback;

class HtmlLoadCallback implements ResultCallback {

    final WebViewFragment webFragment;

    HtmlLoadCallback(WebViewFragment parent) {
        this.webFragment  = parent;
    }

    @Override
    public void onResult(Object data) {
        loadHtml((String) data);
    }

    public void loadHtml(String data) {
        String finalData = "<html><body>" + data + "</body></html>";
        webFragment.webView.loadDataWithBaseURL(null, finalData, "text/html", "UTF-8", null);
    }
}
