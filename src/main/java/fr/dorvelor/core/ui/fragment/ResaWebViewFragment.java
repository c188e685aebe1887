/*
 * Shows booking-site pages in a WebView and links them to native screens. URLs the page tries to
 * open go through handleUrl: phone and mail links start the dialer or mail app, and bridge URLs
 * either carry a JSON page context or name an action that opens a native fragment. handleResponse
 * parses that context, and the page code decides the rest: the header, the hotel-list footer,
 * confirmation handling (calendar, check-in, saved reservations) and error redirects to the search
 * form. Two child fragments, the sort/filter panel and the services panel, slide in over a shared
 * dark layer and send their choices back through filterHotels, orderHotels and convertCurrency,
 * which run JavaScript in the page. The fields lastPageName, confirmationShown and historicBooking
 * persist between calls and steer back navigation and later actions.
 */
package fr.dorvelor.core.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.client.DeviceListCallback;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.exception.ServiceException;
import com.tracking.EventTracker;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.R;
import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.model.BookingDetails;
import fr.dorvelor.core.model.HotelList;
import fr.dorvelor.core.model.SearchFilter;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.model.StayPeriod;
import fr.dorvelor.core.parser.PageParser;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;
import fr.dorvelor.core.ui.fragment.account.CreateAccountFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelMapFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.DateFormatter;
import fr.dorvelor.core.ui.helpers.XitiTracker;
import fr.dorvelor.core.ui.widget.ArialTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog listener so that the positive button of a dialog with request code 42 adds
 * the current booking to the calendar.
 */
public class ResaWebViewFragment extends DialogBaseFragment implements ISimpleDialogListener {
    /**
     * Built in code by bindViews rather than inflated, so it can be moved between the scroll
     * container and the unique container depending on the page shown.
     */
    WebView webView;
    /**
     * While true, handleBackPressed skips every web-history branch, even when the page could go
     * back.
     */
    boolean backDisabled = false;
    ViewGroup rootView;
    /**
     * Parent for the WebView on every page except the hotel list; each attach method detaches the
     * WebView from the other container first.
     */
    private ViewGroup webViewUniqueContainer;
    /**
     * Parent for the WebView on the hotel list page, set by attachToScrollContainer when
     * handleResponse sees a page with the code "Hotel list".
     */
    private ViewGroup webViewScrollContainer;
    /**
     * url holds the authenticated start URL once onCreateView has built it; being non-null stops a
     * recreated view from loading it again. pendingUrl is cleared at the start of every handleUrl
     * call and set to url only in the notif and json branches.
     */
    String url = null, pendingUrl = null;
    // Services panel
    private View currencyArrow, servicesArrow, progressBar, webViewLayout;
    private TextView resaInfosText, destinationText, hotelCountText;
    // state
    private boolean addConfirmationMode = true;
    /**
     * Read from the arguments in onCreateView and replaced by an empty SearchItem when missing, so
     * the methods that run after onCreateView can use it without a null check.
     */
    SearchItem searchItem;
    /**
     * The last booking in the list of the most recent Confirmation or Reservation consultation
     * page. onCheckIn, openRecipientForm, onBookTheSame and addToCalendar dereference it, so they
     * rely on such a page having been parsed.
     */
    BookingDetails historicBooking;
    /**
     * timeoutRunnable is posted with a 30 s delay when the first URL is requested, and any bridge
     * URL that reaches handleUrl cancels it.
     */
    final Handler handler = new Handler();
    final Runnable timeoutRunnable = new ConnectionErrorRunnable(this);
    /**
     * Set just before the WebView goes back in history, so other code can tell a history step from
     * a new navigation.
     */
    boolean goingBack = false;
    /**
     * title is kept so updateTitle can restore the header after the view is recreated;
     * lastPageName is the code of the last parsed page, read by onSearch and handleBackPressed.
     */
    private String title = null, lastPageName = null;

    /**
     * Binds the header, footer and filter views and wires their click listeners. JavaScript must
     * stay enabled because the notif branch of handleUrl and the filter, order and convert calls
     * all run scripts in the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void bindViews(ViewGroup view) {
        rootView = view;
        destinationText = (TextView) view.findViewById(ResourceIds.destinationTxtView);
        resaInfosText = (TextView) view.findViewById(ResourceIds.resaInfosTxtView);
        hotelCountText = (TextView) view.findViewById(ResourceIds.hotelNbTxtView);
        servicesArrow = view.findViewById(ResourceIds.nav_arrow_services);
        currencyArrow = view.findViewById(ResourceIds.nav_arrow_currency);
        // Not attached here; it only enters the hierarchy through attachToScrollContainer or
        // attachToUniqueContainer.
        webView = new WebView(view.getContext());
        webViewUniqueContainer = (ViewGroup) view.findViewById(ResourceIds.webviewUniqueContainer);
        webViewScrollContainer = (ViewGroup) view.findViewById(ResourceIds.webViewScrollContainer);

        view.findViewById(ResourceIds.editSearchLayout).setOnClickListener(new RetryClickListener(this));
        view.findViewById(ResourceIds.servicesFilterlayout).setOnClickListener(new FilterClickListener(this));
        view.findViewById(ResourceIds.currencyFilterlayout).setOnClickListener(new CurrencyClickListener(this));

        progressBar = view.findViewById(ResourceIds.progbar);

        // On the first onCreateView, searchItem is still null at this point when the arguments
        // carry none, because the empty default is created after bindViews; in that case the
        // summary stays blank.
        if (searchItem != null) {
            resaInfosText.setText(buildSummary());
        }
        webViewLayout = view.findViewById(ResourceIds.webviewLayout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebViewClient(new HotelWebViewClient(this));

        // Focus is requested so text fields inside the page can receive the keyboard.
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new FocusTouchListener(this));
    }

    /**
     * Shows the header and footer for a hotel list. Counts below 2, including 0, use the singular
     * text; for example, 5 hotels fill the plural format with the string "5". The map button gets
     * the whole result so it can show the same hotels.
     */
    private void displayHotelResults(HotelList result) {
        rootView.findViewById(ResourceIds.header).setVisibility(View.VISIBLE);
        rootView.findViewById(ResourceIds.footer).setVisibility(View.VISIBLE);
        destinationText.setText(result.getTitle());
        int hotelCount = result.getHotels().size();
        if (hotelCount < 2) {
            hotelCountText.setText(getString(ResourceIds2.search_result_nb_hotels_1));
        } else {
            hotelCountText.setText(String.format(getString(ResourceIds2.search_result_nb_hotels_n_format), hotelCount + ""));
        }
        rootView.findViewById(ResourceIds.showMapLayout).setOnClickListener(new MapHotelsClickListener(this, result));

        ((TextView) rootView.findViewById(ResourceIds.currencyFilter)).setText(result.getCurrency());

    }

    View darkLayer;

    /**
     * Fades the dark layer behind the panels in or out over 400 ms. The layer is created once, on
     * first use, and added to its container; the animation runs on the container, and setFillAfter
     * keeps the final alpha. With two panels open, a fade-out without force returns early, so
     * closing one panel keeps the layer for the other.
     */
    void toggleDarkLayer(boolean fadeIn, boolean force) {
        // nothing to do if the layer is already shown
        if (fadeIn && darkLayer != null && darkLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        // don't hide if 2 fragments shown
        if (!fadeIn && getOpenFragmentCount() == 2 && !force) {
            return;
        }

        if (darkLayer == null) {
            darkLayer = new View(rootView.getContext());
            // A translucent fill, so the page stays visible but dimmed under the panels.
            darkLayer.setBackgroundColor(Color.parseColor("#AA000000"));
            android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            ((ViewGroup) rootView.findViewById(ResourceIds.darkLayerContainer)).addView(darkLayer, lp);
        }

        Animation animation = fadeIn ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setAnimationListener(new DarkLayerAnimationListener(this, fadeIn));
        // The listener receives the direction so it can act on the end state once the fade
        // finishes.
        rootView.findViewById(ResourceIds.darkLayerContainer).startAnimation(animation);

    }

    /**
     * Static and shared by every instance of this fragment; null until something stores the loaded
     * list.
     */
    static ArrayList cachedList;

    // returns the cached list, or starts loading it and returns null
    public static ArrayList getCachedHotels(Context context, DeviceListCallback callback) {
        // This local shadows the static field of the same name, which is why the static one is
        // always qualified with the class name here.
        final ArrayList cachedList;
        if (ResaWebViewFragment.cachedList != null) {
            cachedList = ResaWebViewFragment.cachedList;
        } else if (context != null) {
            cachedList = null;
            SessionManager.getInstance().loadAppList(context, new ChainedCallback(callback));
        } else {
            cachedList = null;
        }
        return cachedList;
    }

    /**
     * Routes a URL the page wants to open. It returns false only when no branch matches, so the
     * WebView can load the URL itself; every matched branch returns true. A tel: URL on a device
     * without a network operator falls through every branch and also returns false.
     */
    final boolean handleUrl(WebView view, String url, boolean isLoadingScreen) {
        boolean isLoadingUrl = true;

        // Cleared first, so only the notif and json branches leave a value behind for the caller.
        pendingUrl = null;
        if (url.startsWith("tel:") && AppUtils.hasNetworkOperator(getActivity())) {
            // Keeps everything after the scheme; for example, "tel:0102" dials "0102".
            final String phone = url.substring(url.indexOf("tel:") + "tel:".length());
            AppUtils.dialPhoneNumber(view.getContext(), phone);
        } else if (url.startsWith("mailto:")) {
            final String email = url.substring(url.indexOf("mailto:") + "mailto:".length());
            AppUtils.sendEmail(view.getContext(), email);
        } else if (url.contains("localhost/hotel_app") || url.contains("bookingapp://localhost")) {
            String action = extractAction(url);
            final HashMap params = parseUrlParams(url);
            // Any bridge call proves the page answered, so the pending connection-error timeout is
            // cancelled.
            handler.removeCallbacks(timeoutRunnable);

            if (action.equals("notif")) {
                // The script asks the page for its context and navigates to a bridge URL carrying
                // it as json=, which the json branch below parses.
                pendingUrl = this.url;
                view.loadUrl("javascript:(function () { var aa = getContext(); window.open('bookingapp://localhost/hotel_app?json='+JSON.stringify(aa),'_self');"
                        + "})()");
            } else {

                // Tested before the action names, so any non-notif bridge URL that carries json=
                // is parsed as a page context, whatever its action.
                if (url.contains("json=")) {
                    try {
                        pendingUrl = this.url;
                        String json = url.substring(url.indexOf("json=") + "json=".length());
                        // If decoding fails, the raw text after json= is passed on; handleResponse
                        // still turns %22 into quotes, which may be enough for the parse to
                        // succeed.
                        json = URLDecoder.decode(json, "UTF-8");
                        handleResponse(json, url);
                    } catch (UnsupportedEncodingException e) {
                        Log.e("read JSON Context", "Error while decoding the url");
                        handleResponse(url.substring(url.indexOf("json=") + "json=".length()), url);
                    } catch (IllegalArgumentException e) {
                        Log.e("read JSON Context", "Error while decoding the url");
                        handleResponse(url.substring(url.indexOf("json=") + "json=".length()), url);
                    }
                    // Runs after the context is parsed, so the spinner gives way to the page
                    // whether or not parsing succeeded.
                    hideLoading();
                } else if (action.equals("diaporama")) {
                    onDiaporama(params);

                } else if (action.equals("maps")) {

                    final ArrayList<String> list = new ArrayList<String>();
                    // Without a booking from a confirmation or consultation page, the maps action
                    // does nothing; with one, the list holds that single hotel code.
                    if (this.historicBooking != null) {

                        list.add(this.historicBooking.getHotel().getCode());
                        openHotelList(list);

                    }

                } else if (action.equals("home")) {
                    onHome(params);
                } else if (action.equals("search")) {
                    onSearch(params);
                } else if (action.equals("login")) {
                    onLogin(params);
                } else if (action.equals("book")) {
                    onBook(params);
                } else if (action.equals("bookthesame")) {
                    onBookTheSame(params);
                } else if (action.equals("fh")) {
                    onFh(params);
                } else if (action.equals("roomdates")) {
                    onRoomDates(params);
                }
            }

        } else if (url.contains("authentication/login.jsp")) {
            // The site's login page is replaced by the native account screen.
            AccountFragment f = new AccountFragment();
            ((ContainerActivity) getActivity()).showFragment(f, true);
        } else {
            isLoadingUrl = false;
        }
        return isLoadingUrl;
    }

    /**
     * Fades the view out over 700 ms and keeps it transparent afterwards; the listener receives
     * the view to act on once the fade ends.
     */
    void fadeOut(final View view) {
        final Animation a = new AlphaAnimation(1, 0);
        a.setAnimationListener(new RemoveViewAnimationListener(this, view));
        a.setFillAfter(true);
        a.setDuration(700);
        view.startAnimation(a);
    }

    /**
     * Fades the view in over 700 ms. autoClose is passed on to the listener, and a click anywhere
     * on the view dismisses it.
     */
    private void fadeIn(final View view, boolean autoClose) {
        final Animation a = new AlphaAnimation(0, 1);
        a.setAnimationListener(new FadeInAnimationListener(this, view, autoClose));
        a.setFillAfter(true);
        a.setDuration(700);
        view.startAnimation(a);
        view.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Loading hides both WebView containers and shows the spinner; the header and footer are
     * hidden too and reappear only when a later page shows them again.
     */
    private void setLoading(boolean loading) {
        webViewLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
        webViewUniqueContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            hideHeader();
        }

    }

    private void setDarkLayer(boolean visible) {
        toggleDarkLayer(visible, false);
    }

    /**
     * Runs the check-in hint animation in two steps. The first step centres the interstitial
     * footer, sizes its check-in button to 44 dp (for example 88 px at density 2.0) and fades in
     * the first arrow; any other call fades in the second arrow. The listeners receive the
     * fragment and the arrow.
     */
    void showCheckinArrow(final boolean firstStep) {
        if (firstStep) {

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            rootView.findViewById(ResourceIds.intersticiel_confirmationFooter).setLayoutParams(lp);

            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
            android.widget.LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) height);
            lp2.gravity = Gravity.CENTER;
            lp2.setMargins(5, 5, 5, 5);
            ((ArialTextView) rootView.findViewById(ResourceIds.intersticiel_check_in_btn)).setLayoutParams(lp2);

            final ImageView arrow1 = (ImageView) rootView.findViewById(ResourceIds.intersticiel_checkin_arrow_1);
            final Animation a = new AlphaAnimation(0, 1);
            a.setAnimationListener(new CheckinArrowOneListener(this, arrow1));
            a.setFillAfter(true);
            a.setDuration(700);
            arrow1.startAnimation(a);
        } else {
            final ImageView arrow2 = (ImageView) rootView.findViewById(ResourceIds.intersticiel_checkin_arrow_2);
            final Animation a = new AlphaAnimation(0, 1);
            a.setAnimationListener(new CheckinArrowTwoListener(this, arrow2));
            a.setFillAfter(true);
            a.setDuration(700);
            arrow2.startAnimation(a);

        }

    }

    /**
     * Builds the analytics pairs for the current booking, or returns null when there is none.
     * countDays true gives HotelCode and Leadtime; false gives HotelCode and City.
     */
    Pair[] buildTrackingParams(boolean countDays) {
        Pair[] params = null;
        if (historicBooking != null) {
            Date dt = null;

            try {
                // The stay-period code is tried in three formats in turn, the first of which uses
                // the default locale for month names; if none matches, dt stays null and Leadtime
                // is empty.
                dt = new SimpleDateFormat("dd MMM yyyy").parse(this.historicBooking.getBookingItems().get(0).getStayPeriod().getCode());
            } catch (ParseException e) {
                try {
                    dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(this.historicBooking.getBookingItems().get(0).getStayPeriod().getCode());
                } catch (ParseException nop) {
                    try {
                        dt = new SimpleDateFormat("dd/MM/yyyy").parse(this.historicBooking.getBookingItems().get(0).getStayPeriod().getCode());
                    } catch (ParseException ignore) {
                        dt = null;
                    }
                }
            }
            long today = ContainerActivity.getTodayMillis();
            // Whole days from today to arrival, with 86,400,000 ms per day; integer division
            // truncates toward zero, so an arrival 36 hours away gives "1" and one 12 hours in the
            // past gives "0".
            String daysBetween = dt == null ? "" : Integer.toString((int) ((dt.getTime() - today) / (1000 * 60 * 60 * 24)));
            if (countDays) {
                params = new Pair[] { new Pair<String, String>("HotelCode", historicBooking.getHotel().getCode()),
                        new Pair<String, String>("Leadtime", daysBetween) };
            } else {
                params = new Pair[] { new Pair<String, String>("HotelCode", historicBooking.getHotel().getCode()),
                        new Pair<String, String>("City", historicBooking.getHotel().getCity()) };
            }
        }
        return params;
    }

    /**
     * Maps five known error codes to localized messages; any other code, including an empty one,
     * gets a fixed non-localized text.
     */
    private String translateError(String xmlCode) {
        if (xmlCode.equals("COMPOSITION_UNKNOWN")) {
            return getString(ResourceIds2.accor_resa_error_COMPOSITION_UNKNOWN);
        } else if (xmlCode.equals("PERIODE_UNKNOWN")) {
            return getString(ResourceIds2.accor_resa_error_PERIODE_UNKNOWN);
        } else if (xmlCode.equals("REFINE_DATE")) {
            return getString(ResourceIds2.accor_resa_error_REFINE_DATE);
        } else if (xmlCode.equals("REFINE_OCCUPANCY")) {
            return getString(ResourceIds2.accor_resa_error_REFINE_OCCUPANCY);
        } else if (xmlCode.equals("NOT_AVAILABLE_ON_PERIOD")) {
            return getString(ResourceIds2.accor_resa_error_NOT_AVAILABLE_ON_PERIOD);
        } else {
            return "erreur inconnue";
        }
    }

    /**
     * Returns the value between "action=" and the next '&', or the end of the URL when no '&'
     * follows; for example, "...?action=fh&code_hotel=X" gives "fh".
     */
    private String extractAction(String url) {
        // extract everything between "action=" and the first &
        String actionExt;
        int end = url.indexOf("&", url.indexOf("action="));
        if (end == -1) {
            end = url.length();
        }
        actionExt = url.substring(url.indexOf("action=") + "action=".length(), end);
        return actionExt;
    }

    /**
     * Splits the query into a key/value map. Text after the first '?' is used, any further '?'
     * becomes a separator and "amp;" is removed, so "a=1&amp;b=2?c=3" gives a, b and c. Values are
     * not URL-decoded, a repeated key keeps its last value, and a pair without '=' throws inside
     * the try and is skipped.
     */
    private HashMap parseUrlParams(String url) {
        final HashMap params = new HashMap();
        final String query = url.substring(url.indexOf("?") + 1).replace("?", "&").replace("amp;", "");
        final String[] couples = query.split("&");
        for (int i = 0; i < couples.length; i++) {
            try {
                params.put(couples[i].substring(0, couples[i].indexOf("=")),
                        couples[i].substring(couples[i].indexOf("=") + 1, couples[i].length()));
            } catch (Exception e) {
            }

        }
        return params;
    }

    /**
     * Callbacks can arrive after the fragment is detached; without an activity the views are left
     * alone.
     */
    final void hideLoading() {
        if (getActivity() != null) {
            setLoading(false);
        }
    }

    /**
     * Opens the sort/filter panel over the dark layer. It is tagged with its class name so
     * getOpenFragmentCount and handleBackPressed can find it, and it receives the current hotel
     * list, which is null before any hotel-list page.
     */
    final void showServices() {
        setDarkLayer(true);
        rootView.findViewById(ResourceIds.servicesfragLayout).setVisibility(View.VISIBLE);

        SortFilterFragment fragment = new SortFilterFragment();
        Bundle b = new Bundle();
        b.putSerializable("ACCOR_WBV_CTX", hotelsResult);
        fragment.setArguments(b);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(AnimationIds.slide_in_bottom, AnimationIds.slide_in_bottom)
                .replace(ResourceIds.servicesfragLayout, fragment, SortFilterFragment.class.getName()).commit();

        rotateArrow(servicesArrow, true);
    }

    /**
     * Stores the title so that updateTitle can reapply it when the view is recreated.
     */
    private void setPageTitle(String title) {
        this.title = title;
        ((ContainerActivity) getActivity()).getHeaderView().setTitle(title);
    }

    /**
     * Expanding turns the arrow from 0 to 180 degrees about its centre, collapsing turns it back;
     * setFillAfter keeps the final angle after the 400 ms turn.
     */
    private void rotateArrow(View arrow, boolean expand) {
        final float from = expand ? 0 : 180, to = !expand ? 0 : 180;
        final RotateAnimation animRotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animRotate.setDuration(400);
        animRotate.setAnimationListener(new FilterLayoutAnimationListener(this));
        animRotate.setFillAfter(true);
        arrow.startAnimation(animRotate);
    }

    /**
     * Opens the services panel in its own container, tagged with its class name; unlike
     * showServices, the exit animation is the "stay" one.
     */
    final void showCurrencies() {
        setDarkLayer(true);
        rootView.findViewById(ResourceIds.currenciesfragLayout).setVisibility(View.VISIBLE);

        ServicesFragment fragment = new ServicesFragment();
        Bundle b = new Bundle();
        b.putSerializable("ACCOR_WBV_CTX", hotelsResult);
        fragment.setArguments(b);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(AnimationIds.slide_in_bottom, AnimationIds.stay)
                .replace(ResourceIds.currenciesfragLayout, fragment, ServicesFragment.class.getName()).commit();

        rotateArrow(currencyArrow, true);
    }

    final void showMessageDialog(String message) {
        SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setMessage(message)
                .setPositiveButtonText(getString(android.R.string.ok)).show();
    }

    /**
     * Builds the summary line from the search. With an arrival date, 3 nights, 2 adults and 1
     * child it reads "date, 3-nights text, 3-people text"; without a date only the people part is
     * shown. Night and people counts below 2 use the singular strings.
     */
    private String buildSummary() {
        // short summary
        int days = searchItem.getNights();
        int nbAdults = searchItem.getAdults();
        int nbChild = searchItem.getChildAges().size();
        int nbPeople = nbAdults + nbChild;

        String sum = "";
        if (searchItem.getArrivalDate() != null) {
            final SimpleDateFormat fm = DateFormatter.createDateFormat(this.getActivity(),
                    getString(ResourceIds2.search_result_summary_dateformat));
            sum = DateFormatter.formatDateWith(searchItem.getArrivalDate(), fm) + ", ";

            if (days < 2) {
                sum += getString(ResourceIds2.search_result_summary_nb_nights_1);
            } else {
                sum += String.format(getString(ResourceIds2.search_form_number_plural_template), days);
            }
            sum += ", ";
        }

        if (nbPeople < 2) {
            sum += getString(ResourceIds2.search_result_summary_nb_people_1);
        } else {
            sum += String.format(getString(ResourceIds2.search_result_summary_nb_people_n_format), nbPeople + "");
        }
        return sum;
    }

    // filter variables
    private HotelList hotelsResult;

    /**
     * Swaps the filter buttons for the confirmation area and recolours the footer.
     */
    private void showConfirmationFooter() {
        rootView.findViewById(ResourceIds.servicesFilterlayout).setVisibility(View.GONE);
        rootView.findViewById(ResourceIds.currencyFilterlayout).setVisibility(View.GONE);
        rootView.findViewById(ResourceIds.confirmationFooter).setVisibility(View.VISIBLE);
        rootView.findViewById(ResourceIds.footer).setBackgroundColor(
                getResources().getColor(ColorResourceIds.webview_footer_back_color));
        rootView.findViewById(ResourceIds.footer).setVisibility(View.VISIBLE);
    }

    /**
     * A view can have only one parent, so the WebView is removed from any other container before
     * being added; calling this again is a no-op.
     */
    private void attachToScrollContainer() {
        if ((webView.getParent() != null) && (webView.getParent() != webViewScrollContainer)) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView.getParent() == null) {
            webViewScrollContainer.addView(webView);
        }
    }

    /**
     * The counterpart of attachToScrollContainer, targeting the unique container.
     */
    final void attachToUniqueContainer() {
        if ((webView.getParent() != null) && (webView.getParent() != webViewUniqueContainer)) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView.getParent() == null) {
            webViewUniqueContainer.addView(webView);
        }
    }

    final void hideHeader() {
        rootView.findViewById(ResourceIds.header).setVisibility(View.GONE);
        rootView.findViewById(ResourceIds.footer).setVisibility(View.GONE);
    }

    /**
     * After a panel closed on its choice, its containers are hidden until a panel opens again.
     */
    final void cleanView(boolean hidePanels) {
        // With false, nothing changes.
        if (hidePanels) {
            rootView.findViewById(ResourceIds.servicesfragLayout).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.currenciesfragLayout).setVisibility(View.GONE);
        }
    }

    /**
     * The header's button leads home (confirmation pages) or only back.
     */
    final void enableHomeIcon(boolean enabled) {
        if (enabled) {
            getController().setHomeBackMode();
        } else {
            getController().setBackMode();
        }
    }

    /**
     * The header's button goes back through the pages instead of opening the menu.
     */
    final void displayReturnButton(boolean visible) {
        if (visible) {
            getController().setBackMode();
        } else {
            getController().setMenuMode();
        }
    }

    private void updateTitle() {
        if (title != null) {
            getController().setTitle(title);
        }
    }

    /**
     * Counts the open panels, 0 to 2, by their fragment tags; toggleDarkLayer reads this value to
     * keep the layer while one panel remains.
     */
    public int getOpenFragmentCount() {
        int count = 0;
        Fragment currencyFragment = getChildFragmentManager().findFragmentByTag(ServicesFragment.class.getName());
        if (currencyFragment != null) {
            count++;
        }

        Fragment sortFragment = getChildFragmentManager().findFragmentByTag(SortFilterFragment.class.getName());
        if (sortFragment != null) {
            count++;
        }
        return count;
    }

    /**
     * Opens the search form with the reverse slide animations, passing the item both by setter and
     * as the SEARCH_ITEM argument.
     */
    protected void openSearchFragment(SearchItem sItem) {
        SearchFragment f = new SearchFragment();
        f.setSearchItem(sItem);
        Bundle b = new Bundle();
        b.putSerializable("SEARCH_ITEM", sItem);
        f.setArguments(b);
        ((ContainerActivity) getActivity()).showFragment(f, false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out,
                AnimationIds.back_slide_in, AnimationIds.back_slide_out);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Parses a page context and updates the screen for its page code. Nothing happens once the
     * fragment is detached. A JSONException is swallowed and leaves the screen as it was, though
     * branches that ran before the failure keep their effects.
     */
    protected void handleResponse(String json, String url) {

        if (getActivity() == null) {
            return;
        }

        try {
            // The page's escaped markup is cleaned before parsing: "&amp;" becomes "&", "%22"
            // becomes a quote, bold tags are dropped and "&lt;br/&gt;" becomes a newline.
            json = json.replace("&amp;", "&").replace("%22", "\"").replace("&lt;b&gt;", "").replace("&lt;/b&gt;", "")
                    .replace("&lt;br/&gt;", "\n");

            JSONObject jsonObject = new JSONObject(json);
            PageParser parser = new PageParser();

            SearchFilter resultContext = parser.parsePage(jsonObject);

            // Stored before the branches, so every later back press and search sees this page's
            // code even if a branch fails.
            lastPageName = resultContext.getCode();

            setPageTitle(resultContext.getLabel());
            // Only the "Hotel list" page shows the header and footer and moves the WebView into
            // the scroll container; other pages that carry hotels hide them.
            if (resultContext.getParameters().containsKey("resultHotelsViewBean")) {
                this.hotelsResult = (HotelList) resultContext.getParameters().get("resultHotelsViewBean");
                if (resultContext.getCode().equals("Hotel list")) {
                    CapptainTracker.sendEvent3(getActivity(), AnalyticsEvent.ACT_RESULTATS);
                    displayHotelResults(hotelsResult);
                    attachToScrollContainer();
                } else {
                    hideHeader();
                }
            }

            // A confirmation puts the fragment into confirmation state, in which handleBackPressed
            // goes home instead of through the booking pages.
            if (resultContext.getCode().equals("Confirmation")
                    && resultContext.getParameters().containsKey("historicBookingDataViewBean")) {
                this.confirmationShown = true;
                if (AppConfig.isAllBrands(this.getActivity())) {
                    EventTracker.getInstance().trackEvent("booking");
                }

                getController().setHomeBackMode();

                ArrayList<BookingDetails> details = (ArrayList<BookingDetails>) resultContext.getParameters().get("historicBookingDataViewBean");
                if (!details.isEmpty()) {

                    // The most recent booking is taken to be the last element of the list.
                    historicBooking = details.get(details.size() - 1);
                    if (historicBooking.getCheckinFlag().equalsIgnoreCase("true")) {

                        showConfirmationFooter();

                        rootView.findViewById(ResourceIds.check_in_btn).setOnClickListener(new FragmentActionClickListener(this));
                        rootView.findViewById(ResourceIds.check_in_btn).setVisibility(View.VISIBLE);

                        // When the calendar is filled automatically, the footer is centred and
                        // only the 44 dp check-in button remains in it.
                        if (AppPreferences.getSaveCalendar(getActivity())) {
                            android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER;
                            rootView.findViewById(ResourceIds.confirmationFooter).setLayoutParams(lp);

                            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
                            android.widget.LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, (int) height);
                            lp2.gravity = Gravity.CENTER;
                            lp2.setMargins(5, 5, 5, 5);
                            ((ArialTextView) rootView.findViewById(ResourceIds.check_in_btn)).setLayoutParams(lp2);

                        }

                        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("PARAMS", Context.MODE_PRIVATE);
                        // The interstitial is shown only once per install; the flag is written
                        // false right after it is first shown.
                        if (sharedPrefs.getBoolean("showIntersticielConfirmation", true)) {
                            final View intersticielView = rootView.findViewById(ResourceIds.intersticiel_layout);
                            fadeIn(intersticielView, AppPreferences.getSaveCalendar(getActivity()));
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putBoolean("showIntersticielConfirmation", false);
                            editor.commit();
                        }

                    }
                    // The follow-up screen is chosen from the URL: account creation with the
                    // booking's recipient, or the user profile.
                    if (url.contains("action=createaccount")) {
                        openRecipientForm();
                    } else if (url.contains("action=user_profile")) {
                        AccountFragment f = new AccountFragment();
                        ((ContainerActivity) getActivity()).showFragment(f, false);
                    }
                    // Either the booking goes straight to the calendar, or the calendar buttons
                    // are offered. In the second case, when the footer is still hidden (no
                    // check-in flag), it is shown and the calendar banner is tracked as well.
                    if (AppPreferences.getSaveCalendar(getActivity())) {
                        addToCalendar(getActivity(), historicBooking);
                    } else {

                        if (rootView.findViewById(ResourceIds.footer).getVisibility() != View.VISIBLE) {
                            showConfirmationFooter();
                            XitiTracker.trackPage("calendarbanner", "booking", "step4", null);
                            CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_CONFIRMATION_CALENDAR_BANNER,
                                    buildTrackingParams(true));
                        }
                        XitiTracker.trackPage("checkinbanner", "booking", "step4", null);
                        CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_CONFIRMATION_CHECKIN_BANNER,
                                buildTrackingParams(true));

                        rootView.findViewById(ResourceIds.add_calendar_btn).setVisibility(View.VISIBLE);
                        rootView.findViewById(ResourceIds.add_calendar_btn).setOnClickListener(new CalendarConfirmClickListener(this));
                        rootView.findViewById(ResourceIds.intersticiel_add_calendar_btn).setVisibility(View.VISIBLE);

                    }
                    // Logged-in users get the booking in their reservation list; logged-out users,
                    // and cases where the login check throws, get it in the logged-out list.
                    try {
                        AuthenticationManager.getInstance();
                        if (!AuthenticationManager.getInstance().isLoggedIn()) {
                            UserDataCache.addLoggedOutReservation(historicBooking);
                        } else {
                            UserDataCache.getReservations().add(new ReservationItem(historicBooking));
                        }
                    } catch (ServiceException e) {
                        UserDataCache.addLoggedOutReservation(historicBooking);
                    }
                }
            } else if (resultContext.getCode().equals("Reservation consultation")) {

                if (resultContext.getParameters().containsKey("historicBookingDataViewBean")
                        && !((ArrayList<BookingDetails>) resultContext.getParameters().get("historicBookingDataViewBean")).isEmpty()) {
                    ArrayList<BookingDetails> details = (ArrayList<BookingDetails>) resultContext.getParameters().get(
                            "historicBookingDataViewBean");
                    historicBooking = details.get(details.size() - 1);
                    if (!addConfirmationMode) {
                        UserDataCache.addSearchedReservation(historicBooking);
                        BookingsFragment.setPendingMessage(getString(ResourceIds2.myResas_alert_addconfirmation));
                        ((ContainerActivity) getActivity()).onBackPressed();
                    } else if (!AppUtils.isNullOrEmpty(historicBooking.getBookingItems().get(0).getCode())) {
                        UserDataCache.updateReservation(webView.getContext(), historicBooking);
                    }
                } else {
                    // no booking in the response, go back with the message
                    if (!resultContext.getItems().isEmpty()) {
                        BookingsFragment.setPendingMessage((String) resultContext.getItems().get(0));
                    } else {
                        BookingsFragment.setPendingMessage("No reservation found");
                    }
                    ((ContainerActivity) getActivity()).onBackPressed();
                }
            } else if (resultContext.getCode().equals("Rates")) {
                CapptainTracker.sendEvent3(getActivity(), AnalyticsEvent.EVT_RESERVER);
            }
            String page = resultContext.getCode();

            // This is an error message page: go back to the search form with the message
            if (((jsonObject.optJSONArray("actionMessages") != null) && (jsonObject.getJSONArray("actionMessages").length() > 0))
                    && (page.equals("Error page") || page.equals("Booking engine") || page.equals("Home Page"))) {
                String error = jsonObject.getJSONArray("actionMessages").getString(0);
                SearchFragment sf = new SearchFragment();
                Bundle b = new Bundle();
                b.putSerializable("SEARCH_ITEM", searchItem);
                sf.setPendingMessage(error);
                sf.setArguments(b);
                ((ContainerActivity) getActivity()).showFragment(sf, false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out,
                        AnimationIds.back_slide_in, AnimationIds.back_slide_out);
            }

            // Active pages and the personal-information page also switch the header to home/back
            // mode and make back go home.
            if (resultContext.isActive() || resultContext.getCode().equals("Personal information")) {
                this.confirmationShown = true;
                getController().setHomeBackMode();
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Sends the service filter to the page, or only reorders. If the codes equal the ones already
     * selected, or the list is empty, only orderHotels runs; otherwise the codes become a JSON
     * array, so "A" and "B" give javascript:filterModule.filter(["A","B"]), and no reorder
     * follows.
     */
    public void filterHotels(String filterString, ArrayList ctxHotelCodes) {
        if (!ctxHotelCodes.equals(this.hotelsResult.getSelectedServices())) {
            if ((ctxHotelCodes == null) || ctxHotelCodes.isEmpty()) {
                // finally, apply sort filter with no other filter upon
                orderHotels(filterString);
                return;
            }
            Iterator iterator = ctxHotelCodes.iterator();
            String list = "[";
            while (iterator.hasNext()) {
                list += JSONObject.quote((String) iterator.next()) + ",";
            }
            // Drops the trailing comma; the list is not empty here, so at least one comma exists.
            list = list.substring(0, list.length() - 1);
            list += "]";

            loadUrl("javascript:filterModule.filter(" + list + ")");
        } else {
            // hotel list not modified by filtering
            // finally, apply sort filter with no other filter upon
            orderHotels(filterString);
        }
    }

    /**
     * Opens the hotel map for the given codes with FROM_FH true and no search.
     */
    protected void openHotelList(ArrayList<String> list) {
        final DialogBaseFragment hotelFragment = new HotelMapFragment();
        final Bundle args = new Bundle();
        args.putSerializable("HOTEL_RID_LIST", list);
        args.putBoolean("FROM_FH", true);
        hotelFragment.setArguments(args);
        ((ContainerActivity) this.getActivity()).showFragment(hotelFragment, true);
    }

    /**
     * Same as openHotelList, but with FROM_FH false and the search passed along so the map keeps
     * the dates and occupancy.
     */
    protected void openHotelListWithSearch(ArrayList<String> list, SearchItem searchItem) {
        final DialogBaseFragment hotelFragment = new HotelMapFragment();
        final Bundle args = new Bundle();
        args.putSerializable("HOTEL_RID_LIST", list);
        args.putBoolean("FROM_FH", false);
        args.putSerializable("SEARCH_ITEM", searchItem);
        hotelFragment.setArguments(args);
        ((ContainerActivity) this.getActivity()).showFragment(hotelFragment, true);
    }

    /**
     * Does nothing here; subclasses can override it to handle the diaporama action.
     */
    protected void onDiaporama(HashMap params) {
    }

    /**
     * Must be called before the fragment is shown, since handleResponse reads it when a
     * consultation page arrives.
     */
    public void setAddConfirmationMode(boolean mode) {
        this.addConfirmationMode = mode;
    }

    /**
     * Slides the panel down by its own height over 500 ms, then lets the listener remove it; close
     * is passed along. The fragment's view must exist, since it is dereferenced at once.
     */
    public void hideServices(boolean close, final Fragment fragment) {
        setDarkLayer(false);
        final Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        a.setDuration(500);
        a.setAnimationListener(new RemoveFragmentAnimationListener(this, close, fragment));
        final View currentView = fragment.getView();
        currentView.startAnimation(a);
        rotateArrow(servicesArrow, false);
    }

    /**
     * The home action always starts an empty search.
     */
    protected void onHome(HashMap params) {
        openSearchFragment(new SearchItem());
    }

    /**
     * Counterpart of hideServices for the other panel, with its own removal listener and the
     * currency arrow.
     */
    public void hideCurrencies(boolean close, final Fragment fragment) {
        setDarkLayer(false);
        final Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        a.setDuration(500);
        a.setAnimationListener(new RemoveFragmentOnAnimationEndListener(this, close, fragment));
        fragment.getView().startAnimation(a);
        rotateArrow(currencyArrow, false);
    }

    /**
     * After a confirmation, search starts from an empty item so the finished booking is not
     * repeated.
     */
    protected void onSearch(HashMap params) {
        if ("Confirmation".equals(lastPageName)) {
            // returning from a confirmation, create an empty search
            openSearchFragment(new SearchItem());
        } else {
            openSearchFragment(searchItem);
        }
    }

    protected void onLogin(HashMap params) {
        ((ContainerActivity) getActivity()).showFragment(new AccountFragment(), false);
    }

    /**
     * A null or empty filter sorts by "RANK"; any other value is passed as a quoted JavaScript
     * string.
     */
    public void orderHotels(String filter) {
        if ((filter == null) || filter.isEmpty()) {
            loadUrl("javascript:filterModule.order('" + "RANK" + "')");
        } else {
            loadUrl("javascript:filterModule.order(" + JSONObject.quote(filter) + ")");
        }
    }

    protected void onBook(HashMap params) {
    }

    /**
     * Opens account creation, prefilled with the booking's recipient when there is one;
     * historicBooking must be set.
     */
    public void openRecipientForm() {
        final DialogBaseFragment bookingFragment = new CreateAccountFragment();
        if (historicBooking.getRecipient() != null) {
            Bundle b = new Bundle();
            b.putSerializable("RECIPIENT", historicBooking.getRecipient());
            bookingFragment.setArguments(b);
        }
        ((ContainerActivity) this.getActivity()).showFragment(bookingFragment, false);
    }

    /**
     * Asks the page to convert prices only when the currency differs from the current one, so
     * picking the same currency costs nothing.
     */
    public void convertCurrency(String cur) {
        if (!cur.equals(hotelsResult.getCurrency())) {
            loadUrl("javascript:filterModule.convert(" + JSONObject.quote(cur) + ")");
        }
    }

    /**
     * Starts a new search prefilled with the booked hotel's code only; dates and guests start
     * empty.
     */
    protected void onBookTheSame(HashMap params) {
        final DialogBaseFragment bookingFragment = new SearchFragment();
        SearchItem sItem = new SearchItem();
        sItem.setHotelCode(historicBooking.getHotel().getCode());
        final Bundle args = new Bundle();
        args.putSerializable("SEARCH_ITEM", sItem);
        bookingFragment.setArguments(args);
        ((ContainerActivity) this.getActivity()).showFragment(bookingFragment, true);

    }

    /**
     * Without a network connection only a dialog is shown. Otherwise it tracks the click, builds
     * the check-in URL from the booking reference, the first item's type and its start date, and
     * opens a new instance of this fragment on it; with no SEARCH_ITEM argument, that instance
     * uses an empty search.
     */
    public void onCheckIn() {

        if (!AppUtils.isNetworkConnected((Context) getActivity())) {
            SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())

            .setMessage(getString(ResourceIds2.accor_resa_error_networkunavailable)).setPositiveButtonText(getString(android.R.string.ok))

            .show();
        } else {
            XitiTracker.trackPage("checkin", "booking", "step4", "click");
            CapptainTracker.sendEvent2(getActivity(), AnalyticsEvent.EVT_CONFIRMATION_CHECKIN, buildTrackingParams(false));
            StayPeriod sp = this.historicBooking.getBookingItems().get(0).getStayPeriod();
            String url = AppConfig.getWelcomeUrl(getActivity(), this.historicBooking.getBookingReference(), this.historicBooking
                    .getBookingItems().get(0).getType(), sp.getStartDay(), sp.getStartMonth(), sp.getStartYear());
            ResaWebViewFragment fragment = new ResaWebViewFragment();
            fragment.setAddConfirmationMode(true);
            Bundle b = new Bundle();
            b.putString("URL", url);
            fragment.setArguments(b);
            ((ContainerActivity) getActivity()).showFragment(fragment, true);
        }
    }

    /**
     * Opens the hotel page for the code_hotel parameter, marked as coming from a booking and
     * keeping the current search; if the parameter is absent, a null code is passed.
     */
    protected void onFh(HashMap params) {
        final DialogBaseFragment hotelFragment = new HotelFragment();
        final Bundle args = new Bundle();
        args.putString("HOTEL_RID", (String) params.get("code_hotel"));
        args.putBoolean("COME_FROM_RESA", true);
        args.putSerializable("SEARCH_ITEM", searchItem);
        hotelFragment.setArguments(args);
        ((ContainerActivity) this.getActivity()).showFragment(hotelFragment, true);
    }

    /**
     * Writes the hotel code into the shared searchItem itself, so later searches from this
     * fragment keep it; error codes, when present, become the form's message.
     */
    protected void onRoomDates(HashMap params) {
        SearchFragment f = new SearchFragment();

        Bundle b = new Bundle();
        this.searchItem.setHotelCode((String) params.get("code_hotel"));
        if (params.containsKey("errorCodes")) {

            f.setPendingMessage(translateError(((String) params.get("errorCodes"))));
        }
        b.putSerializable("SEARCH_ITEM", this.searchItem);
        f.setArguments(b);
        ((ContainerActivity) this.getActivity()).showFragment(f, false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out,
                AnimationIds.back_slide_in, AnimationIds.back_slide_out);
    }

    /**
     * The root view is kept across view recreation and only detached from its old parent. If a
     * WebView already exists, its state is saved to a bundle whose presence marks a return to this
     * fragment: the spinner is hidden and no URL is loaded again. Filters are requested every
     * time.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle transferBundle = null;

        if (this.webView != null) {
            transferBundle = new Bundle();
            this.webView.saveState(transferBundle);
        }
        SessionManager.getInstance().loadAppList(this.getActivity().getApplicationContext(), new FiltersLoadCallback(this));
        this.searchItem = (SearchItem) this.getArguments().getSerializable("SEARCH_ITEM");

        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_resawebview, container, false);
            bindViews(rootView);
        } else {
            final ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Pages opened without a search (contact, subscription, check-in) edit or repeat an empty one.
        if (this.searchItem == null) {
            this.searchItem = new SearchItem();
        }

        updateTitle();
        if (transferBundle != null) {
            hideLoading();
        }
        // The start URL is built and loaded only on the first creation, and only when the
        // arguments provide one.
        if ((transferBundle == null) && (this.url == null) && this.getArguments().containsKey("URL")) {
            SharedPreferences sharedPrefs = this.getActivity().getApplication().getSharedPreferences("PARAMS", Context.MODE_PRIVATE);
            // Stays empty when no user id is stored, so no stored identifier is appended.
            String buid = "";
            if (sharedPrefs.contains("XITI_USER_ID")) {
                buid = sharedPrefs.getString("XITI_USER_ID", getString(ResourceIds2.xiti_user_id));
            }

            this.url = XitiTracker.appendIdentifiers(getArguments().getString("URL"), getString(ResourceIds2.xiti_app_id), buid);
            // Loading goes through the session manager so the URL is authenticated; the callback
            // receives this fragment.
            SessionManager.getInstance().authenticateUrl(this.url, new WebLinkCallback(this));
            // The first page or the bridge has 30 s to answer before the connection error shows.
            handler.postDelayed(timeoutRunnable, 30000);
        }

        return rootView;
    }

    /**
     * Opens the calendar editor for the stay as an all-day event titled with hotel name and city.
     * Months are zero-based in GregorianCalendar, hence the minus one, so "03" becomes index 2. A
     * non-numeric date part throws NumberFormatException before the try; failures to start the
     * activity, such as no calendar app, are swallowed.
     */
    public static void addToCalendar(final Context activity, final BookingDetails historicBooking) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        StayPeriod sp = historicBooking.getBookingItems().get(0).getStayPeriod();

        GregorianCalendar gcal = new GregorianCalendar(Integer.parseInt(sp.getStartYear()), Integer.parseInt(sp.getStartMonth()) - 1,
                Integer.parseInt(sp.getStartDay()), 12, 0);
        intent.putExtra("beginTime", gcal.getTime().getTime());
        gcal = new GregorianCalendar(Integer.parseInt(sp.getEndYear()), Integer.parseInt(sp.getEndMonth()) - 1,
                Integer.parseInt(sp.getEndDay()), 12, 0);
        intent.putExtra("endTime", gcal.getTime().getTime());
        intent.putExtra("allDay", true);
        intent.putExtra("title", historicBooking.getHotel().getName() + ", " + historicBooking.getHotel().getCity());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Nothing to do; declining leaves the booking out of the calendar.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only request code 42 is handled; other codes are ignored.
        switch (requestCode) {
        case 42:
            addToCalendar(getActivity(), this.historicBooking);
            break;

        }
    }

    /**
     * Set by handleResponse on confirmation and active pages; once true, back goes to the home
     * screen.
     */
    private boolean confirmationShown = false;

    /**
     * Returns true when the back press was used here. With web history and back not disabled,
     * confirmation state opens home, consultation pages open the bookings list, and other pages
     * step back in the WebView with the spinner. Otherwise, a fragment launched from express with
     * no search form open reopens the form.
     */
    @Override
    public boolean handleBackPressed() {
        boolean returnValue = false;
        if (webView.canGoBack() && !backDisabled) {
            if (this.confirmationShown) {
                // A resource flag chooses which home screen variant to open.
                if (getResources().getBoolean(R.bool.homePageUpscale)) {
                    ((ContainerActivity) getActivity()).showFragment(new HomeFragment2(), false);
                } else {
                    ((ContainerActivity) getActivity()).showFragment(new HomeFragment(), false);

                }
            } else {
                if (this.lastPageName != null
                        && (this.lastPageName.equals("Reservation consultation") || this.lastPageName.equals("Room consultation"))) {
                    ((ContainerActivity) getActivity()).showFragment(new BookingsFragment(), false, false, AnimationIds.back_slide_in,
                            AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
                } else {
                    goingBack = true;
                    webView.goBack();
                    setLoading(true);
                }
            }
            // Any open sort/filter panel is slid away too, so it does not stay over the next page.
            Fragment currencyFragment = getChildFragmentManager().findFragmentByTag(SortFilterFragment.class.getName());
            if (currencyFragment != null) {
                hideServices(false, currencyFragment);
            }
            returnValue = true;
        } else if (this.getArguments().containsKey("LAUNCH_FROM_EXPRESS") && this.getArguments().getBoolean("LAUNCH_FROM_EXPRESS")
                && (SearchFragment.findSearchFragment((ContainerActivity) getActivity()) == null)) {
            openSearchFragment(searchItem);
            returnValue = true;
        }
        return returnValue;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Activity tracking is ended only for fragments that have a tracking action.
        if (this.getTrackingAction() != null) {
            CapptainTracker.endActivity2(getActivity());
        }
    }

}
