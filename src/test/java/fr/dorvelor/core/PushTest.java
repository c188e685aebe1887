/*
 * Drives pushes through the SDK's service path and checks what the app does with them. push hands
 * a PushMessage to a new ServiceBroadcaster under the app's package name, then settles 300 ms.
 * campaign fills the CAMPAIGN template with an optional style element and the app's push scheme,
 * so the action URL is one of the app's own deep links. Foreground campaigns start their action
 * after a delay and post no notification. Background campaigns become notification 555 only when
 * the user preference allows it. Data pushes are checked through the packets spooled in the
 * channel database.
 */
package fr.dorvelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evriza.capptain.PushMessage;
import com.evriza.capptain.android.service.ServiceBroadcaster;

import fr.dorvelor.core.ui.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Pushes that the SDK's service receives reach the app's notifier (registered at start) and its
 * data push receiver. The push server is played here: its message goes in where the service's
 * connection hands messages on.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The first %s is the style element placed inside notification; the second is the scheme. For
	 * example, campaign(ctx, "") gives a plain notification and the action
	 * "<scheme>://hotel/PUL001".
	 */
	private static final String CAMPAIGN = "<campaign id='spring' title='Spring'><notification><title>Spring in Paris</title>"
			+ "<message>Two nights for one</message>%s</notification><action><url>%s://hotel/PUL001</url></action></campaign>";

	private static void push(Context context, String payload) throws Exception {
		new ServiceBroadcaster().onPushMessage(context.getPackageName(), new PushMessage("m1", payload, null, null));
		// 300 ms of settling lets the broadcast's handling on the main looper run before the
		// caller asserts.
		TestApp.settle(300);
	}

	private static String campaign(Context context, String style) {
		return String.format(CAMPAIGN, style, context.getString(R.string.capptain_push_scheme));
	}

	/** The app started, then sent to the background. */
	private static ContainerActivity background() throws Exception {
		TestApp.start(null);
		// Pauses and stops the activity through the controller TestApp.start saved, so the app is
		// in the background when the push arrives.
		return (ContainerActivity) TestApp.controller.pause().stop().get();
	}

	@Test
	public void inTheForegroundTheCampaignsActionRunsAfterOneSecond() throws Exception {
		ContainerActivity activity = TestApp.start(null);
		push(activity, campaign(activity, ""));
		// Right after the push no activity has started yet; the action waits out its one-second
		// delay.
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
		TestApp.settle(1000);
		Intent action = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(activity.getString(R.string.capptain_push_scheme) + "://hotel/PUL001", action.getDataString());
		// In the foreground the campaign runs its action directly, so no notification is posted.
		assertTrue(notifications(activity).getAllNotifications().isEmpty());
	}

	@Test
	public void inTheBackgroundTheCampaignIsANotificationWithItsBigTextOrPicture() throws Exception {
		ContainerActivity activity = background();
		AppPreferences.setUseNotification(activity, true);
		push(activity, campaign(activity, "<bigText>Book before Sunday</bigText>"));
		// Both campaigns are looked up under notification id 555.
		Notification notification = notifications(activity).getNotification(555);
		assertEquals("Spring in Paris", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Book before Sunday", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

		push(activity, campaign(activity, "<bigPicture>https://media.hotels.example/push/spring.png</bigPicture>"));
		// Settles another second after the picture campaign before reading the notification.
		TestApp.settle(1000);
		notification = notifications(activity).getNotification(555);
		assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
		// The picture campaign replaced the text one under the same id, so exactly one
		// notification is left.
		assertEquals(1, notifications(activity).size());
	}

	@Test
	public void noNotificationWhenTheUserTurnedThemOff() throws Exception {
		ContainerActivity activity = background();
		AppPreferences.setUseNotification(activity, false);
		push(activity, campaign(activity, "<bigText>Book before Sunday</bigText>"));
		TestApp.settle(1000);
		assertTrue(notifications(activity).getAllNotifications().isEmpty());
		// With notifications turned off, the campaign neither posts a notification nor starts its
		// action.
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aDataPushIsAcceptedByTheAppsReceiver() throws Exception {
		ContainerActivity activity = TestApp.start(null);
		push(activity, "<datapush id='d1'>refresh offers</datapush>");
		// The second data push carries a mime type and a base64 body instead of plain text.
		push(activity, "<datapush id='d2' mimeType='image/png'>iVBORw0KGgo=</datapush>");
		// Reads the spool table oldest first; each packet the channel holds is one line.
		String spool = TestApp.spool(activity);
		assertTrue(spool, spool.contains("<kind>datapush</kind><contentid>d1</contentid><status>actioned</status>"));
		assertTrue(spool, spool.contains("<kind>datapush</kind><contentid>d2</contentid><status>actioned</status>"));
	}

	private static ShadowNotificationManager notifications(Context context) {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}
}
