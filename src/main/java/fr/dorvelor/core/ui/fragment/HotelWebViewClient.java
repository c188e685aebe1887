/*
 * Steers ResaWebViewFragment's booking web view and shares its url, pendingUrl, backDisabled and
 * goingBack fields. Clicked links are checked for markers that open native screens, then offered
 * to handleUrl, then checked against network availability, and only then loaded in place. Page
 * finishes decide when the loading indicator hides, and load errors replace the page with a local
 * message. Each callback does nothing once the fragment has no activity.
 */
package fr.dorvelor.core.ui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.LcahEnrolmentFragment;

import java.net.MalformedURLException;
import java.net.URL;

class HotelWebViewClient extends WebViewClient {

    final ResaWebViewFragment parent;

    HotelWebViewClient(final ResaWebViewFragment resaWebViewFragment) {

        parent = resaWebViewFragment;

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if(parent.getActivity() != null) {
            // Any resource other than a data:text page turns back on the back action that
            // onReceivedError turned off.
            if (!url.startsWith("data:text")) {
                parent.backDisabled = false;
            }

            parent.handleUrl(view, url, true);

            // Once the tracked page URL itself starts loading, the pending timeout is cancelled.
            if (parent.url.equals(url)) {
                parent.handler.removeCallbacks(parent.timeoutRunnable);
            }

            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(parent.getActivity() != null) {
            super.onPageFinished(view, url);
            boolean canHideLoading = false;
            // Only the URL the fragment was waiting for may hide the loader for an ordinary
            // in-domain page.
            if (url != null && url.equals(parent.pendingUrl)) {
                canHideLoading = true;
            }

            parent.url = url;
            if (url.contains("exampleinn") && url.contains("/booking/ogonePayment.jsp")) {

                parent.hideLoading();

            } else {

                String host = null;
                try {
                    host = new URL(url).getHost();
                } catch (MalformedURLException e) {
                    // NOOP
                }

                // The loader hides at once when back is disabled, a back navigation is under way,
                // the host cannot be parsed or is outside the white-label host, or the URL is a
                // local app, custom-scheme or data page.
                if (parent.backDisabled || parent.goingBack || host == null || (!host.contains("whitelabel-exampleinn")
                        || url.contains("localhost/hotel_app") || url.contains("bookingapp://localhost")
                        || url.contains("data:text"))) {

                    parent.hideLoading();

                } else if (canHideLoading) {
                    parent.hideLoading();
                }
            }
            // goingBack covers only the one page finish that follows a back navigation.
            parent.goingBack = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(parent.getActivity() != null) {
            if (url != null && url.startsWith("http://localhost"))
                return;
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(parent.getActivity() != null) {
            parent.backDisabled = true;
            parent.handler.removeCallbacks(parent.timeoutRunnable);
            if (parent.getActivity() != null) {
                String data = parent.getActivity().getApplicationContext().getString(ResourceIds2.webview_error_connection_message);
                // Shows the connection error message as HTML in place of the failed page;
                // backDisabled stays true until a non-data resource loads.
                parent.webView.loadDataWithBaseURL("fake:", data, "text/html", "UTF-8", "");
                parent.attachToUniqueContainer();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load of any page with a certificate error instead of going on.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {


        // Returning true while detached keeps the WebView from loading the link.
        if(parent.getActivity() == null){
            return true;
        }
        if( !url.startsWith( "data:text" ) ) {
            parent.backDisabled = false;
        }

        // Only the first matching marker acts, and the profile markers restore the session
        // asynchronously; every case still falls through to the checks below.
        if (url.contains("next=share_authentication")) {

            SessionManager.getInstance().restoreSession(new ShareAuthCallback(this));

        } else if (url.contains("next=popin_profil_created")) {

            SessionManager.getInstance().restoreSession(new CheckinCreatedCallback(this));

        } else if (url.contains("next=popin_profil_updated")) {

            final DialogBaseFragment accFragment = new AccountFragment();
            final Bundle args = new Bundle();
            args.putBoolean("COME_FROM_CHECKIN_UPDATE", true);
            accFragment.setArguments(args);
            ((ContainerActivity) parent.getActivity()).showFragment(accFragment, false);

        } else if( url.contains( "action=createaccount" ) ) {

            parent.openRecipientForm();

        } else if (url.contains("action=enrol")) {

            final LcahEnrolmentFragment enrolmentFragment = new LcahEnrolmentFragment();

            ((ContainerActivity) parent.getActivity()).showFragment(enrolmentFragment, false);

        }

        // A true result means the fragment dealt with the link itself and the WebView loads
        // nothing.
        if(parent.handleUrl(view, url, false)){
            return true;
        }

        if(!AppUtils.isNetworkConnected(parent.getActivity())){

            parent.showMessageDialog(parent.getString(ResourceIds2.accor_resa_error_networkunavailable));
            return true;
        }

        // The link loads in place, so it becomes the tracked URL; the base client returns false,
        // which lets the WebView follow it.
        parent.url = url;
        parent.displayReturnButton(true);
        parent.hideHeader();
        parent.attachToUniqueContainer();
        return super.shouldOverrideUrlLoading(view, url);

    }

}
