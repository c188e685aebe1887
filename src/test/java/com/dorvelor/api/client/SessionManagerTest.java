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
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;
import com.hotel.api.config.HostSetting;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account calls through SessionManager against a small CAS and web service answering as the
 * real ones do: a login gives a ticket (and the CASTGC cookie), the ticket opens the profile and
 * the bookings, and only the last ticket given is valid.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	private HttpServer server;
	private String ticket;
	private int issued;

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
		AuthenticationManager.init(RuntimeEnvironment.getApplication(), "en");
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty(HostSetting.PROPERTY);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery() + "&";
		String body = "";
		if (path.endsWith("authentication.hotelapi.example/cas/login")) {
			String form = ApiUtils.readStream(exchange.getRequestBody());
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			if (form.contains("password=") ? form.contains("password=secret") : cookie != null && cookie.contains("CASTGC=TGT-1==")) {
				ticket = "ST-" + ++issued;
				exchange.getResponseHeaders().add("Set-Cookie", "CASTGC=TGT-1==; Path=/");
				body = "{}&& {\"LoginResponse\":{\"statusCode\":\"12000-100\",\"token\":\"" + ticket + "\"}}";
			} else {
				body = "{}&& {\"LoginResponse\":{\"statusCode\":\"12000-110\",\"errors\":[{\"field\":\"password\",\"error\":\"error.password.wrong\"}]}}";
			}
		} else if (path.endsWith("secure.hotelapi-ws.example/rest/ui1/user/profile")) {
			body = "{\"UserProfileInformationResponse\":{\"statusCode\":\"" + status(query) + "\",\"statusMessage\":\"\","
					+ "\"userInformation\":{\"UserProfileInformationRest\":{\"firstName\":\"Ada\",\"member\":true,"
					+ "\"favoriteHotels\":[{\"FavoriteHotelRest\":{\"code\":\"0563\",\"name\":\"Opera\"}}]}}}}";
		} else if (path.endsWith("secure.hotelapi-ws.example/rest/v2.0/user/bookings")) {
			body = "{\"BookingResponse\":{\"statusCode\":\"" + status(query) + "\",\"statusMessage\":\"\",\"bookingOrderList\":["
					+ "{\"BookingOrderRest\":{\"active\":true,\"complexe\":false,\"number\":\"B1\","
					+ "\"hotel\":{\"HotelRest\":{\"code\":\"0563\",\"name\":\"Opera\"}},\"bookingList\":[]}}]}}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private String status(String query) {
		return query.contains("kt2bds=" + ticket + "&") ? "12000-00" : "12000-20";
	}

	/** Runs the main looper until a callback has put its result. */
	private static Object await(AtomicReference<Object> result) throws InterruptedException {
		for (int i = 0; i < 1000 && result.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return result.get();
	}

	private Object login(String password) throws InterruptedException {
		final AtomicReference<Object> result = new AtomicReference<>();
		SessionManager.getInstance().authenticateUser("ada@example.org", password, true, new AuthCallback() {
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
		SessionManager.getInstance().loginWithFlag(false, new FetchCallback() {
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
		assertEquals(ResponseType.AUTH_OK, ((LoginResponse) login("secret")).getCode());
		assertTrue(AuthenticationManager.getInstance().isLoggedIn());

		final AtomicReference<Object> profile = new AtomicReference<>();
		SessionManager.getInstance().fetchTicket(new TicketCallback() {
			public void onTicket(UserProfileResponse response) {
				profile.set(response);
			}

			public void onError(ResponseType errorCode) {
				profile.set(errorCode);
			}
		});
		UserProfileResponse user = (UserProfileResponse) await(profile);
		assertEquals("Ada", user.getUserProfile().getFirstName());
		assertTrue(user.getUserProfile().isEnrolled());
		assertEquals(1, user.getUserProfile().getFavoriteHotels().size());

		BookingOrder order = (BookingOrder) ((BookingResponse) bookings()).getBookingOrders().get(0);
		assertEquals("0563", order.getHotel().getCode());
	}

	/** The answer also names an error key that the app does not know. */
	@Test
	public void wrongPasswordIsReportedAsAnError() throws Exception {
		assertEquals(ResponseType.AUTH_FAILED, login("wrong"));
		assertFalse(AuthenticationManager.getInstance().isLoggedIn());
	}

	@Test
	public void aRememberedLoginIsRestoredFromTheWebViewCookie() throws Exception {
		login("secret");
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
		login("secret");
		for (int i = 0; i < 2; i++) {
			ticket = "expired";
			assertTrue(bookings() instanceof BookingResponse);
		}
	}
}
