/*
 * Robolectric tests that drive the asynchronous account calls and block until their callbacks
 * answer. Each test gets a fresh local server, whose address goes into the host system property
 * before AuthenticationManager is initialised, and an emptied shared cookie store, so no session
 * carries over between tests. The helpers turn either a success or an error callback into one
 * returned object, which the tests then cast or compare.
 */
package com.dorvelor.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.a.a.a.response.BookingOrder;
import com.a.a.a.response.BookingResponse;
import com.a.a.a.response.LoginResponse;
import com.a.a.a.response.UserProfileResponse;
import com.a.a.a.service.HttpService;
import com.dorvelor.api.util.ResponseType;
import com.hotel.api.config.HostSetting;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * The account calls through SessionManager against the local server (stubs/server): a login gives a
 * ticket (and the CASTGC cookie), the ticket opens the profile and the bookings, and the cookie
 * renews a ticket the server no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	@Before
	public void startServer() throws IOException {
		// The value LocalServer.start returns becomes the port in the host URL.
		System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + LocalServer.start(0));
		AuthenticationManager.init(RuntimeEnvironment.getApplication(), "en");
		// The cookie store is a static field, shared by every test, so it is emptied to keep one
		// test's session out of the next.
		HttpService.cookieStore.clear();
	}

	@After
	public void stopServer() {
		LocalServer.stop();
		System.clearProperty(HostSetting.PROPERTY);
	}

	/** Runs the main looper until a callback has put its result. */
	private static Object await(AtomicReference<Object> result) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about 10 s. After that null is returned, and the caller's
		// cast, instanceof or equality check then fails on it.
		for (int i = 0; i < 1000 && result.get() == null; i++) {
			// Idling the main looper runs the callbacks posted to it; the sleep gives the request
			// time to reach the server.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return result.get();
	}

	private Object login(String password) throws InterruptedException {
		final AtomicReference<Object> result = new AtomicReference<>();
		SessionManager.getInstance().authenticateUser("marie.durand@mail.example", password, true, new AuthCallback() {
			public void onSuccess(LoginResponse response) {
				result.set(response);
			}

			public void onError(ResponseType errorCode) {
				result.set(errorCode);
			}
		});
		return await(result);
	}

	private Object bookings() throws InterruptedException {
		final AtomicReference<Object> result = new AtomicReference<>();
		SessionManager.getInstance().fetchBookings(false, new FetchCallback() {
			public void onSuccess(BookingResponse response) {
				result.set(response);
			}

			public void onError(ResponseType errorCode) {
				result.set(errorCode);
			}
		});
		return await(result);
	}

	@Test
	public void loginThenProfileThenBookings() throws Exception {
		assertEquals(ResponseType.AUTH_OK, ((LoginResponse) login("Paris2024")).getCode());
		assertTrue(AuthenticationManager.getInstance().isLoggedIn());

		final AtomicReference<Object> profile = new AtomicReference<>();
		SessionManager.getInstance().fetchUserProfile(new TicketCallback() {
			public void onTicket(UserProfileResponse response) {
				profile.set(response);
			}

			public void onError(ResponseType errorCode) {
				profile.set(errorCode);
			}
		});
		UserProfileResponse user = (UserProfileResponse) await(profile);
		assertEquals("Marie", user.getUserProfile().getFirstName());
		assertTrue(user.getUserProfile().isEnrolled());
		assertEquals(1, user.getUserProfile().getFavoriteHotels().size());

		List<?> orders = ((BookingResponse) bookings()).getBookingOrders();
		assertEquals(3, orders.size());
		assertEquals("R099871", ((BookingOrder) orders.get(0)).getNumber());
		assertEquals("H1002", ((BookingOrder) orders.get(0)).getHotel().getCode());
	}

	@Test
	public void wrongPasswordIsReportedAsAnError() throws Exception {
		// A refused login reaches onError, so the helper returns the bare ResponseType rather than
		// a LoginResponse.
		assertEquals(ResponseType.AUTH_FAILED, login("wrong"));
		assertFalse(AuthenticationManager.getInstance().isLoggedIn());
	}

	@Test
	public void aRememberedLoginIsRestoredFromTheWebViewCookie() throws Exception {
		login("Paris2024");
		// Emptying the cookie store and then failing a login leave no HTTP session behind, so a
		// restore that succeeds cannot have reused the cookie store's session.
		HttpService.cookieStore.clear();
		login("wrong");
		final AtomicReference<Object> result = new AtomicReference<>();
		AuthenticationManager.getInstance().restoreSessionAsync(new AuthCallback() {
			public void onSuccess(LoginResponse response) {
				result.set(response);
			}

			public void onError(ResponseType errorCode) {
				result.set(errorCode);
			}
		});
		assertTrue(await(result) instanceof LoginResponse);
		assertTrue(AuthenticationManager.getInstance().isLoggedIn());
	}

	@Test
	public void anExpiredTicketIsRenewedFromTheCasCookieEachTime() throws Exception {
		login("Paris2024");
		// Two rounds: the ticket is spoiled before each call, so renewal must work again after a
		// first renewal, not just once.
		for (int i = 0; i < 2; i++) {
			// A ticket the server does not know; the bookings call must still succeed rather than
			// report an error.
			AuthenticationManager.getInstance().setServiceTicket("ST-expired");
			assertTrue(bookings() instanceof BookingResponse);
		}
	}
}
