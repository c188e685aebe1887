/*
 * Shows the user's reservations as a pull-to-refresh list split into upcoming and past stays, or a
 * reservation search form when there are none. onCreateView reads and filters the cached
 * reservations, binds the views, then loadBookings picks a source: the logged-in cache, a deferred
 * callback while that cache is still null, or the logged-out and searched lists. displayBookings
 * splits and sorts the stays, hands them to the adapter and adds the search form as a footer. On a
 * qualifying visit it also scrolls to a check-in-ready booking and plays a fade-in overlay. The
 * package's listener classes share the view fields and reach private steps through the static
 * call* bridges.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.StayInfo;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BookingsFragment extends DialogBaseFragment {



    /**
     * Points at the title of the most recently set up search form. It stays null until
     * setupSearchForm runs, and BookingsScrollListener does nothing while it is null.
     */
    View searchTitleView;

    PullToRefreshListView listView;

    /**
     * Screen height in pixels, set in onCreateView. BookingsScrollListener compares it with the
     * bottom edge of searchTitleView.
     */
    int screenHeight;

    /**
     * Cached reservations after the allowed-country filter. scrollToFirstFutureBooking only
     * triggers the overlay for a booking found in this list.
     */
    ArrayList bookings;

    ViewGroup rootView;

    View scrollDownButton;

    /**
     * Static, so a message set before the fragment exists is shown by the next onCreateView, which
     * then clears it.
     */
    private static String pendingMessage = null;

    public static float dpToPx(float dp, Context context) {
        // The ratio is densityDpi / 160. For example, 480 dpi gives 3.0, so -30 dp becomes -90 px.
        float d =  context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return dp * d;
    }

    private void bindViews( ViewGroup view)
    {
        // rootView must be set before loadBookings runs, because displayBookings and
        // showEmptyState look up views through it.
        rootView = view;
        scrollDownButton = view.findViewById(ResourceIds.descri_btn);
        scrollDownButton.setOnClickListener(new ScrollToBottomListener(this));

        //ca se passe ici la liste
        listView = (PullToRefreshListView) view.findViewById(ResourceIds.resasListView);


        //listen for the pull to refresh
        listView.setOnRefreshListener(new PullRefreshListener(this,view));

        //listen for getting to the bottom of the scroll
        listView.getRefreshableView().setOnScrollListener(new BookingsScrollListener(this));


    }



    /**
     * The pattern has no explicit locale, so month names follow the device's default locale.
     * DateFieldClickListener and openBookingPage parse the text back with the same pattern.
     */
    private String formatDate(Date date)
    {
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
        return formatDate.format(date);
    }

    // Bridges used by the listener classes of this package
    static String callFormatDate(BookingsFragment fragment, Date date)
    {
        return fragment.formatDate(date);
    }

    /**
     * These static package-level bridges let the listener classes call the fragment's private
     * methods.
     */
    static void callLoadBookings(BookingsFragment fragment, ViewGroup view)
    {
        fragment.loadBookings(view);
    }

    static void callDisplayBookings(BookingsFragment fragment, List bookings2)
    {
        fragment.displayBookings(bookings2);
    }

    /**
     * Sorts in place and ascending, so the earliest arrival comes first. A null list is left
     * alone.
     */
    private void sortByArrivalDate(ArrayList bookings2) {
        Comparator<ReservationItem> comparatorToUse = new ArrivalDateComparator(this);
        if (bookings2 != null)
            Collections.sort(bookings2, comparatorToUse);
    }

    /**
     * Sorts in place with DepartureDateComparator, so the latest departure comes first.
     */
    private void sortByDepartureDate(ArrayList bookings2) {
        Comparator<ReservationItem> comparatorToUse = new DepartureDateComparator(this);
        if (bookings2 != null)
            Collections.sort(bookings2, comparatorToUse);
    }

    /**
     * Logged-in users get the session cache, and everyone else gets the logged-out and searched
     * lists. If isLoggedIn throws a ServiceException, nothing is shown.
     */
    private void loadBookings(ViewGroup view)
    {
        try {

            if (AuthenticationManager.getInstance().isLoggedIn()) {
                restoreBookings(view);
            } else {
                displayCachedBookings(view);
            }
        }catch (ServiceException e){

        }
    }


    private void restoreBookings(ViewGroup view)
    {
        // A null result means the cache has not been filled yet. A non-null but empty cache counts
        // as having no bookings.
        List cached_bookings = UserDataCache.getReservations();

        if (cached_bookings == null)
        {
            //No bookings in the cache yet: show the logged-out ones
            displayCachedBookings(view);
            //and wait for the cache to be filled
            UserDataCache.addReservationCallback(new BookingsLoadedListener(this));
        }
        else
        {
            //We actually have bookings available in the cache
            if (!UserDataCache.hasAnyReservation())
            {
                showEmptyState();
                return;
            }
            displayBookings(UserDataCache.getReservations());
        }
    }

    private void displayCachedBookings(ViewGroup view)
    {
        // Logged-out reservations take priority. Searched reservations are checked only when that
        // list is null or empty.
        if (UserDataCache.getLoggedOutReservations() != null && !UserDataCache.getLoggedOutReservations().isEmpty())
        {
            displayBookings(UserDataCache.getLoggedOutReservations());
        }
        else
        {
            //Check if we did a search
            if (UserDataCache.getSearchedReservations() != null && !UserDataCache.getSearchedReservations().isEmpty())
            {
                // An empty list is passed on purpose. displayBookings then hands it to
                // mergeReservations together with the searched reservations.
                displayBookings(new ArrayList());
            }
            else
            {
                showEmptyState();
            }

        }
    }


    private void displayBookings(List bookings2)
    {
        // Je masque le textview pour reprendre le cas sans nouvelle reservation mais avec des anciennes
        rootView.findViewById(ResourceIds.noResaTxtView).setVisibility(View.GONE);
        // Bookings that arrive after the empty state (a session restored late) bring the list back
        // in place of the empty state's form.
        if (listView.getVisibility() == View.GONE) {
            // Every child after listView in linearLayout is removed, which is where showEmptyState
            // inflated the form. For example, with children [title, listView, form], indexOfChild
            // is 1, so one view is removed starting at index 2.
            ViewGroup content = (ViewGroup) rootView.findViewById(ResourceIds.linearLayout);
            content.removeViews(content.indexOfChild(listView) + 1, content.getChildCount() - content.indexOfChild(listView) - 1);
            listView.setVisibility(View.VISIBLE);
            scrollDownButton.setVisibility(View.VISIBLE);
        }

        // The merge runs before the split, so the future/past split works on the list as it stands
        // after the merge.
        if (UserDataCache.getSearchedReservations() != null)
        {
            UserDataCache.mergeReservations(bookings2, UserDataCache.getSearchedReservations());
        }


        ArrayList future_bookings = new ArrayList<ReservationItem>();
        ArrayList past_bookings = new ArrayList<ReservationItem>();

        for (int i = 0; i < bookings2.size(); i++)
        {
            // A booking counts as upcoming only when its first stay ends today or later and that
            // stay has no code. A stay that ended earlier, or that has a code, goes to the past
            // list. Each booking must have at least one stay.
            if (StayInfo.parseDate(((StayInfo)((ReservationItem)bookings2.get(i)).getStays().get(0)).getEndDateText()).getTime() >= ContainerActivity.getTodayMillis() &&
                    AppUtils.isNullOrEmpty(((StayInfo)((ReservationItem)bookings2.get(i)).getStays().get(0)).getCode()))
            {
                future_bookings.add(bookings2.get(i));
            }
            else
            {
                past_bookings.add(bookings2.get(i));
            }
        }

        // The upcoming list gets the earliest arrival first. The past list gets the most recent
        // departure first.
        sortByArrivalDate(future_bookings);
        sortByDepartureDate(past_bookings);

        //add the footer inside
        if (listView.getRefreshableView().getFooterViewsCount() == 0)
        {
            // The footer check means repeated displayBookings calls, for example after a
            // pull-to-refresh, keep a single footer search form.
            View footer = LayoutInflater.from(listView.getContext()).inflate(LayoutIds.view_resa_search, (ViewGroup)listView.getRefreshableView(), false);
            listView.getRefreshableView().addFooterView(footer);
            setupSearchForm((ViewGroup)footer);
        }

        BookingListAdapter adapter = new BookingListAdapter(BookingsFragment.this, future_bookings, past_bookings);
        listView.getRefreshableView().setAdapter(adapter);

        if (getActivity() != null)
        {
            // The showIntersticielResas flag defaults to true. showInterstitial sets it to false,
            // so the scroll and overlay do not repeat until the preference is cleared.
            SharedPreferences settings = getActivity().getSharedPreferences("PARAMS", Context.MODE_PRIVATE);

            //Do we have some scroll to do ?
            if (settings.getBoolean("showIntersticielResas", true))
            {
                scrollToFirstFutureBooking(settings, future_bookings);
            }
        }


        //tracking
        if (future_bookings.size() > 0)
        {
            //some bookings in the future, send about it
            CapptainTracker.startScreen(getActivity(), AnalyticsEvent.ACT_BOOKING);
        }
        else
        {
            //no booking in the future, send about it
            CapptainTracker.startScreen(getActivity(), AnalyticsEvent.ACT_BOOKING_EMPTY);
        }
    }

    /**
     * Test to know if a booking is already there or not
     */
    public boolean containsBooking(ArrayList bookings, ReservationItem booking)
    {
        // Two bookings match when their toString values are equal. The loop stops at the first
        // match, and an empty list gives false.
        boolean found = false;
        for (int i = 0; i < bookings.size() && !found; i++)
        {
            if (((ReservationItem)bookings.get(i)).toString().equals(booking.toString()))
                found = true;
        }
        return found;
    }


    @Override
    public void onStop()
    {
        // Closes the tracking session before the superclass stops the fragment.
        CapptainTracker.endActivity2(this.getActivity());
        super.onStop();
    }

    private void scrollToFirstFutureBooking(SharedPreferences settings, ArrayList future_bookings)
    {
        boolean interstitielMode = false;

        // nb is incremented before each test, so a match at index k of future_bookings gives nb =
        // k + 2. For example, the first booking gives 2, and that value is passed to setSelection.
        int nb = 1;
        for (Object item : future_bookings)
        {
            ReservationItem booking = (ReservationItem) item;
            nb += 1;

            // Only the first stay is checked. The booking must also be in the filtered bookings
            // field, so an entry that exists only in the merged list never triggers the overlay.
            if (((StayInfo)booking.getStays().get(0)).isCheckInAvailable() && bookings.contains(booking))
            {
                interstitielMode = true;
                break;
            }
        }

        if (interstitielMode)
        {
            //set padding to listview to enable interstitiel
            listView.getRefreshableView().setPadding(0, 0, 0, 500);

            // This jumps straight to the row, then the posted ScrollRunnable nudges the list 30 dp
            // back up once layout has run.
            listView.getRefreshableView().setSelection(nb);
            listView.getRefreshableView().post(new ScrollRunnable(this));
            showInterstitial(settings);

        }
    }


    private void showInterstitial(SharedPreferences settings) {
        //fade-in effect on layout
        AlphaAnimation alphaAnimation =  new AlphaAnimation(0, 1f);
        // When the fade-in ends, ShowInterstitialListener chains to the check-in arrow animation.
        alphaAnimation.setAnimationListener(new ShowInterstitialListener(this));
        // setFillAfter keeps the overlay at full opacity after the 700 ms fade.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(700);

        rootView.findViewById(ResourceIds.intersticiel_layout).startAnimation(alphaAnimation);
        rootView.findViewById(ResourceIds.intersticiel_layout).setOnClickListener(new DismissInterstitialListener(this));

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("showIntersticielResas", false);
        // commit writes synchronously, so the flag is already stored when the next view is
        // created.
        editor.commit();
    }


    /**
     * Runs after the overlay has faded in and fades in only the check-in arrow.
     */
    final void showCheckinInterstitial() {
        //fade-in check-in interstitial effect on layout
        AlphaAnimation alphaAnimation =  new AlphaAnimation(0, 1f);
        alphaAnimation.setAnimationListener(new CheckinInterstitialListener(this));
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(700);

        rootView.findViewById(ResourceIds.intersticiel_checkin_arrow_2).startAnimation(alphaAnimation);
    }

    /**
     * Triggered by a tap on the overlay. HideInterstitialListener removes the overlay once this
     * fade-out ends.
     */
    final void hideInterstitial() {
        //fade-out interstitial effect on layout
        AlphaAnimation alphaAnimation =  new AlphaAnimation(1f, 0);
        alphaAnimation.setAnimationListener(new HideInterstitialListener(this));
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(700);

        rootView.findViewById(ResourceIds.intersticiel_layout).startAnimation(alphaAnimation);
    }

    /**
     * Assumes the host activity is a ContainerActivity, otherwise the cast throws.
     */
    protected void showContainerMenu() {
        ((ContainerActivity)getActivity()).getHeaderView().setMenuMode();
    }

    /**
     * Inflating with a root attaches the form to linearLayout; it is added only once, as the
     * cached and the freshly loaded bookings can both end here.
     */
    final void showEmptyState()
    {
        // The same empty-state event is also sent by displayBookings when there are no upcoming
        // bookings.
        CapptainTracker.startScreen(getActivity(), AnalyticsEvent.ACT_BOOKING_EMPTY);

        //Cacher la pullToListener
        listView.setVisibility(View.GONE);
        // Both views stay hidden until a later displayBookings call brings them back.
        scrollDownButton.setVisibility(View.GONE);

        //render the empty state aka the search form
        if (rootView.findViewById(ResourceIds.linearLayout).findViewById(ResourceIds.searchBtn) == null)
            setupSearchForm((ViewGroup)LayoutInflater.from(getActivity()).inflate(LayoutIds.view_resa_search, (ViewGroup)rootView.findViewById(ResourceIds.linearLayout)));
    }


    /**
     * Prefills the arrival field with today's date. searchTitleView ends up pointing at the most
     * recently set up form, which BookingsScrollListener watches.
     */
    private void setupSearchForm(ViewGroup view) {

        //set the default date
        ((TextView)view.findViewById(ResourceIds.resaArrivalDateField)).setText(formatDate(new Date()));

        //show the calendar
        view.findViewById(ResourceIds.resaArrivalDateField).setOnClickListener(
                new DateFieldClickListener(this, view));

        //handle the search on the action
        view.findViewById(ResourceIds.searchBtn).setOnClickListener(
                new SearchClickListener(this, view));

        //Get the searchView title
        searchTitleView = view.findViewById(ResourceIds.searchTitle);
    }

    /**
     * getController comes from the base fragment, and this call runs during onCreateView.
     */
    private void updateTitle() {
        getController().setTitle(getString(ResourceIds2.menu_reservation_label));
    }

    /**
     * Ouvre la page de la reservation uniquement si le reseau est present
     */
    public void openBookingPage(ContainerActivity activity, String ref, String name, String startDate, boolean fromSearch)
    {
        // Without a network connection, the user only sees a dialog and no page is opened.
        if (!AppUtils.isNetworkConnected(activity))
        {
            SimpleDialogFragment.createBuilder(activity,
                    getChildFragmentManager()).setMessage(getString(ResourceIds2.accor_resa_error_networkunavailable))
                    .setPositiveButtonText(getString(android.R.string.ok)).show();
        }
        else
        {
            // startDate is tried as "dd MMM yyyy", then "yyyy-MM-dd'T'HH:mm:ss", then
            // "dd/MM/yyyy". If none parse, nothing is opened.
            SimpleDateFormat dfm = new SimpleDateFormat("dd MMM yyyy");
            Date d = null;
            try
            {
                d = dfm.parse(startDate);
            }
            catch (ParseException e)
            {
                SimpleDateFormat dfm2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try
                {
                    d = dfm2.parse(startDate);
                }
                catch (ParseException e2)
                {
                    // Try with 3rd format
                    SimpleDateFormat dfm3 = new SimpleDateFormat("dd/MM/yyyy");
                    try
                    {
                        d = dfm3.parse(startDate);
                    }
                    catch (ParseException e3)
                    {

                    }
                }


            }
            if (d == null)
            {
                return;
            }

            // The reservation URL is built from the reference, the name and the parsed arrival
            // date.
            String bookingUrl = AppConfig.getMyReservationUrl(getActivity(), ref, name, d);

            ResaWebViewFragment fragment = new ResaWebViewFragment();
            // SearchClickListener passes false here.
            fragment.setAddConfirmationMode(fromSearch);
            Bundle args = new Bundle();
            // ResaWebViewFragment reads the page address under the "URL" key.
            args.putString("URL", bookingUrl);
            fragment.setArguments(args);
            activity.showFragment(fragment, true);
        }
    }

    public static void setPendingMessage(String pendingMessage) {
        BookingsFragment.pendingMessage = pendingMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracks the page view every time the view is created.
        XitiTracker.trackPage("bookings", "account", "mybookings", null, true);



        //Update the actionbar
        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_myresas, container, false);
        updateTitle();

        // BookingsScrollListener compares screenHeight with the bottom of the search title.
        screenHeight = AppUtils.getScreenHeight(view.getContext());

        //Get the booking list if any
        bookings = new ArrayList<ReservationItem>();
        if (UserDataCache.getReservations() != null)
        {
            // Assumes the cache returns an ArrayList, otherwise the cast throws. When the cache is
            // null, the empty list created above is kept.
            bookings = (ArrayList<ReservationItem>)UserDataCache.getReservations();
        }


        // The result replaces bookings, so only reservations that pass the country filter can
        // trigger the interstitial.
        bookings = UserDataCache.filterByAllowedCountries(getActivity(), bookings);


        //get all views
        bindViews(view);
        // This must follow bindViews, because every loading path uses listView, rootView and
        // scrollDownButton.
        loadBookings(view);


        //Error message
        if (pendingMessage != null)
        {
            showError(pendingMessage);
            pendingMessage = null;
        }


        return view;
    }

    /**
     * Shows a simple dialog with an OK button.
     */
    private void showError(String error) {
        SimpleDialogFragment.createBuilder(getActivity(),
                getChildFragmentManager()).setMessage(error)
                .setPositiveButtonText(getString(android.R.string.ok)).show();
    }
}
