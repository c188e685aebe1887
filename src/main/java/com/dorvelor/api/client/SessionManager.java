/*
 * Holds one shared set of service clients and starts one background task per request. Each request
 * method creates a fresh task bound to this manager, attaches the caller's listener and executes
 * it. The task reads its arguments by position, calls a service held here and reports back on the
 * UI thread. Arguments travel as a String array, so Booleans become "true" or "false" strings, and
 * the array order must match what each task reads. renewServiceTicket and isLoggedIn run on the
 * calling thread instead.
 */
package com.dorvelor.api.client;

import android.content.Context;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;
import com.a.a.a.service.AppListService;
import com.a.a.a.service.AuthService;
import com.a.a.a.service.BookingsService;
import com.a.a.a.service.CustomerCardsService;
import com.mobile.api.client.service.LoginService;
import com.mobile.api.client.service.DeviceService;
import com.a.a.a.service.EnrollmentService;
import com.a.a.a.service.FavoriteHotelService;
import com.a.a.a.service.PlaceholderService;
import com.a.a.a.service.ReferenceDataService;
import com.a.a.a.service.UserProfileService;

import java.util.ArrayList;

public class SessionManager {
	/**
	 * The single instance, created on the first getInstance call and reused after that.
	 */
	private static SessionManager instance;

	/**
	 * The non-private services are read directly by the tasks in this package through their
	 * manager field.
	 */
	BookingsService sessionStore;
	CustomerCardsService userStore;
	EnrollmentService profileService;
	private LoginService loginService;
	private DeviceService deviceService;
	/**
	 * Used by StatusTask and SecondaryStatusTask to add and remove favourite hotels.
	 */
	FavoriteHotelService stationService;
	/**
	 * Used by ExtendedServiceTask for profile updates and by SubmitTask for device information.
	 */
	UserProfileService bookingService;
	AppListService cacheService;
	private PlaceholderService sessionService;
	ReferenceDataService extraService;
	/**
	 * Shared by the login tasks, RelogRunnable and isLoggedIn. Its logged-in flag decides the
	 * early exits in CookieLoginTask and UrlAuthTask.
	 */
	AuthService authService;

	/**
	 * Every service client is built here once, and all tasks share them through the single
	 * instance.
	 */
	private SessionManager() {
		this.sessionStore = new BookingsService();
		this.userStore = new CustomerCardsService();
		this.profileService = new EnrollmentService();
		this.loginService = new LoginService();
		this.deviceService = new DeviceService();
		this.stationService = new FavoriteHotelService();
		this.bookingService = new UserProfileService();
		this.cacheService = new AppListService();
		this.sessionService = new PlaceholderService();
		this.authService = new AuthService();
		this.extraService = new ReferenceDataService();
	}

	/**
	 * Creates the manager, and with it every service client, on first use. Later calls return the
	 * same object.
	 */
	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}

		return instance;
	}

	/**
	 * A new task is made for each call, because an AsyncTask can be executed only once.
	 */
	public void loadAppList(Context context, DeviceListCallback listener) {
		DeviceLoadTask task = new DeviceLoadTask(this, context);

		task.setCallback(listener).execute(new Void[0]);
	}

	public void fetchUserProfile(TicketCallback listener) {
		TicketTask task = new TicketTask(this);

		task.setListener(listener).execute(new String[0]);
	}

	public void fetchServerInfo(StringsCallback listener) {
		StringsTask task = new StringsTask(this);

		task.setListener(listener).execute(new Void[0]);
	}

	public void logout(AuthCallback listener) {
		LogoutTask task = new LogoutTask(this);

		task.setListener(listener).execute(new String[0]);
	}

	public void fetchCivilities(TieringListener listener) {
		TieringTask task = new TieringTask(this);

		task.setListener(listener).execute(new String[0]);
	}

	public void fetchCountryInfos(PointsListener listener) {
		PointsTask task = new PointsTask(this);

		task.setListener(listener).execute(new String[0]);
	}

	public void fetchCustomerCards(CardListener listener) {
		CardRefreshTask task = new CardRefreshTask(this);

		task.setListener(listener).execute(new String[0]);
	}
	
	@Deprecated
	public void fetchProfessionalInformation(CardStatusListener listener) {
		ServiceTask task = new ServiceTask(this);

		task.setListener(listener).execute(new String[0]);
	}

	/**
	 * nextBooking goes in the first slot, and the second slot is always "false". A null Boolean
	 * throws NullPointerException here.
	 */
	public void fetchBookings(Boolean nextBooking, FetchCallback listener) {
		AuthenticationTask task = new AuthenticationTask(this);

		task.setListener(listener).execute(new String[] { nextBooking.toString(), "false" });
	}

	/**
	 * The slot order is nextBooking first, then onlineCheckInAvailableNowOnly. Neither Boolean may
	 * be null.
	 */
	public void fetchBookings(Boolean nextBooking, Boolean onlineCheckInAvailableNowOnly, FetchCallback listener) {
		AuthenticationTask task = new AuthenticationTask(this);

		task.setListener(listener).execute(new String[] { nextBooking.toString(), onlineCheckInAvailableNowOnly.toString() });
	}

	/**
	 * The redirect URL is the only slot. UrlAuthTask parses it and returns it to the callback on
	 * success.
	 */
	public void authenticateUrl(String redirectUrl, UrlAuthListener callback) {
		UrlAuthTask task = new UrlAuthTask(this);

		task.setCallback(callback).execute(new String[] { redirectUrl });

	}

	/**
	 * rememberMe must not be null, because it is sent as "true" or "false".
	 */
	public void authenticateUser(String username, String password, Boolean rememberMe, AuthCallback listener) {
		LoginTask task = new LoginTask(this);

		task.setListener(listener).execute(new String[] { username, password,
				rememberMe.toString() });
	}

	/**
	 * The array puts lastName before firstName, the order AuthTask reads them in, although the
	 * parameters list firstName first. None of the three Booleans may be null, since each is
	 * turned into a string.
	 */
	public void registerAccount(String email, String password, String salutation, String firstName, String lastName, String countryCode, String stateCode, String phonePrefix,
			String phoneNumber, Boolean subscribeAHNewsletter, Boolean subscribeAHNewsletterSMS, Boolean cguAccepted, ExtendedAuthCallback callback) {
		AuthTask task = new AuthTask(this);

		task.setCallback(callback).execute(new String[] { email, password, salutation, lastName, firstName, countryCode, stateCode, phonePrefix, phoneNumber, subscribeAHNewsletter.toString(), subscribeAHNewsletterSMS.toString(), cguAccepted.toString() });
	}

	/**
	 * The fourteen slots follow this parameter order, and ProfileTask reads them the same way. The
	 * three Booleans must not be null.
	 */
	public void enrol(String address1, String address2, String extensionAddress, String companyName, String phonePrefix, String phoneNumber, String zipCode, String city, String stateCode,
			String countryCode, String promotionCode, Boolean subscribeLCAHNewsletter, Boolean subscribeLCAHNewsletterSMS, Boolean cguAccepted, ProfileCallback callback) {
		ProfileTask task = new ProfileTask(this);

		task.setCallback(callback).execute(new String[] { address1, address2, extensionAddress, companyName, phonePrefix, phoneNumber, zipCode, city, stateCode, countryCode, promotionCode, subscribeLCAHNewsletter.toString(), subscribeLCAHNewsletterSMS.toString(), cguAccepted.toString() });
	}

	/**
	 * The seventeen values are passed unchanged, in parameter order, and ExtendedServiceTask reads
	 * them by index.
	 */
	public void updateUserProfile(String salutation, String firstName, String lastName, String email, String phonePrefix, String phoneNumber, String dateOfBirth, String address1, String address2, String extensionAddress, String zipCode, String city, String stateCode, String countryCode, String companyName, String companyCode, String contractNumber, ServiceListener callback) {
		ExtendedServiceTask task = new ExtendedServiceTask(this);

		task.setCallback(callback).execute(new String[] { salutation, firstName, lastName, email, phonePrefix, phoneNumber, dateOfBirth, address1, address2, extensionAddress, zipCode, city, stateCode, countryCode, companyName, companyCode, contractNumber });
	}

	/**
	 * applications may be null, and it reaches the task separately from the string arguments.
	 */
	protected void submitDeviceUpdate(String uniqueId, String packageName, ArrayList applications, String pushId, String userAgent, SubmitListener listener) {
		// The string slots are uniqueId, packageName, pushId and userAgent, and SubmitTask reads
		// them in that order.
		SubmitTask task = new SubmitTask(this, applications);

		task.setCallback(listener).execute(new String[] { uniqueId, packageName, pushId, userAgent });
	}

	/**
	 * The array is wrapped in a String[][] so that the task receives the whole hotelIds array as
	 * its first parameter.
	 */
	public void addFavoriteHotels(String[] hotelIds, StatusCallback listener) {
		StatusTask task = new StatusTask(this);

		task.setCallback(listener).execute(new String[][] { hotelIds });
	}

	/**
	 * Runs loginWithCas on the calling thread and returns its response code. A network failure
	 * gives ERROR_NETWORK, and any other ServiceException gives null.
	 */
	public ResponseType renewServiceTicket() {
		ResponseType result = null;

		try {
			LoginResponse temp = this.authService.loginWithCas();

			result = temp.getCode();
		} catch (ServiceException e) {
			if (e instanceof NetworkException) {
				result = ResponseType.ERROR_NETWORK;
			}
		}

		return result;
	}

	public void renewServiceTicketAsync(AuthCallback callback) {
		CheckAuthTask task = new CheckAuthTask(this);

		task.setListener(callback).execute(new String[0]);
	}

	public void fetchCustomerCardsForBooking(CardListener listener) {
		CardTask task = new CardTask(this);

		task.setListener(listener).execute(new String[0]);
	}

	/**
	 * The array is wrapped as in addFavoriteHotels, so SecondaryStatusTask gets the whole array as
	 * its first parameter.
	 */
	public void removeFavoriteHotels(String[] hotelIds, StatusCallback listener) {
		SecondaryStatusTask task = new SecondaryStatusTask(this);

		task.setCallback(listener).execute(new String[][] { hotelIds });
	}

	/**
	 * Reads the auth service's flag directly. CookieLoginTask and UrlAuthTask call this from a
	 * background thread to decide whether to contact the server.
	 */
	public Boolean isLoggedIn() {
		return this.authService.getAuthenticated();
	}

	/**
	 * Restores a session from the WebView's CASTGC cookie; CookieLoginTask decides the outcome.
	 */
	public void restoreSession(AuthCallback listener) {
		CookieLoginTask task = new CookieLoginTask(this);

		task.setCallback(listener).execute(new String[0]);
	}
}
