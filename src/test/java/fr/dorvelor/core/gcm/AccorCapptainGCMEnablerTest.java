package fr.dorvelor.core.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccorCapptainGCMEnablerTest {

	/**
	 * At start the app asks for C2DM registration itself; once the SDK's service has its app id
	 * (from the discovery), the app id broadcast makes the receiver ask for GCM registration with
	 * the sender id stored at start.
	 */
	@Test
	public void theStartAndTheAppIdBroadcastAskForPushRegistration() throws Exception {
		ContainerActivity activity = TestApp.start(null);
		List<String> senders = new ArrayList<String>();
		// the discovery's answer may come after the start has settled
		TestApp.settleUntil(() -> {
			for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null;) {
				if ("com.google.android.c2dm.intent.REGISTER".equals(started.getAction())) {
					assertEquals("com.google.android.gsf", started.getPackage());
					senders.add(started.getStringExtra("sender"));
				}
			}
			return senders.size() >= 2;
		}, 10000);
		assertEquals("youruser@gmail.com", senders.get(0));
		assertEquals(activity.getSharedPreferences("PARAMS", Context.MODE_PRIVATE).getString("CAPPTAIN_GCM_ID", null).trim(), senders.get(1));
	}
}
