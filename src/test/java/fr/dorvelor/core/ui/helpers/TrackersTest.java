/*
 * Checks the analytics side of the app. The first test opens menu entry 2 and reads the hits
 * waiting in the tag's offline queue. It decodes each hit's URL and looks for the click and
 * page-view parameters and the language criterion. The second test filters the log by the ad and
 * analytics SDK tags and checks that session messages appear when the app starts and again when it
 * stops.
 */
package fr.dorvelor.core.ui.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.at.ATDbHelper;
import com.at.ATTagOperation;

import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's page tags, with their criteria, go through the AT tag into its offline queue; the ad
 * and analytics SDKs' sessions follow the app's start and stop.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

	@Test
	public void menuAndSearchPageTagsAreQueuedWithTheirCriteria() throws Exception {
		ContainerActivity activity = TestApp.start(null);
		TestApp.tapMenuEntry(activity, 2);
		TestApp.settle(1000);

		StringBuilder hits = new StringBuilder();
		for (Object hit : new ATDbHelper(activity).getWaitTask()) {
			hits.append(Uri.decode(((ATTagOperation) hit).getContentValue(0).getAsString("url"))).append('\n');
		}
		// The trailing '&' ensures the chapter value ends exactly there. ATParams keeps insertion
		// order, so page, page_id and chapter appear in this sequence.
		assertTrue(hits.toString(), hits.toString().contains("&page=menu::hotelsearch::click::advancedsearch&page_id=advancedsearch&chapter=menu::hotelsearch::click&"));
		assertTrue(hits.toString(), hits.toString().contains("&page=hotelsearch::advancedsearch&page_id=advancedsearch&chapter=hotelsearch&time="));
		// Because of the newline added per hit, crit16 must be the hit's last parameter and must
		// equal the language exactly; "en" matches, but "en_GB" would not.
		assertTrue(hits.toString(), hits.toString().contains("&crit16=" + Locale.getDefault().getLanguage() + "\n"));
	}

	@Test
	public void analyticsSessionsFollowTheAppsStartAndStop() throws Exception {
		TestApp.start(null);
		assertEquals(Arrays.asList("initialize inmobi-key", "session start"), messages("InMobi", "InMobiAnalytics"));
		// ShadowLog keeps every earlier message, so after the stop the list is expected to grow by
		// one entry rather than be replaced.
		TestApp.controller.pause().stop();
		assertEquals(Arrays.asList("initialize inmobi-key", "session start", "session end"), messages("InMobi", "InMobiAnalytics"));
	}

	/**
	 * Returns the message of each log item whose tag is one of the given tags, in logged order,
	 * with duplicates kept.
	 */
	private static List<String> messages(String... tags) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (Arrays.asList(tags).contains(item.tag)) {
				messages.add(item.msg);
			}
		}
		return messages;
	}
}
