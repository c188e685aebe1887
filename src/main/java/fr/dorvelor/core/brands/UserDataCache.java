/*
 * Keeps the signed-in user's profile, reservations and card sets in static fields, each persisted
 * through AnalyticsHelper under its own key; the getters reload them from storage when the field
 * is null. refreshAll starts the fetches, and the listener classes pass results to the setters.
 * The setters replace the data, persist it, run registered RefreshCallbacks and prefetch hotel
 * sheets. Reservations come from three lists: logged-in bookings, bookings added while logged out,
 * and searched bookings, which getAllReservations merges by code. The clear methods reset fields
 * and remove the stored copies.
 */
package fr.dorvelor.core.brands;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.BookingOrder;
import com.a.a.a.response.CustomerCardsResponse;
import com.a.a.a.response.PersonalInformationRest;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.model.BookingDetails;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.MenuFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserDataCache {
  public static boolean initialized;

  /**
   * Profile callbacks waiting for the next profile; the whole list is dropped after one
   * notification and recreated by addProfileCallback.
   */
  static ArrayList profileCallbacks;
  private static HotelSummary profile;
  /**
   * Unlike the profile and card lists, this list is kept after notifying and loses only its
   * OneShotCallback entries.
   */
  static ArrayList reservationCallbacks;
  private static List reservations;
  /**
   * Bookings added while logged out; unlike the logged-in list, their getter reloads them whatever
   * the login state.
   */
  private static List loggedOutReservations;
  private static List searchedReservations;
  private static ArrayList cardCallbacks;
  private static CardSet cards;
  /**
   * Cards fetched for booking, kept apart from cards and never announced to callbacks or the menu.
   */
  private static CardSet cardsForBooking;
  private static String userEmail;

  static {
    initialized = false;
  }

  /**
   * Returns a new list of every reservation whose hotel brand code is in BrandRegistry's list, or
   * all of them when AppConfig.isAllBrands is true; the input list is left unchanged.
   */
  public static ArrayList filterByAllowedCountries(Context context, ArrayList reservations) {
    ArrayList filtered = new ArrayList();
    ArrayList allowedBrands = BrandRegistry.getBrands();

    for (int i = 0; i < reservations.size(); i++) {
      if (!AppConfig.isAllBrands(context) && !allowedBrands.contains(((ReservationItem) reservations.get(i)).getHotel().getBrandCode()))
        continue;
      filtered.add(reservations.get(i));
    }

    return filtered;
  }

  /**
   * Builds the home list from each reservation's first stay: current stays first, then near or
   * actionable ones. Any other reservation is left out.
   */
  public static ArrayList sortByStay(ArrayList reservations) {
    ArrayList inStay = new ArrayList();
    ArrayList upcoming = new ArrayList();
    ArrayList sorted = new ArrayList();
    long today = ContainerActivity.getTodayMillis();

    for (int i = 0; i < reservations.size(); i++) {
      long start = ((StayInfo) ((ReservationItem) reservations.get(i)).getStays().get(0))
              .getStartMillis();
      long end = ((StayInfo) ((ReservationItem) reservations.get(i)).getStays().get(0))
              .getEndMillis();
      // A current stay needs an empty code and today between start and end, inclusive.
      if (AppUtils.isNullOrEmpty(((StayInfo) ((ReservationItem) reservations.get(i)).getStays().get(0))
              .getCode())
              && (start <= today) && (end >= today)) {
        inStay.add(reservations.get(i));
        continue;
      }

      // 1.728E8 ms is 48 hours, and the gap is absolute. A stay with a code that started a day ago
      // is one day off, so it still lands in upcoming.
      float diff = Math.abs(start - today);
      if (diff < 1.728E+08F) {
        upcoming.add(reservations.get(i));
        continue;
      }
      // Further off, a stay counts as upcoming only when online check-in is open now, or when it
      // starts today or later with status DONE.
      if ((((StayInfo) ((ReservationItem) reservations.get(i)).getStays().get(0)).isCheckInAvailable())
              || ((start >= today) && ("DONE"
              .equalsIgnoreCase(((StayInfo) ((ReservationItem) reservations.get(i)).getStays().get(0))
                      .getStatus())))) {
        upcoming.add(reservations.get(i));
      }
    }

    // In-stay reservations sort by end date and upcoming ones by start date, both earliest first;
    // in-stay items are then placed ahead.
    sortByDateDesc(inStay);
    sortByDateAsc(upcoming);

    sorted.addAll(inStay);
    sorted.addAll(upcoming);
    return sorted;
  }

  /**
   * Appends to first each item of second whose code matches no code in first, ignoring case, then
   * returns first itself, modified. Items of second are not compared with each other, so two with
   * the same code both get in. Example: first holds AB1, second holds ab1 and CD2, and the result
   * is AB1, CD2.
   */
  public static List mergeReservations(List first, List second) {
    List commonCodes = new ArrayList();

    for (int i = 0; i < first.size(); i++)
      for (int j = 0; j < second.size(); j++)
        if (((ReservationItem) first.get(i)).getCode().toLowerCase()
                .equals(((ReservationItem) second.get(j)).getCode().toLowerCase())) {
          commonCodes.add(second.get(j));
        }

    for (int i = 0; i < second.size(); i++) {
      // contains uses equals, which ReservationItem does not override, so this matches the very
      // objects collected above.
      if (commonCodes.contains(second.get(i))) {
        continue;
      }
      first.add(second.get(i));
    }

    return first;
  }

  /**
   * Runs the queued profile callbacks and drops the list, so each is called at most once per
   * registration.
   */
  public static void notifyProfileCallbacks() {
    if (profileCallbacks != null) {
      notifyCallbacks(profileCallbacks);
      profileCallbacks = null;
    }
  }

  /**
   * The context must be a ContainerActivity, since the menu is refreshed before any fetch. The
   * method then starts the profile, booking-card, card and booking fetches, each only while logged
   * in, and the listeners update the cache when results arrive.
   */
  public static void refreshAll(Context context) {
    ((MenuFragment) ((ContainerActivity) context).getSlidingMenu().getMenu()).refreshAdapter();

    // The try blocks are separate, so a ServiceException in the profile check does not skip the
    // card fetches.
    try {
      if (AuthenticationManager.getInstance().isLoggedIn()) {
        SessionManager.getInstance().fetchUserProfile(new ProfileListener(context));
      }
    } catch (ServiceException e) {
    }

    try {
      if (AuthenticationManager.getInstance().isLoggedIn()) {
        SessionManager.getInstance().fetchCustomerCardsForBooking(new BookingCardsListener(context));
        SessionManager.getInstance().fetchCustomerCards(new CardsListener(context));
      }
    } catch (ServiceException e) {
    }

    registerResasListener(context);
  }

  public static void setProfile(Context context, PersonalInformationRest userProfile) {
    setProfile(context, new HotelSummary(userProfile));
  }

  // Replaces every cached copy of the booking with the given details.
  public static void updateReservation(Context context, BookingDetails details) {
    // Each match is replaced by a fresh item appended at the end, so list order changes and the
    // new item has one stay and is neither active nor archived.
    List resas = getReservations();
    if (resas != null) {
      for (int i = 0; i < resas.size(); i++) {
        if (((ReservationItem) resas.get(i)).getCode().equals(details.getCode())) {
          resas.remove(i);
          resas.add(new ReservationItem(details));
          // Each replacement in the logged-in list is persisted and announced to reservation
          // callbacks right away through storeReservations.
          storeReservations(context, resas);
        }
      }
    }

    List loggedOut = getLoggedOutReservations();
    if (loggedOut != null) {
      for (int i = 0; i < loggedOut.size(); i++) {
        if (((ReservationItem) loggedOut.get(i)).getCode().equals(details.getCode())) {
          loggedOut.remove(i);
          addLoggedOutReservation(details);
        }
      }
    }

    List searched = getSearchedReservations();
    if (searched != null) {
      for (int i = 0; i < searched.size(); i++) {
        if (((ReservationItem) searched.get(i)).getCode().equals(details.getCode())) {
          searched.remove(i);
          // After the removal, addSearchedReservation finds no duplicate, so the fresh copy is
          // added and marked selected.
          addSearchedReservation(details);
        }
      }
    }
  }

  public static void setReservations(Context context, List result) {
    // Converts each BookingOrder, replacing rather than merging the previous list.
    ArrayList resas = new ArrayList();
    for (int i = 0; i < result.size(); i++) {
      resas.add(new ReservationItem((BookingOrder) result.get(i)));
    }
    reservations = resas;
    AnalyticsHelper.saveObject("RESAS_KEY", reservations);

    if (reservationCallbacks != null) {
      notifyCallbacks(reservationCallbacks);
    }
    // Prefetches hotel sheets for the new list; the header update runs only when the context is a
    // ContainerActivity.
    loadReservationImages(context, reservations);
    if ((context != null) && (context instanceof ContainerActivity)) {
      ((ContainerActivity) context).getHeaderView().updateCareVisibility();
    }
  }

  public static void setCards(FragmentActivity activity,
                              CustomerCardsResponse response) {
    // Persists the new set, then runs and drops pending card callbacks; a non-null activity must
    // be a ContainerActivity for the menu refresh.
    cards = new CardSet(response);
    AnalyticsHelper.saveObject("CARDS_KEY", cards);
    if (cardCallbacks != null) {
      notifyCallbacks(cardCallbacks);
      cardCallbacks = null;
    }
    if (activity != null) {
      ((MenuFragment) ((ContainerActivity) activity).getSlidingMenu().getMenu()).refreshAdapter();
    }
  }

  public static void setProfile(Context context,
                                HotelSummary summary) {
    // Then runs and drops pending profile callbacks; a non-null context, which must be a
    // ContainerActivity, triggers the favourite-hotel prefetch and the menu refresh.
    profile = summary;
    AnalyticsHelper.saveObject("INFOSPROFILE_KEY", profile);
    if (profileCallbacks != null) {
      notifyCallbacks(profileCallbacks);
      profileCallbacks = null;
    }

    if (context != null) {
      loadProfileHotels(context, profile);
      ((MenuFragment) ((ContainerActivity) context).getSlidingMenu().getMenu()).refreshAdapter();
    }
  }

  public static void addLoggedOutReservation(BookingDetails details) {
    if (loggedOutReservations == null) {
      loggedOutReservations = new ArrayList();
    }

    // Appends without checking codes, then persists the whole list.
    loggedOutReservations.add(new ReservationItem(details));
    AnalyticsHelper.saveObject("LOGGED_OUT_RESAS_KEY", loggedOutReservations);
  }

  public static void addProfileCallback(RefreshCallback callback) {
    if (profileCallbacks == null) {
      profileCallbacks = new ArrayList();
    }

    profileCallbacks.add(callback);
  }

  public static void setUserEmail(String email) {
    userEmail = email;
    AnalyticsHelper.saveObject("USERMAIL_KEY", userEmail);
  }

  private static void notifyCallbacks(List callbacks) {
    if (callbacks != null) {
      // Calls each callback in list order and removes OneShotCallback entries through the
      // iterator. A refresh must not edit the same list directly, or ArrayList throws
      // ConcurrentModificationException.
      for (Iterator iter = callbacks.iterator(); iter.hasNext(); ) {
        RefreshCallback callback = (RefreshCallback) iter.next();
        callback.refresh();
        if (callback instanceof OneShotCallback) {
          iter.remove();
        }
      }
    }
  }

  public static HotelSummary getProfile() {
    // Loads from storage only when the field is null; if nothing is stored, the field stays null
    // and the load is retried on the next call.
    if (profile == null) {
      profile = (HotelSummary) AnalyticsHelper.loadObject("INFOSPROFILE_KEY");
    }
    return profile;
  }

  public static void registerResasListener(Context context) {
    try {
      if (AuthenticationManager.getInstance().isLoggedIn()) {
        SessionManager.getInstance().fetchBookings(
                Boolean.valueOf(false),
                new ResasListener(context));
      }
    } catch (ServiceException e) {
    }
  }

  private static void storeReservations(Context context,
                                        List listreservations) {
    // Same steps as the end of setReservations, for a list of already-built ReservationItem.
    reservations = listreservations;
    AnalyticsHelper.saveObject("RESAS_KEY", reservations);
    if (reservationCallbacks != null) {
      notifyCallbacks(reservationCallbacks);
    }
    loadReservationImages(context, reservations);
    if ((context != null) && (context instanceof ContainerActivity))
      ((ContainerActivity) context).getHeaderView().updateCareVisibility();
  }

  /**
   * Prefetches each favourite hotel's sheet (by rid) with a fixed user-agent header. Brand
   * filtering matches filterByAllowedCountries.
   */
  private static void loadProfileHotels(Context context,
                                        HotelSummary profile) {
    HashMap headers = new HashMap();
    headers.put("user-agent", "linux");
    ArrayList allowedBrands = BrandRegistry.getBrands();
    // The profile's favourite hotel list must not be null.
    for (int i = 0; i < profile.getFavoriteHotels().size(); i++) {
      if ((AppConfig.isAllBrands(context)) || (allowedBrands.contains(((Booking) profile.getFavoriteHotels().get(i)).getBrandCode()))) {
        ContentHelper.loadJsonWithHeaders(context,
                ((Booking) profile.getFavoriteHotels().get(i)).getRid(), null, headers);
      }
    }
  }

  public static void setCardsForBooking(FragmentActivity activity, CustomerCardsResponse response) {
    // Only caches and persists; no callbacks run and the activity is not used.
    cardsForBooking = new CardSet(response);
    AnalyticsHelper.saveObject("CARDSFORBOOKING_KEY", cardsForBooking);
  }

  public static void addSearchedReservation(BookingDetails details) {
    if (searchedReservations == null) {
      searchedReservations = new ArrayList();
    }

    boolean exists = false;
    // Codes are compared exactly, case included, so a code differing only in case is added as a
    // second item.
    for (int i = 0; i < searchedReservations.size(); i++) {
      if (((ReservationItem) searchedReservations.get(i)).getCode().equals(details.getCode())) {
        exists = true;
      }
    }

    if (!exists) {
      ReservationItem item = new ReservationItem(details);
      item.setSelected(true);
      searchedReservations.add(item);
      AnalyticsHelper.saveObject("SEARCHED_RESAS_KEY", searchedReservations);
    }
  }

  public static void addReservationCallback(RefreshCallback callback) {
    if (reservationCallbacks == null) {
      reservationCallbacks = new ArrayList();
    }

    reservationCallbacks.add(callback);
  }

  public static List getReservations() {
    // Falls back to storage only while SessionManager reports a login; when logged out with an
    // empty field it returns null.
    if ((reservations == null)
            && (SessionManager.getInstance().isLoggedIn())) {
      reservations = (ArrayList) AnalyticsHelper.loadObject("RESAS_KEY");
    }
    return reservations;
  }

  private static void loadReservationImages(Context context,
                                            List reservations) {
    HashMap headers = new HashMap();
    headers.put("user-agent", "linux");
    ArrayList allowedBrands = BrandRegistry.getBrands();
    // The list must not be null; brand filtering is the same as in filterByAllowedCountries.
    for (int i = 0; i < reservations.size(); i++) {
      if ((AppConfig.isAllBrands(context)) || (allowedBrands.contains(((ReservationItem) reservations.get(i)).getHotel().getBrandCode())))
        ContentHelper.loadJsonWithHeaders(context,
                ((ReservationItem) reservations.get(i)).getHotel().getRid(), null,
                headers);
    }
  }

  public static void addCardCallback(RefreshCallback callback) {
    if (cardCallbacks == null) {
      cardCallbacks = new ArrayList();
    }

    cardCallbacks.add(callback);
  }

  public static boolean hasAnyReservation() {
    // True when any of the three lists has at least one item, loading each from storage if needed.
    return ((getReservations() != null) && (!getReservations().isEmpty()))
            || ((getLoggedOutReservations() != null) && (!getLoggedOutReservations()
            .isEmpty()))
            || ((getSearchedReservations() != null) && (!getSearchedReservations()
            .isEmpty()));
  }

  private static void sortByDateAsc(ArrayList places) {
    ArrivalDateComparator comparator = new ArrivalDateComparator();
    if (places != null)
      Collections.sort(places, comparator);
  }

  public static CardSet getCards() {
    if (cards == null) {
      try {
        // Any exception from loading, such as a failed cast, is swallowed and the field stays null
        // for the next try.
        cards = (CardSet) AnalyticsHelper.loadObject("CARDS_KEY");
      } catch (Exception e) {
      }
    }

    return cards;
  }

  private static void sortByDateDesc(ArrayList places) {
    // Sorts by the first stay's end date, earliest first.
    DepartureDateComparator comparator = new DepartureDateComparator();
    if (places != null)
      Collections.sort(places, comparator);
  }

  public static CardSet getCardsForBooking() {
    if (cardsForBooking == null) {
      try {
        cardsForBooking = (CardSet) AnalyticsHelper.loadObject("CARDSFORBOOKING_KEY");
      } catch (Exception e) {
      }
    }
    return cardsForBooking;

  }

  public static boolean hasAnyCard() {
    return (hasCard()) || (hasCardList());
  }

  public static boolean hasCard() {
    // Reads the field directly without loading from storage, so until getCards or setCards fills
    // cards this and the other card checks report nothing.
    return (cards != null) && (cards.getPrimaryCard() != null);
  }

  public static boolean hasCardList() {
    return (cards != null)
            && (cards.getOtherCards() != null)
            && (!cards.getOtherCards().isEmpty());
  }

  public static boolean hasBookingCards() {
    return (cardsForBooking != null)
            && ((cardsForBooking.getPrimaryCard() != null) || ((cardsForBooking.getOtherCards() != null) && (!cardsForBooking
            .getOtherCards().isEmpty())));
  }

  public static int countCards() {
    // Example: a primary card and two subscription cards give 3.
    int count = 0;
    if (cards != null) {
      if (cards.getPrimaryCard() != null) {
        count++;
      }
      if (cards.getOtherCards() != null) {
        count += cards.getOtherCards().size();
      }
    }
    return count;
  }

  public static List getLoggedOutReservations() {
    if (loggedOutReservations == null) {
      loggedOutReservations = (ArrayList) AnalyticsHelper.loadObject("LOGGED_OUT_RESAS_KEY");
    }
    return loggedOutReservations;
  }

  public static List getSearchedReservations() {
    if (searchedReservations == null) {
      searchedReservations = (ArrayList) AnalyticsHelper.loadObject("SEARCHED_RESAS_KEY");
    }
    return searchedReservations;
  }

  public static ArrayList getAllReservations() {
    // Starts from a copy of the logged-in list, then merges logged-out and searched bookings by
    // code. On a clash the logged-in entry wins, then the logged-out one.
    ArrayList results = new ArrayList();
    if (getReservations() != null) {
      results.addAll(getReservations());
    }
    if (getLoggedOutReservations() != null) {
      mergeReservations(results, getLoggedOutReservations());
    }
    if (getSearchedReservations() != null) {
      mergeReservations(results, getSearchedReservations());
    }

    return results;
  }

  public static void clearUserData() {
    // Clears the profile and both card sets in memory and storage; reservations have their own
    // clear methods.
    clearProfile();
    cardCallbacks = null;
    cards = null;
    cardsForBooking = null;
    AnalyticsHelper.removeObject("CARDS_KEY");
    AnalyticsHelper.removeObject("CARDSFORBOOKING_KEY");
  }

  public static void clearProfile() {
    profile = null;
    profileCallbacks = null;
    AnalyticsHelper.removeObject("INFOSPROFILE_KEY");
  }

  public static void clearReservations() {
    reservations = null;
    // Also drops reservation callbacks, which clearLoggedOutReservations has none of.
    reservationCallbacks = null;
    AnalyticsHelper.removeObject("RESAS_KEY");
  }

  public static void clearLoggedOutReservations() {
    // Searched reservations are cleared by no method here.
    loggedOutReservations = null;
    AnalyticsHelper.removeObject("LOGGED_OUT_RESAS_KEY");
  }
}
