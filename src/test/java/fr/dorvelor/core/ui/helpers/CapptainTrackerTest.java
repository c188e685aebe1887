/*
 * Checks that the analytics SDK agent records the app's screens, events, errors and user status.
 * The test logs out, opens the account screen, tries a wrong password and then the right one,
 * moves to another menu entry, and reads the SDK's spool as text. The device id read back from the
 * agent must also appear among the API client's headers.
 */
package fr.dorvelor.core.ui.helpers;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.a.a.a.response.LoginResponse;
import com.dorvelor.api.client.AuthCallback;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.util.ResponseType;
import com.evriza.capptain.android.sdk.CapptainAgent;
import com.hotel.api.config.AppConfig;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's analytics calls reach the SDK's service from the start and wait in its channel's spool. */
@RunWith(RobolectricTestRunner.class)
public class CapptainTrackerTest {

	@Test
	public void screensEventsErrorsAndAppStatusReachTheSpool() throws Exception {
		TestApp.server();
		SessionManager.getInstance().logout(new AuthCallback() { // logged out, the account screen is the login form
			public void onSuccess(LoginResponse response) {
			}

			public void onError(ResponseType error) {
			}
		});
		TestApp.settle(500);
		ContainerActivity activity = TestApp.start(null);
		TestApp.tapMenuEntry(activity, 7);
		TestApp.settle(1000);
		((EditText) activity.findViewById(ResourceIds.mailField)).setText("marie.durand@mail.example");
		((EditText) activity.findViewById(ResourceIds.passwordField)).setText("wrong");
		// The failed attempt comes first, so the login error is spooled before the successful
		// login.
		activity.findViewById(ResourceIds.connectBtn).performClick();
		TestApp.settle(1500);
		((EditText) activity.findViewById(ResourceIds.passwordField)).setText("Paris2024");
		activity.findViewById(ResourceIds.connectBtn).performClick();
		TestApp.settle(2500);
		// Leaving the account screen for menu entry 11 lets the spool record that screen's end.
		TestApp.tapMenuEntry(activity, 11);
		TestApp.settle(1500);

		final String[] deviceId = new String[1];
		// The agent returns the device id through a callback. The one-element array lets the inner
		// class store it, and the short wait lets the callback run.
		CapptainAgent.getInstance(activity).getDeviceId(new CapptainAgent.Callback() {
			public void onResult(Object result) {
				deviceId[0] = (String) result;
			}
		});
		TestApp.settle(100);

		String spool = TestApp.spool(activity);
		// The spool escapes quotes as &quot;, so a copy with real quotes is used to match the app
		// info fields.
		String appInfo = spool.replace("&quot;", "\"");
		assertTrue(spool, spool.contains("<startSession"));
		assertTrue(spool, spool.contains("<idle")); // the account screen's end
		assertTrue(spool, spool.contains(AnalyticsEvent.ACT_LOGIN.getLabel()));
		assertTrue(spool, spool.contains(AnalyticsEvent.EVT_PROFILE_SE_CONNECTER.getLabel()));
		assertTrue(spool, spool.contains(AnalyticsEvent.ERR_LOGIN.getLabel()));
		// Before the login, the app status reports the app version and a logged-out state.
		assertTrue(appInfo, appInfo.contains("\"user_AppVersion\":\"1.0\"") && appInfo.contains("\"user_LogginStatus\":\"false\""));
		// After the login, the app status again: logged in, with the user's cards.
		assertTrue(appInfo, appInfo.contains("\"user_LogginStatus\":\"true\"") && appInfo.contains("\"user_LoyaltyPoints\":\"8120\""));
		assertTrue(appInfo, appInfo.contains("\"user_CardsName\":\"Loyalty card;Subscription card\""));
		// The API client's headers must carry the same device id, under the key shown.
		assertTrue(AppConfig.getHeadersAsString(), AppConfig.getHeadersAsString().contains("capptain:" + deviceId[0]));
	}
}
