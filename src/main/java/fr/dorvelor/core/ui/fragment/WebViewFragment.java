/*
 * Shows a page in a WebView, loaded either from the URL argument or, when none is given, from
 * content fetched for the STREAM_URL argument. WebFragmentClient updates currentUrl, phoneNumber
 * and the progress bar as pages load and tel: links are tapped, and onPositiveButtonClicked
 * completes the dial. The screen is locked to portrait while the fragment is resumed.
 */
package fr.dorvelor.core.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.parser.DetailsParser;
import fr.dorvelor.core.loader.AnalyticsHelper;

public class WebViewFragment extends DialogBaseFragment {

    /**
     * Set by WebFragmentClient from a tel: link and dialed only on a positive answer to request
     * 84.
     */
    String phoneNumber;

    View progressBar;

    WebView webView;

    String currentUrl = null;
    private String streamUrl = null;

    private ViewGroup rootView;

    private void initWebView(final ViewGroup rootView) {

        this.rootView = rootView;

        progressBar = rootView.findViewById(ResourceIds.progbar);

        webView = (WebView) rootView.findViewById(ResourceIds.webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically( false );
        webView.setWebViewClient(new WebFragmentClient(this,rootView));

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new WebFocusTouchListener(this));

    }

    private void loadStream(String streamUrl) {
       AnalyticsHelper.load(getActivity(), streamUrl, 0L, new HtmlLoadCallback(this), new DetailsParser(), null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle state = null;

        // A WebView left over from an earlier view of this instance has its state saved and
        // restored into the new one, so recreating the view keeps the page.
        if( webView != null ) {

            state = new Bundle();
            webView.saveState( state );

        }

        initWebView( (ViewGroup) inflater.inflate( LayoutIds.fragment_webview, container, false ) );

        if( state != null ) {
            webView.restoreState( state );
        }

        // The URL argument is loaded only while currentUrl is unset, so a recreated view relies on
        // the restored state instead of reloading.
        if( currentUrl == null && getArguments().containsKey( "URL" ) ) {
            currentUrl = getArguments().getString( "URL" );
            webView.loadUrl( currentUrl );
        } else if( streamUrl == null && getArguments().containsKey( "STREAM_URL" ) ) {
            streamUrl = getArguments().getString( "STREAM_URL" );
        }

        // Without a page URL, the content comes from the stream URL through AnalyticsHelper with a
        // DetailsParser, and HtmlLoadCallback receives the result.
        if( currentUrl == null ) {
            loadStream(streamUrl);
        }

        return rootView;

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Dialing needs both the matching request code and a network operator; otherwise the
        // confirmation does nothing.
        if(requestCode == 84 && AppUtils.hasNetworkOperator(getActivity())){
            AppUtils.dialPhoneNumber(getActivity(), phoneNumber);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
