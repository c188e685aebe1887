/*
 * Shows the connection-error page in the owner's web view, then hides the header and the loading
 * indicator. It does nothing once the fragment has no activity.
 */
package fr.dorvelor.core.ui.fragment;

import fr.dorvelor.core.ResourceIds2;

class ConnectionErrorRunnable implements Runnable {
	
	final ResaWebViewFragment owner;
	
	ConnectionErrorRunnable( final ResaWebViewFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.getActivity() != null) {
			String html = owner.getActivity().getApplicationContext().getString( ResourceIds2.webview_error_connection_message );
			// The HTML comes from a string resource, and the "fake:" base URL is only used to
			// resolve relative links.
			owner.webView.loadDataWithBaseURL( "fake:", html, "text/html", "UTF-8", "");
			owner.hideHeader();
			owner.attachToUniqueContainer();
			owner.hideLoading();
		}
	}

}
