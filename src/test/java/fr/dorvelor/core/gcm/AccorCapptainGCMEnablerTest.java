package fr.dorvelor.core.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccorCapptainGCMEnablerTest {

	@Test
	public void appIdBroadcastAsksGcmRegistrationWithTheStoredSender() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("PARAMS", Context.MODE_PRIVATE).edit().putString("CAPPTAIN_GCM_ID", " 123456 ").commit();

		app.sendBroadcast(new Intent("com.evriza.capptain.intent.action.APPID_GOT").setPackage(app.getPackageName()).putExtra("appId", "app1"));
		shadowOf(Looper.getMainLooper()).idle();

		Intent registration = shadowOf(app).getNextStartedService();
		while (!"com.google.android.c2dm.intent.REGISTER".equals(registration.getAction())) {
			registration = shadowOf(app).getNextStartedService(); // the SDK's agent binds its service first
		}
		assertEquals("com.google.android.gsf", registration.getPackage());
		assertEquals("123456", registration.getStringExtra("sender"));
	}
}
