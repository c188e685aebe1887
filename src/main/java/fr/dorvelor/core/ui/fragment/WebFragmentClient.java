/*
 * Web client for WebViewFragment. It records the current URL on the fragment and, after the first
 * page finishes, shows the WebView and drops the progress bar. It turns tel: links into a dial
 * confirmation dialog and mailto: links into an email action instead of loading them.
 */
package fr.dorvelor.core.ui.fragment;

import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds2;

class WebFragmentClient extends WebViewClient {

    final WebViewFragment fragment;
    final ViewGroup rootView;

    WebFragmentClient(final WebViewFragment webViewFragment, final ViewGroup rootView) {

        fragment = webViewFragment;
        this.rootView = rootView;

    }

    @Override
    public void onLoadResource(WebView view, String url) {

        super.onLoadResource( view, url );

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        fragment.currentUrl = url;

        // After the first finish the view is visible, so the progress bar is removed only once and
        // later finishes skip this block.
        if( fragment.webView.getVisibility() != View.VISIBLE ) {
            fragment.webView.setVisibility( View.VISIBLE );

            rootView.removeView( fragment.progressBar );

        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean shouldOverride = false;

        if (url.startsWith("tel:")) {

            // Keeps everything after the first tel: on the fragment, because dialing happens later
            // in onPositiveButtonClicked.
            fragment.phoneNumber = url.substring(url.indexOf("tel:")+"tel:".length());

            // Request code 84 sends the dialog's answer to
            // WebViewFragment.onPositiveButtonClicked, which checks for the same code.
            SimpleDialogFragment.createBuilder(view.getContext(), fragment.getFragmentManager())
                    .setMessage(String.format(fragment.getString(ResourceIds2.cb_as_exit_confirm_message_tel), fragment.phoneNumber))
                    .setCancelable(true)
                    .setPositiveButtonText(fragment.getString(android.R.string.ok))
                    .setNegativeButtonText(fragment.getString(android.R.string.cancel))
                    .setTargetFragment(fragment, 84)
                    .show();

            shouldOverride = true;

        } else if(url.startsWith("mailto:")){

            String email = url.substring(url.indexOf("mailto:")+"mailto:".length());
            AppUtils.sendEmail(view.getContext(), email);
            shouldOverride = true;

        } else {

            // Other links load normally: the new URL is recorded, and returning false lets the
            // WebView follow it.
            fragment.currentUrl = url;

        }

        return shouldOverride;
    }
}
