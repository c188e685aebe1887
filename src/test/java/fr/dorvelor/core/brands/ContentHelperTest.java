/*
 * Loads content through ContentHelper from the local server that TestApp.server starts, after
 * AppConfig.init sets up the app for "en". Each test passes a Result callback and blocks on await
 * until either callback has stored an answer. A news load yields Folder items, a hotel id yields a
 * Hotel2, and an unknown id arrives as onComplete's failure text.
 */
package fr.dorvelor.core.brands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Hotel2;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Content loaded over HTTP from the local server through ContentHelper, parsed by the app's parsers. */
@RunWith(RobolectricTestRunner.class)
public class ContentHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void init() throws Exception {
		TestApp.server();
		// Runs before each test, so every load goes to the local server with the configuration
		// already set.
		AppConfig.init(context, "en");
	}

	@Test
	public void loadsTheNewsList() {
		Result result = new Result();
		ContentHelper.loadBrandContent(context, result, true);
		List<?> news = (List<?>) result.await();
		assertEquals("Rooftops reopen", ((Folder) news.get(0)).getToken());
	}

	@Test
	public void loadsAHotelSheet() {
		Result result = new Result();
		ContentHelper.loadJsonWithHeaders(context, "H2001", result, new HashMap<String, String>());
		Hotel2 hotel = (Hotel2) result.await();
		assertEquals("Lyon", hotel.getCity());
		assertEquals("img/hotels/H2001/1.jpg", hotel.getImage());
	}

	@Test
	public void anUnknownHotelFailsThroughOnComplete() {
		Result result = new Result();
		ContentHelper.loadJsonWithHeaders(context, "H9999", result, new HashMap<String, String>());
		// The first argument is only the assertion's message; the check is that onComplete
		// reported failure with the server's "No such hotel" text.
		assertTrue((String) result.await(), ((String) result.await()).startsWith("failed: No such hotel"));
	}

	/** Waits on the main looper for the one answer of a load. */
	static class Result implements StatusCallback {
		private Object value;
		/**
		 * The done flag marks that an answer came, separately from value, so a null result still
		 * ends the wait.
		 */
		private boolean done;

		public void onResult(Object result) {
			value = result;
			done = true;
		}

		public void onComplete(boolean status, String message) {
			// A completion is turned into a single string, for example (false, "No such hotel")
			// gives "failed: No such hotel".
			value = (status ? "done: " : "failed: ") + message;
			done = true;
		}

		Object await() {
			// Waits at most 10 s; if no callback fires, await returns null and the test's cast or
			// assertion fails.
			long end = System.currentTimeMillis() + 10000;
			while (!done && System.currentTimeMillis() < end) {
				// Callbacks posted to the main looper only run while it is idled here;
				// Thread.yield gives the loader threads a chance to progress between passes.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.yield();
			}
			return value;
		}
	}
}
