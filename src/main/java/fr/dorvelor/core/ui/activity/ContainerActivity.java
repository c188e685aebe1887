/*
 * Hosts the app's single-activity UI: a left sliding menu, a custom action bar view and one
 * fragment container, where every screen is swapped in through showFragment under the empty tag
 * that getCurrentFragment looks up. onCreate sets up analytics and push agents, writes build flags
 * into the "PARAMS" preferences, shows the home screen and starts an asynchronous session restore.
 * Deep links from the launch intent (in onResume) or from later intents go through handleDeepLink,
 * which stores query parameters and picks a screen from the path. Screens that need a login show a
 * loading layer and pass a callback to the session restore. Back presses, rotations, activity
 * results and dialog buttons are routed by the current fragment's type, the static flags and the
 * "TIMEOUT_KEY" stamp that onStop writes and onResume reads.
 */
package fr.dorvelor.core.ui.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.at.ATTag;
import com.facebook.AppEventsLogger;
import com.inmobi.analytics.InMobiAnalytics;
import com.inmobi.commons.InMobi;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tracking.AdTracker;
import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.exception.ServiceException;
import com.evriza.capptain.CapptainConfiguration;
import com.evriza.capptain.android.sdk.CapptainAgent;
import com.evriza.capptain.android.sdk.reach.CapptainReachAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ArrayIds;
import fr.dorvelor.core.R;
import fr.dorvelor.core.DimenResourceIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.LocationHelper;
import fr.dorvelor.core.AppNotifier;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.BrandRegistry;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.parser.AppConfigParser;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.ui.actionbar.ActionBarView;
import fr.dorvelor.core.ui.fragment.CalendarFragment;
import fr.dorvelor.core.ui.fragment.ChildrenAgeFragment;
import fr.dorvelor.core.ui.fragment.ContactFragment;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.InfoFragment;
import fr.dorvelor.core.ui.fragment.MenuFragment;
import fr.dorvelor.core.ui.fragment.ParamsFragment;
import fr.dorvelor.core.ui.fragment.PreferencesFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.fragment.WebViewFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;
import fr.dorvelor.core.ui.fragment.account.CreateAccountFragment;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;
import fr.dorvelor.core.ui.fragment.account.LcahEnrolmentFragment;
import fr.dorvelor.core.ui.fragment.account.MyInfosFragment;
import fr.dorvelor.core.ui.fragment.brand.BrandArticlesFragment;
import fr.dorvelor.core.ui.fragment.brand.BrandHubFragment;
import fr.dorvelor.core.ui.fragment.flagship.FlagshipListFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;
import fr.dorvelor.core.ui.fragment.hotel.AmenitiesFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelMapFragment;
import fr.dorvelor.core.ui.fragment.hotel.TripAdvisorCommentsFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailFragment;
import fr.dorvelor.core.ui.fragment.news.NewsHubFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailItemFragment;
import fr.dorvelor.core.ui.fragment.offer.OfferPagerFragment;
import fr.dorvelor.core.ui.fragment.offer.OffersListFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.ShareHelper;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives dialog button clicks through ISimpleDialogListener; request codes 21 to 24 pick the
 * action in onPositiveButtonClicked and onNegativeButtonClicked.
 */
public class ContainerActivity extends SlidingFragmentActivity implements ISimpleDialogListener {

    /**
     * Static so other classes can read it without an instance; onResume sets it to false and
     * onPause sets it to true.
     */
    public static boolean isInForeground = true;
    /**
     * True from onCreate and onResume until onPause or onStop; exposed through isActivityResumed.
     */
    private boolean resumed;
    private ActionBarView headerView;

    /**
     * Gallery and video state that fragments push in through the setters below;
     * onConfigurationChanged forwards it to DiapoActivity when the device turns to landscape.
     */
    private ArrayList imageUrls;
    private int index;
    private boolean fullscreen;
    private String videoUrl;
    /**
     * When set, a back press from HotelMapFragment pops the map first, then clears this flag and
     * shows the generic web view error dialog.
     */
    public static boolean errorDialogPending = false;

    /**
     * Checked before the card gallery is opened on rotation; cleared when the gallery returns with
     * request code 54 and on every resume.
     */
    public static boolean cardGalleryShown = false;
    /**
     * When true at resume, onResume puts the account screen at the root, stacks the advantages web
     * view on it and clears the flag.
     */
    public static boolean showCardGalleryOnResume = false;
    public static Map pendingParams = new HashMap();
    private boolean videoPlaying;
    private int currentPosition;
    /**
     * Only initialised in onCreate when AppConfig.isAllBrands is true; onResume uses it under the
     * same test.
     */
    public AdTracker matTracker;
    /**
     * Opened in a browser when dialog request code 23 gets its positive button; starts empty.
     */
    String maintenanceUrl;

    /**
     * Also assigns the final key field declared further down, since a final field must be set here
     * or at its declaration.
     */
    public ContainerActivity() {
        lastOptionalUpdateDateKey = "LAST_OPTIONNALUPDATE_SHOW_DATE_KEY";
        currentPosition = 0;
        videoPlaying = false;
        fullscreen = false;
        maintenanceUrl = "";
    }

    /**
     * Accepts anything Double.parseDouble accepts, so "48.85", "-2", "1e3" and " 5 " (surrounding
     * spaces are trimmed) all return true, while "48,85" and "" return false. A null argument
     * throws NullPointerException, which the catch does not handle.
     */
    public static boolean isNumeric(String param) {
        boolean isNumeric = true;
        try {
            Double.parseDouble(param);
        } catch (NumberFormatException nfe) {
            isNumeric = false;
        }
        return isNumeric;
    }

    /**
     * Removes the push scheme prefixes, saves known query parameters to the "PARAMS" preferences,
     * then opens a screen chosen by the first keyword found in the path. It returns false only
     * when no keyword matches. Example: "<scheme>://hotel/1234?sourceid=abc" stores sourceid "abc"
     * with SOURCEID_RECEIVED true, leaves the path "hotel/1234" and opens HotelFragment with
     * HOTEL_RID "1234".
     */
    private boolean handleDeepLink(String data) {
        boolean handled = true;
        // Both prefixes are removed wherever they occur. "?" is escaped because split takes a
        // regular expression, so link[0] is the path and link[1], if present, is the query.
        String link[] = data.replace(getString(ResourceIds2.capptain_push_scheme) + "://", "").replace(getString(ResourceIds2.capptain_push_scheme) + "-welcome://", "").split("\\?");
        data = link[0];

        if (link.length > 1) {
            SharedPreferences preferences = getApplication().getSharedPreferences("PARAMS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Each pair is split on "=" and only the first piece is taken as the name, compared
            // without regard to case. Values are stored as they appear, without URL decoding. A
            // name without "=" is skipped, and "code_promo=A=B" stores only "A". Unknown names are
            // ignored.
            link = link[1].split("\\&");
            for (int i = 0; i < link.length; i++) {
                String curentLink[] = link[i].split("\\=");

                if ("merchantid".equalsIgnoreCase(curentLink[0])) {
                    if (curentLink.length>1) {
                        editor.putString("merchantid", curentLink[1]);
                        editor.putBoolean("MERCHANTID_RECEIVED", true);
                    }
                } else if ("sourceid".equalsIgnoreCase(curentLink[0])) {
                    if (curentLink.length>1) {
                        editor.putString("sourceid", curentLink[1]);
                        editor.putBoolean("SOURCEID_RECEIVED", true);
                    }
                } else if ("code_promo".equalsIgnoreCase(curentLink[0]) && curentLink.length>1) {
                    editor.putString("code_promo", curentLink[1]);
                    editor.putBoolean("CODEPROMO_RECEIVED", true);
                }
            }
            // commit writes synchronously, so any screen opened below can already read the stored
            // parameters.
            editor.commit();
        }
        // The first keyword found anywhere in the path wins, so the order matters: the two
        // results keywords, slash included, are tested before "search", which each contains.
        // Without its slash and value, a results keyword opens the search form.
        if (data.contains("accountcreation")) {
            showFragment(new CreateAccountFragment(), false, false, 0, 0, 0, 0);
        } else if (data.contains("authentication")) {
            showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
        } else if (data.contains("homepage")) {
            if(this.getResources().getBoolean(R.bool.homePageUpscale))
                showFragment(new HomeFragment2(), false, false, 0, 0, 0, 0);
            else
                showFragment(new HomeFragment(), false, false, 0, 0, 0, 0);
        } else if (data.contains("searchresultsgeo/")) {
            // The keyword length is cut from the start of the path, which assumes the path begins
            // with the keyword. Example: "searchresultsgeo/48,85/2,35" gives the parts "48,85" and
            // "2,35".
            data = data.substring("searchresultsgeo/".length());
            link = data.split("/");

            if (link.length>=2) {

                // A comma decimal separator is turned into a dot so parseDouble accepts it:
                // "48,85" becomes 48.85. If either part is still not numeric, no screen opens but
                // the link still counts as handled.
                link[0] = link[0].replace(",", ".");
                link[1] = link[1].replace(",", ".");

                if (isNumeric(link[0]) && isNumeric(link[1])) {
                    double lat = Double.valueOf(link[0]);
                    double lng = Double.valueOf(link[1]);
                    // The search starts from the current date; the other search URL arguments are
                    // passed as fixed values.
                    Date searchDate = new GregorianCalendar().getTime();
                    DialogBaseFragment fragment = new ResaWebViewFragment();

                    Bundle args = new Bundle();
                    args.putString("URL", AppConfig.getGeoSearchUrl(getApplicationContext(), lat, lng, searchDate, 1, 1, 0));
                    fragment.setArguments(args);

                    // The two-argument showFragment keeps the current screen on the back stack and
                    // uses the slide animations.
                    showFragment(fragment, true);
                }
            }
        } else if (data.contains("searchresults/")) {

            // Example: "searchresults/Paris" fills the search item destination with "Paris" and
            // builds the city search URL from the same text.
            String searchText = data.substring("searchresults/".length());

            ResaWebViewFragment fragment = new ResaWebViewFragment();

            Bundle args = new Bundle();

            SearchItem si = new SearchItem();
            si.setDestination(searchText);
            args.putSerializable("SEARCH_ITEM", si);

            args.putString("URL", AppConfig.getCitySearchUrl(getApplicationContext(), searchText));
            args.putBoolean("LAUNCH_FROM_EXPRESS", true);

            fragment.setArguments(args);

            showFragment(fragment, true);
        } else if (data.contains("search")) {
            showFragment(new SearchFragment(), false, false, 0, 0, 0, 0);
        } else if (data.contains("hotel/")) {

            // The whole remainder becomes the hotel id, including any further slashes:
            // "hotel/1234/x" gives "1234/x".
            data = data.substring("hotel/".length());

            DialogBaseFragment fragment = new HotelFragment();
            Bundle args = new Bundle();
            args.putString("HOTEL_RID", data);
            fragment.setArguments(args);
            showFragment(fragment, false, false, 0, 0, 0, 0);


        } else if(data.contains("user/home")){
            if(SessionManager.getInstance().isLoggedIn())
                showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
            else{
                try {
                    showLoginFragment();
                    AuthenticationManager.getInstance().restoreSessionAsync(new ContainerFragmentListener(this));
                } catch (ServiceException e) {
                }
            }

        } else if(data.contains("user/informations")){

            if(SessionManager.getInstance().isLoggedIn())
                showFragment(new MyInfosFragment(), false, false, 0, 0, 0, 0);
            else{
                try {
                    showLoginFragment();
                    AuthenticationManager.getInstance().restoreSessionAsync(
                            new ShowFragmentCallback(this));
                } catch (ServiceException e) {
                }
            }

        } else if(data.contains("user/joinLCAH")){
            // A logged-in user with any card goes to the account screen; one without a card goes
            // to the enrolment screen.
            if(SessionManager.getInstance().isLoggedIn())
                if (UserDataCache.hasAnyCard()){
                    showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
                } else{
                    showFragment(new LcahEnrolmentFragment(), false, false, 0, 0, 0, 0);
                }
            else{
                try {
                    showLoginFragment();
                    AuthenticationManager.getInstance().restoreSessionAsync(
                            new ShowBookingCallback(this));
                } catch (ServiceException e) {
                }
            }

        } else if(data.contains("user/favorites")){

            if(SessionManager.getInstance().isLoggedIn())
                showFragment(new FavoritesFragment(), false, false, 0, 0, 0, 0);
            else{
                try {
                    showLoginFragment();
                    AuthenticationManager.getInstance().restoreSessionAsync(
                            new ShowDisplayFragmentCallback(this));
                } catch (ServiceException e) {
                }
            }

        } else if(data.contains("user/reservations")){
            if(SessionManager.getInstance().isLoggedIn())
                showFragment(new BookingsFragment(), false, false, 0, 0, 0, 0);
            else{
                try {
                    showLoginFragment();
                    AuthenticationManager.getInstance().restoreSessionAsync(
                            new ShowBookingsListCallback(this));
                } catch (ServiceException e) {

                }
            }

        } else if(data.contains("user/welcome")){
            // For example "user/welcome/ABC" passes "ABC" to loginWithCode, either now or after
            // the session restore. Without a code, the account screen opens.
            data = data.contains("user/welcome/") ? data.substring("user/welcome/".length()) : null;
            if (data != null) {
                if (SessionManager.getInstance().isLoggedIn())
                    loginWithCode(data);
                else {
                    try {
                        showLoginFragment();
                        AuthenticationManager.getInstance().restoreSessionAsync( new OpenUrlCallback(this, data));
                    } catch (ServiceException e) {

                    }
                }
            } else showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);

        } else if (data.contains("brand/home")) {
            showFragment(new BrandHubFragment(), false, false, 0, 0, 0, 0);
        } else if (data.contains("brand/selection")) {
            // "brand/selection/3" passes ITEM_POSITION "3" as a string. A non-numeric position is
            // dropped and the list opens without arguments.
            DialogBaseFragment fragment = new FlagshipListFragment();
            if(data.contains("brand/selection/")){
                String position = data.substring("brand/selection/".length());

                if(isNumeric(position)){
                    Bundle b = new Bundle();
                    b.putString("ITEM_POSITION", position);
                    fragment.setArguments(b);
                }
            }
            showFragment(fragment, false, false, 0, 0, 0, 0);

        } else if (data.contains("brand/offers")) {

            // "brand/offers/5" starts an offers load whose callback gets brand id 5 and opens the
            // screen itself. No screen is shown here on that path. Any other offers path opens the
            // offers list directly.
            if(data.contains("brand/offers/") && isNumeric( data.substring("brand/offers/".length()) )) {
                int brandId = Integer.valueOf(data.substring("brand/offers/".length()));
                ContentHelper.loadOffers(this, new OfferArticleCallback(this, brandId), false);
            }
            else showFragment(new OffersListFragment(), false, false, 0, 0, 0, 0);
        } else if (data.contains("brand/news")) {

            // A numeric id starts a brand content load with a callback holding the id. The news
            // hub below is shown in either case, right after the load starts.
            if(data.contains("brand/news/") && isNumeric( data.substring("brand/news/".length())) ) {
                int brandId = Integer.valueOf(data.substring("brand/news/".length()));
                ContentHelper.loadBrandContent(this, new NewsArticleCallback(this, brandId), false);
            }

            showFragment(new NewsHubFragment(), false, false, 0, 0, 0, 0);

        } else handled = false;

        // Callers use a false result to continue their normal flow; onResume also keeps the intent
        // data when the link is not handled.
        return handled;
    }

    /**
     * Matches the exact class only, so subclasses do not count. Null slots, which the fragment
     * list can hold after removals, are skipped.
     */
    private boolean hasFragment(Class newsFragmentClass) {

        boolean fragmentFound = false;

        List<Fragment> fl = getSupportFragmentManager().getFragments();


        for (int i = 0; i < fl.size(); i++) {

            if (fl.get(i)!=null && fl.get(i).getClass().equals(newsFragmentClass)) {
                fragmentFound = true;
                break;
            }
        }


        return fragmentFound;

    }
    /**
     * Returns midnight of the current day in the default time zone. For example, at 14:30:12.500
     * it returns the same date at 00:00:00.000.
     */
    public static long getTodayMillis() {
        Calendar dateDerniereSuggestion = Calendar.getInstance();
        dateDerniereSuggestion.set(Calendar.HOUR_OF_DAY, 0);
        dateDerniereSuggestion.set(Calendar.MINUTE, 0);
        dateDerniereSuggestion.set(Calendar.SECOND, 0);
        dateDerniereSuggestion.set(Calendar.MILLISECOND, 0);
        return dateDerniereSuggestion.getTimeInMillis();
    }

    /**
     * Assigned in the constructor.
     */
    private final String lastOptionalUpdateDateKey;

    /**
     * Replaces the container with the loading layer and empties the back stack, so a later screen
     * opened by a restore callback becomes the root.
     */
    private void showLoginFragment() {
        LoadLayerFragment l = new LoadLayerFragment(this);
        showFragment(l, false, false, 0, 0, 0, 0);
    }

    /**
     * Only the custom view is shown in the action bar. It spans the full width at the height given
     * by the action_bar_height dimension. headerView must exist before onResume or onBackPressed
     * call methods on it, so onCreate runs this before the first fragment is shown.
     */
    private void setupActionBar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        headerView = new ActionBarView(this);

        ActionBar.LayoutParams actionBarParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
                DimenResourceIds.action_bar_height));

        getSupportActionBar().setCustomView(headerView, actionBarParams);
    }

    /**
     * The behind view comes from the container_menu layout and opens from the left.
     * TOUCHMODE_FULLSCREEN lets a swipe anywhere on the content open it. With the sliding action
     * bar enabled, the action bar moves with the content. Open and close events go to the two
     * listener objects that hold this activity.
     */
    private void setupSlidingMenu() {
        setBehindContentView(LayoutIds.container_menu);

        SlidingMenu menu = getSlidingMenu();

        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setBehindOffsetRes(DimenResourceIds.slidingmenu_offset);
        menu.setMode(SlidingMenu.LEFT);
        menu.setFadeDegree(0.35f);
        setSlidingActionBarEnabled(true);


        menu.setOnCloseListener(new MenuCloseListener(this));

        menu.setOnOpenListener(new MenuOpenListener(this));
    }

    /**
     * The menu view must be a MenuFragment; any other type makes the cast throw
     * ClassCastException.
     */
    public void refreshMenu() {
        MenuFragment mf = (MenuFragment) getSlidingMenu().getMenu();
        mf.refreshAdapter();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Maps menu ids 1 to 15 to a tracking call and a screen; groupId is not read. Ids 10 and 13
     * start an activity or a share instead of building a fragment. An unknown id leaves fragment
     * null, so nothing happens.
     */
    public void onMenuItemSelected(int groupId, int id) {
        DialogBaseFragment fragment = null;
        switch (id) {
            case 1:
                XitiTracker.trackPage("homepage", "menu", "click", null);
                if(this.getResources().getBoolean(R.bool.homePageUpscale))
                    fragment = new HomeFragment2();
                else
                    fragment = new HomeFragment();
                break;
            case 2:
                XitiTracker.trackPage("advancedsearch", "menu", "hotelsearch", "click");
                fragment = new SearchFragment();
                break;
            case 3:
                XitiTracker.trackPage("brandhub", "menu", "brand", "click");
                fragment = new BrandHubFragment();
                break;
            case 4:
                XitiTracker.trackPage("flagship", "menu", "brand", "click");
                fragment = new FlagshipListFragment();
                break;
            case 5:
                XitiTracker.trackPage("specialoffer", "menu", "brand", "click");
                fragment = new OffersListFragment();
                break;
            case 6:
                XitiTracker.trackPage("news", "menu", "brand", "click");
                fragment = new NewsHubFragment();
                break;
            case 7:
                try {
                    if (AuthenticationManager.getInstance().isLoggedIn())
                        XitiTracker.trackPage("carehub", "menu", "account", "click");
                    else
                        XitiTracker.trackPage("connection", "menu", "account", "click");
                } catch (ServiceException e) {
                }
                fragment = new AccountFragment();
                break;
            case 8:
                XitiTracker.trackPage("mybookings","menu","account","click");
                fragment = new BookingsFragment();
                break;
            case 9:
                XitiTracker.trackPage("myfavorites","menu","account","click");
                fragment = new FavoritesFragment();
                break;
            case 10: {
                XitiTracker.trackPage("mycards","menu","account","click");

                // The card gallery is started without a request code, so onActivityResult's code
                // 54 branch does not apply here. The home screen is posted to the main handler, so
                // it runs after the current event finishes.
                Intent intent = new Intent(this, CardGalleryActivity.class);
                startActivity(intent);

                new Handler().post(new ShowHomeRunnable(this));

                return;
            }
            case 11:
                XitiTracker.trackPage("contact", "menu", "click", null);
                CapptainTracker.sendEvent3(this, AnalyticsEvent.EVT_MENU_CONTACT);

                fragment = new ContactFragment();

                break;
            case 12:
                XitiTracker.trackPage("infos", "menu", "click", null);
                CapptainTracker.sendEvent3(this, AnalyticsEvent.EVT_MENU_INFO);
                fragment = new InfoFragment();

                break;
            case 13:
                String text = getString(ResourceIds2.sharing_application_content);
                // The share text is the localised content followed by a blank line and a store
                // link built from the package name.
                String url = "http://play.google.com/store/apps/details?id=" + getPackageName();
                text = text + "\n\n" + url;

                ShareHelper.shareContent(this, getString(ResourceIds2.sharing_application_subject), text, text,
                        null);
                break;

            case 14:
                fragment = new ParamsFragment();
                break;
            case 15:
                XitiTracker.trackPage("preferences","menu","account","click");
                fragment = new PreferencesFragment();
                break;
        }

        if (fragment != null) {

            // The listener is set before the fragment is shown, so it is in place when the
            // fragment starts.
            fragment.setListener(new DelayedShowContentCallback(this));

            // Outside the case tested here, the chosen screen replaces the container and the back
            // stack is emptied, so a menu choice starts a fresh root screen with no animation.
            if (!(fragment instanceof HomeFragment2) && getCurrentFragment() instanceof HomeFragment2
                    && !(fragment instanceof HomeFragment) && getCurrentFragment() instanceof HomeFragment)
                showFragment(fragment, true, false, 0, 0, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
            else showFragment(fragment, false, false, 0, 0, 0, 0);
        }
    }

    // Reads the prod flag from the bundled properties file to pick the build's GCM id
    public void configureBuildFlags(SharedPreferences.Editor editor) {

        // Starts as production. Any line containing "prod" (case-insensitive, after lowercasing)
        // marks the flag as found, and such a line also containing "true" sets prodValue. A later
        // "prod" line without "true" does not reset it. Example: only "prod=false" gives false; no
        // prod line at all keeps true; a missing asset throws IOException and gives false.
        boolean isProduction = true;
        boolean prodValue = false;
        try {
            InputStream ins = getAssets().open("accor.properties");
            BufferedReader d = new BufferedReader(new InputStreamReader(ins));
            String aux = "";
            boolean flagFounded = false;
            while ((aux = d.readLine()) != null) {
                aux = aux.toLowerCase();

                if (aux.contains("prod")) {
                    flagFounded = true;
                    if (aux.contains("true"))
                        prodValue = true;
                }
            }
            d.close();
            if (flagFounded)
                isProduction = prodValue;

        } catch (IOException e) {
            isProduction = prodValue;
        }


        // The chosen GCM id is written through the caller's editor. The commit below therefore
        // also saves anything the caller had already put in that editor.
        if (isProduction)
            editor.putString("CAPPTAIN_GCM_ID", getString( ResourceIds2.capptain_gcm_app_id_prod));
        else
            editor.putString("CAPPTAIN_GCM_ID", getString( ResourceIds2.capptain_gcm_app_id_test));

        editor.putBoolean("IS_BUILD_PROD", isProduction).commit();

    }

    /**
     * Always replaces the current screen instead of adding on top, with the slide animations for
     * both forward and back.
     */
    public void showFragment(DialogBaseFragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack, false, AnimationIds.slide_in, AnimationIds.slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
    }

    /**
     * Locks portrait orientation unless the screen is one of the five listed classes, which keep
     * the current request. Without addToBackStack, the whole back stack is popped at once, so the
     * new fragment becomes the root. Resource ids are positive, so zeros mean "no animation". When
     * both pop animations are given, all four are set; otherwise only enter and exit are set.
     * Example: (0, 0, back_slide_in, back_slide_out) uses the four-argument form.
     */
    public void showFragment(DialogBaseFragment fragment, boolean addToBackStack, boolean doAnimation, int enterAnim, int exitAnim, int enterPopAnim, int exitPopAnim) {

            if(!fragment.getClass().equals(HomeFragment2.class) && !fragment.getClass().equals(HomeFragment.class) && !fragment.getClass().equals(AccountFragment.class) && !fragment.getClass().equals(HotelFragment.class) && !fragment.getClass().equals(NewsDetailFragment.class))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppUtils.hideKeyboard(this);

        if (!addToBackStack) getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (addToBackStack) ft.addToBackStack(null);

        if (enterAnim > 0 || exitAnim > 0 || enterPopAnim > 0 || exitPopAnim > 0) {
            if (enterPopAnim > 0  && exitPopAnim > 0)
                ft.setCustomAnimations(enterAnim, exitAnim, enterPopAnim, exitPopAnim);
            else ft.setCustomAnimations(enterAnim, exitAnim);
        }

        // doAnimation adds the fragment on top of the current one instead of replacing it. Every
        // fragment gets the empty tag, which getCurrentFragment relies on.
        if (doAnimation)
            ft.add(ResourceIds.fragment_container, fragment, "");
        else ft.replace(ResourceIds.fragment_container, fragment, "");

        // commit runs asynchronously and throws IllegalStateException if called after the activity
        // has saved its state.
        ft.commit();
    }


    /**
     * Fetches bookings with the two flags shown; the listener keeps the activity and the code to
     * finish the login flow once the fetch returns.
     */
    public void loginWithCode(String data) {
        SessionManager.getInstance().fetchBookings(Boolean.valueOf(false), Boolean.valueOf(true),
                new ContainerDataListener(this, data));
    }

    public void setImageUrls(ArrayList imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Returns null when no fragment carries the empty tag or when it is not a DialogBaseFragment.
     * Callers that call getClass on the result need a screen to be present.
     */
    public DialogBaseFragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag("") instanceof DialogBaseFragment ?
                (DialogBaseFragment) getSupportFragmentManager().findFragmentByTag("") : null;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setVideoPlaying(boolean videoPlaying) {
        this.videoPlaying = videoPlaying;
    }

    public ActionBarView getHeaderView() {
        return headerView;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    ResultCallback sessionListener = new MaintenanceCallback(this);


    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * A single instance is reused for every config fetch started in onResume.
     */
    ResultCallback updateListener = new ConfigUpdateListener(this);




    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    /**
     * Sends the C2DM registration intent to the services package. The PendingIntent identifies
     * this app to the receiver and is created immutable.
     */
    public void registerC2dm() {
        Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf");
        registrationIntent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        registrationIntent.putExtra("sender", "youruser@gmail.com");
        startService(registrationIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 54 is the card gallery started from onConfigurationChanged. On return, portrait is
        // restored and the gallery may open again on the next rotation. Result 912 puts the
        // account screen at the root, unless it is already current, and stacks the advantages web
        // view above it.
        if (requestCode == 54) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            cardGalleryShown = false;

            if (resultCode == 912) {

                if (!getCurrentFragment().getClass().equals( AccountFragment.class))
                    showFragment(new AccountFragment(), false);

                WebViewFragment f = new WebViewFragment();
                Bundle args = new Bundle();
                args.putString("URL", AppConfig.getLcahAdvantagesUrl(getApplicationContext()));

                f.setArguments(args);

                showFragment(f, true);

            }
        }
        else
            if (requestCode == 1 && resultCode == RESULT_OK)
                if (getCurrentFragment() instanceof HotelFragment)
                    ((HotelFragment)getCurrentFragment()).setSliderState(data.getIntExtra("CURRENT_POSITION", 0), data.getBooleanExtra("IS_PLAYING", false));
    }


    @Override
    public void onBackPressed() {

        // A ResaWebViewFragment may consume the back press first, for example for its own history.
        // The remaining checks run in order, and the first match wins.
        if (!(getCurrentFragment() instanceof ResaWebViewFragment) || !((ResaWebViewFragment) getCurrentFragment()).handleBackPressed()) {

            // When a detail or filtered screen was opened without its list or hub underneath, back
            // opens that list or hub as a fresh root instead of leaving the app.
            if (getCurrentFragment() instanceof NewsDetailFragment && !hasFragment(NewsHubFragment.class)) {

                showFragment(new NewsHubFragment(), false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);

            }else
            if ((getCurrentFragment() instanceof OfferPagerFragment && !hasFragment(OffersListFragment.class))) {

                showFragment(new OffersListFragment(), false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);

            } else if (getCurrentFragment() instanceof FavoritesFragment && !hasFragment(AccountFragment.class) && !hasFragment(HotelFragment.class)){
                if(this.getResources().getBoolean(R.bool.homePageUpscale))
                    showFragment(new HomeFragment2(), false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
                else
                    showFragment(new HomeFragment(), false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
            }else if (getCurrentFragment() instanceof BookingsFragment && !hasFragment(AccountFragment.class)){
                if(this.getResources().getBoolean(R.bool.homePageUpscale))
                    showFragment(new HomeFragment2(), false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
                else
                    showFragment(new HomeFragment(), false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
            } else if (!(getCurrentFragment() instanceof HomeFragment2) && !(getCurrentFragment() instanceof HomeFragment) && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if(this.getResources().getBoolean(R.bool.homePageUpscale))
                    showFragment(new HomeFragment2(), false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
                else
                    showFragment(new HomeFragment(), false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
             }
            else if (getCurrentFragment() instanceof NewsDetailFragment && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else if (getCurrentFragment() instanceof BrandArticlesFragment && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
            else if(getCurrentFragment() instanceof CalendarFragment) {
                // The header leaves calendar mode according to the fragment's home mode before the
                // fragment is popped, while getCurrentFragment still returns it.
                getHeaderView().resetCalendarMode(((CalendarFragment) getCurrentFragment()).isHomeMode());
                super.onBackPressed();
            } else if(getCurrentFragment() instanceof ChildrenAgeFragment) {
                getHeaderView().resetCalendarMode(((ChildrenAgeFragment) getCurrentFragment()).isHomeMode());
                super.onBackPressed();
            } else if(getCurrentFragment() instanceof AmenitiesFragment || getCurrentFragment() instanceof TripAdvisorCommentsFragment){
                getHeaderView().resetActionBar();
                getHeaderView().showRightButtons();
                getHeaderView().hideCareActions();
                super.onBackPressed();
            }
            else if (getCurrentFragment() instanceof HotelMapFragment && ContainerActivity.errorDialogPending) {

                // The map is popped first, then the flag is cleared so the dialog appears only
                // once, over the screen underneath.
                super.onBackPressed();
                ContainerActivity.errorDialogPending = false;

                SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage(ResourceIds2.webview_error_unknown_message).setPositiveButtonText(android.R.string.ok).show();
            }
            else super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the new orientation is read from the configuration; the fragment checks below use
        // the current fragment found before any screen change.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        DialogBaseFragment currentFragment = getCurrentFragment();



        if (currentFragment instanceof NewsDetailFragment) {
            NewsDetailItemFragment currentItemFragment = ((NewsDetailFragment)currentFragment).getCurrentItemFragment();

            // A news item in fullscreen is told the orientation; outside fullscreen the gallery
            // activity below takes over instead.
            if (fullscreen && currentItemFragment != null)
                currentItemFragment.setLandscape(landscape);
        }

        if (landscape) {
            // Opens the full-screen gallery when the hotel screen, or a non-fullscreen article or
            // news detail, has at least one image URL. The index, video URL, play state and
            // position go with it, and the result comes back under request code 1.
            if (((!fullscreen && ((currentFragment instanceof BrandArticlesFragment) || (currentFragment instanceof NewsDetailFragment))) || (currentFragment instanceof HotelFragment)) && imageUrls != null && !imageUrls.isEmpty()) {

                if (currentFragment instanceof HotelFragment) ((HotelFragment)currentFragment).restoreState();

                Intent intent = new Intent(getApplicationContext(), DiapoActivity.class);
                intent.putExtra("IMG_URL_LIST", imageUrls);
                intent.putExtra("INDEX", index);
                intent.putExtra("VIDEO_URL", videoUrl);
                intent.putExtra("IS_PLAYING", videoPlaying);
                intent.putExtra("CURRENT_POSITION", currentPosition);

                startActivityForResult(intent, 1);
            }

            // A user with any card who turns the device on the home or account screen gets the
            // card gallery once, until cardGalleryShown is cleared.
            if (!cardGalleryShown && UserDataCache.hasAnyCard() && (currentFragment instanceof HomeFragment2 || currentFragment instanceof HomeFragment || currentFragment instanceof AccountFragment))
            {
                Intent intent = new Intent(this, CardGalleryActivity.class);
                startActivityForResult(intent, 54);
            }
        }

        // A web view screen is kept in portrait whatever the new orientation.
        if(currentFragment instanceof WebViewFragment) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The ad SDK session is started manually here and ended in onStop.
        InMobi.initialize(this, getString(ResourceIds2.inmobi_key));
        InMobiAnalytics.startSessionManually();

        SharedPreferences preferences = getApplication().getSharedPreferences("PARAMS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // The editor is committed right away and then handed to configureBuildFlags, which adds
        // the build flags and commits again.
        edit.putString("WEBVIEW_SERVER","-");
        edit.commit();

        configureBuildFlags(edit);

        CapptainConfiguration capptainConfiguration = new CapptainConfiguration();
        ATTag xitiTracker;
        // The tracker and push agent get production or test ids depending on the build flag
        // written just above.
        if (AppConfig.isBuildProd(getApplicationContext())) {
            xitiTracker = ATTag.init(this, getString(ResourceIds2.xiti_subdomain_secure),
                    getString(ResourceIds2.xiti_site_id_prod), getString(ResourceIds2.xiti_app_id));


            capptainConfiguration.setAppId(getString(ResourceIds2.capptain_app_id_prod));
        }
        else {
            xitiTracker = ATTag.init(this, getString(ResourceIds2.xiti_subdomain_secure),
                    getString(ResourceIds2.xiti_site_id_test), getString(ResourceIds2.xiti_app_id));

            com.hotel.api.config.AppConfig.enableDebug();
            capptainConfiguration.setAppId(getString(ResourceIds2.capptain_app_id_test));
        }



        CapptainAgent.getInstance(this).configure(capptainConfiguration);
        xitiTracker.setModeHttps(true);
        // The tracker's unique id is stored for other code that reads the "PARAMS" preferences.
        edit.putString("XITI_USER_ID", xitiTracker.getUniqueId()).commit();

        CapptainAgent.getInstance(this).getDeviceId(new CapptainLogCallback(this));

        // The resumed flag is set right after the framework's onCreate.
        super.onCreate(savedInstanceState);
        resumed = true;

        getWindow().setBackgroundDrawable(null);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The content view is set before the sliding menu, whose behind view is attached to the
        // activity's layout.
        setContentView(LayoutIds.activity_main);

        setupSlidingMenu();

        if (!AppConfig.isAllBrands(this))
            AnalyticsHelper.init(this);

        String lang = Locale.getDefault().getLanguage();

        // Configuration is set up for the device language code, for example "fr", before brands
        // load and location updates start.
        AppConfig.init(getApplicationContext(), lang);
        BrandRegistry.loadBrands(this);
        LocationHelper.getInstance().start(this);

        if(AppConfig.isAllBrands(getApplicationContext()))
        {
            AdTracker.init(getApplicationContext(), getString(ResourceIds2.mat_advertiser_ID), getString(ResourceIds2.mat_conversion_key));
            matTracker = AdTracker.getInstance();
            // The advertising id is read on a separate thread, while the session is measured at
            // once on the main thread.
            Thread thread = new Thread(new AdvertisingIdRunnable(this));
            thread.start();
            matTracker.measureSession();
        }

        setupActionBar();

        // The home screen is shown only after setupActionBar, because screens can use headerView
        // while they start.
        if(this.getResources().getBoolean(R.bool.homePageUpscale))
            showFragment(new HomeFragment2(), false, false, 0, 0, 0, 0);
        else
            showFragment(new HomeFragment(), false, false, 0, 0, 0, 0);

        getWindow().setBackgroundDrawable(null);

        CapptainReachAgent reachAgent = CapptainReachAgent.getInstance(this);
        reachAgent.registerNotifier(new AppNotifier(this), Intent.CATEGORY_DEFAULT);

        try {
            AuthenticationManager.init(this, lang);
            // Startup session restore; any exception during setup or restore is ignored, and the
            // app continues without a restored session.
            AuthenticationManager.getInstance().restoreSessionAsync(new ContainerInitListener(this));

        } catch (Exception e) {
            if (e.getMessage() != null) ;
        }

        // Registration runs on each onCreate.
        registerC2dm();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

        // Only code 21 logs a negative click; other codes are ignored.
        if (requestCode == 21)
            CapptainTracker.sendEvent3(this, AnalyticsEvent.EVT_MAJ_OPTIONNELLE_NON);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // getIntent() is not replaced here, so onResume still sees the launch intent and does not
        // handle this link again.
        if (intent != null && intent.getData() != null) {
            String data = intent.getData().toString();
            handleDeepLink(data);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isInForeground = true;
        resumed = false;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {

        // Codes 21 and 22 both open the store page for this package. If the market scheme has no
        // handler, the web store page is opened instead.
        if (requestCode == 21 || requestCode == 22) {
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }

        if (requestCode == 21)
            CapptainTracker.sendEvent3(this, AnalyticsEvent.EVT_MAJ_OPTIONNELLE_OUI);

        // Codes 22 and 24 log their event and then close the activity.
        if (requestCode == 22) {
            CapptainTracker.sendEvent3(this, AnalyticsEvent.EVT_MAJ_OBLIGATOIRE);
            finish();
        }

        if (requestCode == 23) {
            CapptainTracker.sendEvent3(this, AnalyticsEvent.EVT_MAINTENANCE);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(maintenanceUrl)));
        }

        if (requestCode == 24) {
            CapptainTracker.sendEvent3(this, AnalyticsEvent.EVT_MAINTENANCE_CLOSE);
            finish();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        // Facebook app activation runs before the framework's onResume.
        isInForeground = false;

        AppEventsLogger.activateApp(this, getString(ResourceIds2.facebook_app_id));
        super.onResume();
        resumed = true;

        // Same test as in onCreate, which guarantees matTracker was set.
        if (AppConfig.isAllBrands(getApplicationContext())) {
            matTracker.registerActivity(this);
            matTracker.measureSession();
        }

        SharedPreferences preferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

        long timeStamp = preferences.getLong("TIMEOUT_KEY", -1);

        // Back to the home page after 12 hours in the background
        if (timeStamp != -1) {
            // Both stamps are in seconds, as onStop writes them. Example: with a stored stamp of
            // 1000, a resume at 44201 is 43201 seconds later, more than 43200, so home replaces
            // the screen. At exactly 43200 nothing changes. With no stamp (-1) the check is
            // skipped.
            long currentTimeStamp = System.currentTimeMillis() / 1000;
            int timeInterval = 12 * 3600;

            if (currentTimeStamp - timeStamp > timeInterval)
                if(this.getResources().getBoolean(R.bool.homePageUpscale) )
                    showFragment(new HomeFragment2(), false, false, 0, 0, 0, 0);
                else showFragment(new HomeFragment(), false, false, 0, 0, 0, 0);
        }

        // The remote configuration is requested on every resume, tagged with the package name and
        // version name; the result goes to updateListener.
        AppConfigParser config = new AppConfigParser();
        config.setAppId(getPackageName());
        config.setAppName(AppUtils.getAppVersionName(this));
        AnalyticsHelper.fetchConfig(this, AppConfig.getConfigUrl(this), 1440000L, false, updateListener, config);

        Intent newIntent = getIntent();

        // A handled link is cleared from the intent so the next resume does not open it again.
        // This resume then stops, skipping the news load and the card gallery step. An unhandled
        // link leaves the data in place and resume continues.
        if (newIntent != null && getIntent().getData() != null) {
            if (handleDeepLink(newIntent.getData().toString())==true) {
                getIntent().setData(null);
                return;
            }
        }


        // Content loads start with callbacks holding the brand code array; an empty array starts
        // none.
        final String[] brands = this.getResources().getStringArray(ArrayIds.brand_code_video);
        for (int i = 0; i < brands.length; i++) {
            ContentHelper.loadNewsById(this, new ContainerJsonCallback(this,brands),true, brands[0]);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The card gallery may open again on the next landscape rotation.
        cardGalleryShown = false;
        if (showCardGalleryOnResume) {

            // The current fragment must exist here, because getClass is called on the result
            // directly.
            if (!getCurrentFragment().getClass().equals( AccountFragment.class))
                showFragment(new AccountFragment(), false);

            // The header switches to the logo before the web view is pushed above the account
            // root.
            headerView.showLogo();

            WebViewFragment f = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("URL", AppConfig.getLcahAdvantagesUrl(getApplicationContext()));

            f.setArguments(args);

            showFragment(f, true);

            showCardGalleryOnResume = false;

        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // The activity counts as not resumed from here until the next onResume.
        resumed = false;
        InMobiAnalytics.endSessionManually();
        SharedPreferences preferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The stop time is stored in seconds; onResume compares it with the current time to decide
        // whether to go back to the home screen.
        editor.putLong("TIMEOUT_KEY", System.currentTimeMillis() / 1000).commit();
    }

}
