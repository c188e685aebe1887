/*
 * Loads the owner's URL in its web view once URL authentication answers. On error, the URL loads
 * with no extra headers. On success, if the returned string contains lien_externe.svlt, two
 * headers describing the device and the installed apps are built first. The URL loaded is always
 * the owner's own url routed through HostSetting, never the string passed to onSuccess.
 */
package fr.dorvelor.core.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.client.DeviceListCallback;
import com.dorvelor.api.client.UrlAuthListener;
import com.hotel.api.config.AppConfig;
import com.hotel.api.config.HostSetting;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.AppInfo;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.AppPreferences;

import java.util.HashMap;
import java.util.Map;

class WebLinkCallback implements UrlAuthListener {
	
	final ResaWebViewFragment owner;
	
	WebLinkCallback( final ResaWebViewFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onError(ResponseType arg0) {
		// on error, load the url without extra headers
		owner.webView.loadUrl(HostSetting.route(owner.url));
	}

	@Override
	public void onSuccess(String arg0) {
		// if the url is lien_externe.svlt, add headers on it
		Map<String, String> customHeaders = new HashMap<String, String>();
		
		// Only the string returned by authentication is checked for the marker. When the marker is
		// absent, the headers map stays empty and the load is effectively plain.
		if ( arg0.contains("lien_externe.svlt") )
		{
			final StringBuilder deviceIdOptionBuilder = new StringBuilder();
			deviceIdOptionBuilder.append("deviceId=");
			
			try {
				// If the Android id cannot be read, the header still carries a bare "deviceId="
				// entry.
				deviceIdOptionBuilder.append(AuthenticationManager.getInstance().getAndroidId());
			} catch (ServiceException e) {
				// Nothing to do for now
			}
			
			PackageInfo pInfo = null;
			try {
	            // The activity is checked because the fragment may already be detached when this
	            // callback arrives.
	            if ( owner.getActivity() != null )
	            {
	                pInfo = owner.getActivity().getApplicationContext().getPackageManager().getPackageInfo( owner.getActivity().getApplicationContext().getPackageName(), 0 );
	            }
	        } catch (PackageManager.NameNotFoundException e) { }
	
			// The version falls back to "0" when there is no activity or the package is not found.
			String version = (pInfo != null) ? pInfo.versionName : "0";
			
			// find if some push notifications are enabled or not
			final String hasPushNotifications = String.valueOf( AppPreferences.getUseNotification( owner.rootView.getContext() ) ); 
			// The entries are key=value pairs joined by semicolons, in the order deviceId, pushId,
			// appId, version, hasActiveNotifications. The last entry is "true" or "false", taken
			// from the notification preference.
			deviceIdOptionBuilder.append(";").append("pushId=").append(AppConfig.getHeadersAsString())
								 .append(";").append("appId=").append(AppConfig.getSessionId())
								 .append(";").append("version=").append(version)
								 .append(";").append("hasActiveNotifications=").append(hasPushNotifications);
			customHeaders.put( "X-Accor-Infos", deviceIdOptionBuilder.toString() );
			// sending list of applications
			customHeaders.put( "X-Accor-Apps", AppInfo.joinInstalledPackageNames(ResaWebViewFragment.getCachedHotels((Context)null, (DeviceListCallback)null)) );
		}	
	
		
		// The routing through HostSetting and the headers map are applied together here, so both
		// outcomes of onSuccess load the same address.
		owner.webView.loadUrl( HostSetting.route(owner.url), customHeaders );
	}

}
