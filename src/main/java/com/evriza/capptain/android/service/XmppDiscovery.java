/*
 * Performs one blocking HTTP GET to a discovery endpoint and turns the JSON reply, or any failure,
 * into a DiscoResult. Callers check the result's fields instead of catching exceptions. Each call
 * builds its own client and shuts it down in the finally block.
 */
package com.evriza.capptain.android.service;

import com.hotel.api.config.HostSetting;

import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public final class XmppDiscovery {
	public static DiscoResult discover(String deviceId, String appId, String packageName, String signature) {
		DiscoResult result = null;

		HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
		String url = "https://api.prod.example/xmpp-disco?deviceid="
				+ deviceId;

		// An appId replaces packageName and signature in the query. Those two are added only when
		// appId is null, each only if non-null. Example: device d1, no appId and package com.app
		// give deviceid=d1&packageName=com.app.
		if (appId != null)
			url += "&appid=" + appId;
		else {
			if (packageName != null)
				url += "&packageName=" + packageName;
			if (signature != null)
				url += "&hashedSignature="
						+ HashUtils.hash(signature);
		}
		HttpGet request = new HttpGet(HostSetting.route(url));
		String requestDescription = "Resolving XMPP info: " + String.valueOf(request.getURI());
		// The handler returns the body as a string and throws HttpResponseException for status
		// codes of 300 and above.
		BasicResponseHandler responseHandler = new BasicResponseHandler();

		try {
			String response = httpClient.execute(request, responseHandler);
			if (response == null)
				result = new DiscoResult(new Exception("null returned"));
			else {
				String responseDescription = "Disco XMPP API response: " + response;
				try {
					JSONObject json = new JSONObject(response);
					String domain = json.getString("domain");
					String hostname = json.getString("hostname");
					int port = json.getInt("port");
					String serviceDomain = json
							.getString("serviceDomain");
					// The reply's appid is read only when the caller gave a package without an
					// appId. Otherwise the given appId, possibly null, is kept.
					if (appId == null && packageName != null)
						appId = json.getString("appid");

					result = new DiscoResult(domain, hostname, port,
							serviceDomain, appId);
				} catch (JSONException e) {
					result = new DiscoResult(e);
				}
			}
		} catch (HttpResponseException e) {
			result = new DiscoResult(e);
			// A 403 sets notFound and a 410 sets gone. Other statuses keep only the error.
			switch (e.getStatusCode()) {
			case 403:
				result.notFound = true;
				break;
			case 410:
				result.gone = true;
			}
		} catch (Exception error) {
			result = new DiscoResult(error);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}
}
