package fr.dorvelor.core.ui.helpers;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
	public void screensEventsErrorsAndAppInfoReachTheSpool() throws Exception {
		ContainerActivity activity = TestApp.start(null);
		SessionManager.getInstance().fetchStatus(new AuthCallback() { // logged out, the account screen is the login form
			public void onSuccess(LoginResponse response) {
			}

			public void onError(ResponseType error) {
			}
		});
		TestApp.tapMenuEntry(activity, 7);
		TestApp.settle(1000);
		((EditText) activity.findViewById(ResourceIds.mailField)).setText("marie.durand@mail.example");
		((EditText) activity.findViewById(ResourceIds.passwordField)).setText("wrong");
		activity.findViewById(ResourceIds.connectBtn).performClick();
		TestApp.settle(1500);
		TestApp.tapMenuEntry(activity, 11);
		TestApp.settle(1500);

		final String[] deviceId = new String[1];
		CapptainAgent.getInstance(activity).getDeviceId(new CapptainAgent.Callback() {
			public void onResult(Object result) {
				deviceId[0] = (String) result;
			}
		});
		TestApp.settle(100);

		String spool = spool(activity);
		assertTrue(spool, spool.contains("<startSession"));
		assertTrue(spool, spool.contains("<idle")); // the account screen's end
		assertTrue(spool, spool.contains(AnalyticsEvent.ACT_LOGIN.getLabel()));
		assertTrue(spool, spool.contains(AnalyticsEvent.EVT_PROFILE_SE_CONNECTER.getLabel()));
		assertTrue(spool, spool.contains(AnalyticsEvent.ERR_LOGIN.getLabel()));
		assertTrue(spool, spool.contains(AnalyticsEvent.APP_VERSION.getLabel()));
		assertTrue(AppConfig.getHeadersAsString(), AppConfig.getHeadersAsString().contains("capptain:" + deviceId[0]));
	}

	private static String spool(ContainerActivity activity) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("capptain.channel." + activity.getPackageName() + ".db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT xml FROM spool ORDER BY id", null);
		StringBuilder xml = new StringBuilder();
		while (cursor.moveToNext()) {
			xml.append(cursor.getString(0)).append('\n');
		}
		cursor.close();
		db.close();
		return xml.toString();
	}
}
