/*
 * Builds the home screen: a random flagship hotel photo with its name, a header for the signed-in
 * member, a search panel, a reservation list and a push footer, with animations between the plain
 * and search states. onCreateView inflates the layout, binds views, attaches click listeners and
 * starts loading destinations and flagships through ContentHelper. The callbacks held in fields
 * write results back into package-visible fields such as currentHotel and call methods such as
 * showHotelInfo. The searchShowing and resultsShowing flags record which panel is open, and
 * onCreateView replays them after the view is rebuilt. onResume opens the reservation list when
 * the timestamp kept in the PREFS shared preferences is from another calendar day.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.R;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.SnapshotFragment;
import fr.dorvelor.core.ui.fragment.account.ReservationListFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.ClientType;
import fr.dorvelor.core.ui.helpers.XitiTracker;
import fr.dorvelor.core.ui.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;

public class HomeFragment2 extends SnapshotFragment {


    /**
     * Holds the same key that showSearchResults and onResume pass as a literal to the PREFS shared
     * preferences.
     */
    private final String lastRappelShowDateKey = "LAST_RAPPEL_SHOW_DATE_KEY";
    /**
     * True while the search panel is open; openSearch sets it, and showSearchResults and
     * closeSearch clear it. It also selects zero-length fades, so a reopened panel jumps straight
     * to its end state.
     */
    private boolean searchShowing = false;
    /**
     * True while the reservation list is open. openSearch, showSearchResults and closeSearch each
     * set both flags together, and none of them leaves both true.
     */
    private boolean resultsShowing = false;
    AsyncImageView flagImage;
    ImageView blurImage;
    /**
     * The flagship shown now. HotelCallback sets it before calling showHotelInfo, and
     * HotelImageCallback reads its image URL.
     */
    Hotel3 currentHotel;
    /**
     * Created when the fragment is constructed, so it posts to the looper of that thread.
     */
    final Handler handler = new Handler();
    /**
     * These callbacks are built once for each fragment instance and reused every time onCreateView
     * reloads content.
     */
    private final StatusCallback hotelCallback;
    TextView searchButton;
    View pushFooter;
    private final StatusCallback userCallback = new PushListCallback(this);
    View inspireLayout;
    ViewGroup searchContainer;
    private ViewGroup homeHeader;
    private View leftOverlay;
    private View rightOverlay;
    private TextView hotelName;
    private final StatusCallback imageCallback = new HotelImageCallback(this);

    public HomeFragment2()
    {
        hotelCallback = new HotelCallback(this);
    }

    
    private void loadHomeConfig(Context context)
    {

        // Registers a SessionReadyListener for profile updates with UserDataCache and passes the
        // context on to it.
        UserDataCache.addProfileCallback(new SessionReadyListener(this, context));
    }

    /**
     * Looks up the views and sets up the user header from the session state. Logged in with a
     * cached profile, the header is shown at once. Logged in without a profile, the header is
     * hidden and the profile is awaited. Logged out, the header is hidden, and the profile data is
     * loaded if the cache was never initialised; otherwise the guest home view is tracked right
     * away.
     */
    private void bindViews(ViewGroup viewgroup)
    {

        ((ContainerActivity)getActivity()).getSlidingMenu().setTouchModeAbove(1);
        flagImage = (AsyncImageView)viewgroup.findViewById(R.id.flag_back);

        blurImage = (ImageView)viewgroup.findViewById(R.id.blur_flag_back);

        hotelName = (TextView)viewgroup.findViewById(R.id.hotel_name);

        inspireLayout = viewgroup.findViewById(R.id.inspirelayout);

        searchContainer = (ViewGroup)viewgroup.findViewById(R.id.search_view_container);

        searchButton = (TextView)viewgroup.findViewById(R.id.search_btn);

        pushFooter = viewgroup.findViewById(R.id.push_footer_layout);

        pushFooter.setVisibility(View.GONE);
        if(SessionManager.getInstance().isLoggedIn())
        {
             if(UserDataCache.getProfile() != null)
             {
                 ((ContainerActivity)getActivity()).getHeaderView().updateCareVisibility();
                     if(UserDataCache.getProfile() != null)
                         showUserHeader();
             } else
             {
                 viewgroup.findViewById(R.id.userheader).setVisibility(View.GONE);
                 // The listener is removed as well, so the hidden header cannot be tapped.
                 viewgroup.findViewById(R.id.userheader).setOnClickListener(null);
                 loadHomeConfig(viewgroup.getContext());
             }
        } else
        {
             viewgroup.findViewById(R.id.userheader).setVisibility(View.GONE);
             viewgroup.findViewById(R.id.userheader).setOnClickListener(null);
             ((ContainerActivity)getActivity()).getHeaderView().updateCareVisibility();
             // Only a cache that was never initialised needs loading; otherwise the guest home
             // page view is tracked now.
             if(!UserDataCache.initialized)
                 loadHomeConfig(viewgroup.getContext());
             else
                 XitiTracker.trackPageDetailed("homepage", "homepage", null, null, null, null, null, null, true, false, null, null, true, false, false);
        }
    }

    void slidePushFooterIn(PushFooterFragment pushfooterfragment)
    {

        // The X end is relative to the parent, so the footer moves one parent width to the right.
        // fillAfter keeps it there.
        TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateanimation.setInterpolator(new AnticipateInterpolator(1.3F));
        // ClickAfterAnimationListener gets the footer fragment and runs when the slide ends.
        translateanimation.setAnimationListener(new ClickAfterAnimationListener(this, pushfooterfragment));
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(800L);
        pushFooter.startAnimation(translateanimation);
        // Blocks more taps while the footer slides away.
        pushFooter.setClickable(false);
    }

    
    /**
     * Must run after bindViews, because it uses the view fields that bindViews fills.
     */
    private void bindClickListeners(ViewGroup viewgroup)
    {
        searchButton.setOnClickListener(new SearchToggleClickListener(this));
        inspireLayout.setOnClickListener(new FlagshipClickListener(this));
        pushFooter.setOnClickListener(new PushFooterClickListener(this));

    }

    
    private void setupToolbar()
    {
        getController().resetActionBar();
    }

    /**
     * Requires a cached profile and homeHeader, which onCreateView sets before bindViews. It also
     * starts home page tracking through loadHomeData.
     */
    final void showUserHeader()
    {
        loadHomeData();
        homeHeader.findViewById(R.id.userheader).setVisibility(View.VISIBLE);
        // A member with points gets the name and point count on the left. With zero points, the
        // name moves to the right-hand view and the point line is hidden.
        if(UserDataCache.getProfile().getLCAHPoints() > 0)
        {
            ((TextView)homeHeader.findViewById(R.id.userName)).setText((new StringBuilder()).append(UserDataCache.getProfile().getFirstName()).append(" ").append(UserDataCache.getProfile().getLastName()).toString());
            String s;
            // A count above one million is shown with a fixed label. For example, 2500 points puts
            // the text "2500" into the points template, while 1500000 uses the 1M string instead.
            if(UserDataCache.getProfile().getLCAHPoints() > 1000000)
                s = String.format(getString(R.string.home_header_logged_points), new Object[] {
                    getString(R.string.home_header_logged_points_1M)
                });
            else
                s = String.format(getString(R.string.home_header_logged_points), new Object[] {
                    (new StringBuilder()).append("").append(UserDataCache.getProfile().getLCAHPoints()).toString()
                });
            ((TextView)homeHeader.findViewById(R.id.lcahPtNb)).setText(s);
        } else
        {
            homeHeader.findViewById(R.id.userName).setVisibility(View.GONE);
            homeHeader.findViewById(R.id.lcahPtNb).setVisibility(View.GONE);
            homeHeader.findViewById(R.id.userNameRight).setVisibility(View.VISIBLE);
            ((TextView)homeHeader.findViewById(R.id.userNameRight)).setText((new StringBuilder()).append(UserDataCache.getProfile().getFirstName()).append(" ").append(UserDataCache.getProfile().getLastName()).toString());
        }
        homeHeader.findViewById(R.id.userheader).setOnClickListener(new BandeauClickListener(this));
    }

    /**
     * Destinations go to userCallback and the flagship list goes to hotelCallback, which picks one
     * hotel and shows it.
     */
    private void registerCallbacks()
    {
        ContentHelper.loadDestinations(getActivity(), userCallback, false);
        ContentHelper.loadFlagshipList(getActivity(), hotelCallback, false);
    }

    /**
     * Needs currentHotel to be set. The image result goes to imageCallback, which also starts the
     * blur.
     */
    final void showHotelInfo()
    {
        hotelName.setText(currentHotel.getName());
        ContentHelper.loadImage(getActivity(), currentHotel.getImageUrl(), flagImage, imageCallback);
    }

    /**
     * Fades the blur layer over the photo and blocks inspire and footer taps while a panel is up;
     * SearchFadeOutListener turns them back on after fadeOutBlur.
     */
    private void fadeInBlur()
    {
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setAnimationListener(new FlagImageFadeListener(this));
        alphaanimation.setFillAfter(true);
        long l;
        // openSearch and showSearchResults call this before they set their flag. A first opening
        // therefore animates for 800 ms, while a replay from onCreateView, with a flag already
        // true, takes 0 ms.
        if(searchShowing || resultsShowing)
            l = 0L;
        else
            l = 800L;
        alphaanimation.setDuration(l);
        blurImage.startAnimation(alphaanimation);
        inspireLayout.setClickable(false);
        pushFooter.setClickable(false);
    }

    private void fadeOutBlur()
    {
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        alphaanimation.setAnimationListener(new SearchFadeOutListener(this));
        alphaanimation.setFillAfter(true);
        alphaanimation.setDuration(800L);
        blurImage.startAnimation(alphaanimation);
    }

    /**
     * Distance from the search button's bottom to the container's bottom, plus a third of the
     * button height. For example, bottoms of 1200 and 1000 with a height of 90 give 200 + 30 =
     * 230.
     */
    private int getSearchOffset()
    {
        return searchContainer.getBottom() - searchButton.getBottom() + searchButton.getHeight() / 3;
    }

    private void fadeOutSearchButton()
    {
        getSearchOffset();
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        alphaanimation.setAnimationListener(new SearchButtonFadeOutListener(this));
        alphaanimation.setFillAfter(true);
        long l;
        // Only searchShowing is checked here, so replaying the result list with resultsShowing set
        // still fades the button over 800 ms.
        if(searchShowing)
            l = 0L;
        else
            l = 800L;
        alphaanimation.setDuration(l);
        searchButton.startAnimation(alphaanimation);
        // Taps on the button are blocked as soon as the fade starts.
        searchButton.setClickable(false);
    }

    private void fadeInSearchButton()
    {
        getSearchOffset();
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setAnimationListener(new ClickEnableAnimationListener(this));
        alphaanimation.setFillAfter(true);
        alphaanimation.setDuration(800L);
        searchButton.startAnimation(alphaanimation);
    }

    /**
     * Same slide as the push footer: one parent width to the right, with an anticipating start
     * over 800 ms, ending in DetailOpenAnimationListener. The layout becomes untappable at once.
     */
    final void slideInspireIn()
    {
        TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateanimation.setInterpolator(new AnticipateInterpolator(1.3F));
        translateanimation.setAnimationListener(new DetailOpenAnimationListener(this));
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(800L);
        inspireLayout.startAnimation(translateanimation);
        inspireLayout.setClickable(false);
    }

    /**
     * Clickable is set before the fade starts, so the footer accepts taps during its 500 ms fade.
     */
    final void fadeInPushFooter()
    {
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setFillAfter(true);
        alphaanimation.setAnimationListener(new PushFooterFadeInListener(this));
        alphaanimation.setDuration(500L);
        pushFooter.setClickable(true);
        pushFooter.startAnimation(alphaanimation);
    }

    /**
     * A 700 ms fade whose end is handled by HomeAnimationEndListener.
     */
    private void fadeOutSearchContainer()
    {
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        alphaanimation.setAnimationListener(new HomeAnimationEndListener(this));
        alphaanimation.setFillAfter(true);
        alphaanimation.setDuration(700L);
        searchContainer.startAnimation(alphaanimation);
    }

    private void fadeInSearchContainer()
    {
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setAnimationListener(new SearchContainerFadeInListener(this));
        alphaanimation.setFillAfter(true);
        long l;
        // Same zero-length rule as fadeInBlur, so a replayed panel appears at once.
        if(searchShowing || resultsShowing)
            l = 0L;
        else
            l = 700L;
        alphaanimation.setDuration(l);
        searchContainer.startAnimation(alphaanimation);
    }

    /**
     * Clears both overlay backgrounds and then detaches both overlays from their parents; nothing
     * happens when leftOverlay was never set.
     */
    private void removeOverlays()
    {
        if(leftOverlay != null)
        {
            leftOverlay.setBackgroundDrawable(null);
            rightOverlay.setBackgroundDrawable(null);
        }
        if(leftOverlay != null && leftOverlay.getParent() != null)
        {
            ((ViewGroup)leftOverlay.getParent()).removeView(leftOverlay);
            ((ViewGroup)rightOverlay.getParent()).removeView(rightOverlay);
        }
    }

    /**
     * Shows the member's reservations in the search container, limited to allowed countries and
     * ordered by stay. An empty list changes nothing and writes no timestamp, so the next resume
     * tries again.
     */
    public void showSearchResults()
    {
        ArrayList arraylist = new ArrayList();
        // With no cached reservations, an empty list goes through the filter and the method ends
        // without any change.
        if(UserDataCache.getReservations() != null)
            arraylist = (ArrayList)UserDataCache.getReservations();
        ArrayList arraylist1 = UserDataCache.filterByAllowedCountries(getActivity(), arraylist);
        // Stay dates that fail to parse are handled inside sortByStay.
        arraylist1 = UserDataCache.sortByStay(arraylist1);
        if(!arraylist1.isEmpty())
        {
            fadeInBlur();
            ReservationListFragment reservationlistfragment = new ReservationListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("RESAS", arraylist1);
            reservationlistfragment.setArguments(bundle);
            // replace() swaps out whatever is in the container, such as a HomeSearchFragment.
            getChildFragmentManager().beginTransaction().replace(R.id.search_view_container, reservationlistfragment, ReservationListFragment.class.getName()).commit();
            fadeInSearchContainer();
            fadeOutSearchButton();
            searchShowing = false;
            resultsShowing = true;
            ((ContainerActivity)getActivity()).getSlidingMenu().setTouchModeAbove(0);
            // Stores the time of this display, and onResume compares its calendar day with
            // today's.
            android.content.SharedPreferences sharedpreferences = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putLong("LAST_RAPPEL_SHOW_DATE_KEY", System.currentTimeMillis());
            editor.commit();
            return;
        }
    }

    @Override
    protected void refreshContent()
    {
        ((ContainerActivity)getActivity()).getHeaderView().resetHeader();
    }

    @Override
    protected AnalyticsEvent getTrackingAction()
    {
        return AnalyticsEvent.ACT_HOME;
    }

    /**
     * Tracks the home view now if cards are cached; otherwise it registers a HomeDataListener for
     * card updates.
     */
    public void loadHomeData()
    {
        if(UserDataCache.getCards() != null)
            trackHomePageView();
        else
            UserDataCache.addCardCallback(new HomeDataListener(this));
    }

    /**
     * Needs cached cards. Builds the card list with the primary card first, then the others, and
     * sends it with the client type: B2B when the profile has a company id, B2C when the id is
     * null or empty. Without a profile, the list goes to a MyPageTrackingListener registered for
     * profile updates.
     */
    public void trackHomePageView()
    {
        ArrayList arraylist = new ArrayList();
        if(UserDataCache.getCards().getPrimaryCard() != null)
            arraylist.add(UserDataCache.getCards().getPrimaryCard());
        if(UserDataCache.getCards().getOtherCards() != null)
            arraylist.addAll(UserDataCache.getCards().getOtherCards());
        if(UserDataCache.getProfile() != null)
            XitiTracker.trackPageDetailed("homepage", "homepage", null, null, null, null, AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCompanyId()) ? ClientType.B2C : ClientType.B2B, arraylist, true, false, null, null, true, true, false);
        else
            UserDataCache.addProfileCallback(new MyPageTrackingListener(this, arraylist));
    }

    public void openSearch()
    {
        CapptainTracker.sendEvent3(getActivity(), AnalyticsEvent.EVT_HOME_OPEN_SEARCH);
        fadeInBlur();
        // The tag lookup adds the search fragment only once and keeps an existing one along with
        // its state.
        if(getChildFragmentManager().findFragmentByTag(HomeSearchFragment.class.getName()) == null)
            getChildFragmentManager().beginTransaction().replace(R.id.search_view_container, new HomeSearchFragment(), HomeSearchFragment.class.getName()).commit();
        fadeInSearchContainer();
        fadeOutSearchButton();
        resultsShowing = false;
        searchShowing = true;
    }

    /**
     * Reverses openSearch. The overlays go, the blur and the panel fade out over 800 and 700 ms,
     * and the button fades back in; the flags are cleared after the animations start.
     */
    public void closeSearch()
    {
        removeOverlays();
        fadeOutBlur();
        fadeOutSearchContainer();
        fadeInSearchButton();
        searchShowing = false;
        resultsShowing = false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The inflated root is both the returned view and homeHeader. homeHeader must be set
        // before bindViews, because showUserHeader reads it.
        ViewGroup viewgroup1 = (ViewGroup)layoutinflater.inflate(R.layout.fragment_home_upscale, viewgroup, false);
        homeHeader = viewgroup1;
        setupToolbar();
        bindViews(viewgroup1);
        bindClickListeners(viewgroup1);
        registerCallbacks();
        // After a view rebuild, the saved flags reopen the matching panel with zero-length fades.
        if(searchShowing)
            openSearch();
        if(resultsShowing)
            showSearchResults();
        UserDataCache.refreshAll(viewgroup.getContext());
        return viewgroup1;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        (new Handler()).postDelayed(new OrientationResetTask(this), 1000L);
        // First posts OrientationResetTask one second later, on a new Handler bound to this
        // thread.
        android.content.SharedPreferences sharedpreferences = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // A missing key reads as 0, the epoch, so the first resume ever calls showSearchResults.
        Date date = new Date(sharedpreferences.getLong("LAST_RAPPEL_SHOW_DATE_KEY", 0L));
        // The Date getters compare year, month and day in the device's time zone. For example, a
        // stamp at 23:50 and a resume at 00:10 the next day count as different days.
        Date date1 = new Date();
        // Reservations reminder is shown when it was last shown on another day
        if(date.getYear() != date1.getYear() || date.getMonth() != date1.getMonth() || date.getDate() != date1.getDate())
            showSearchResults();
    }
}
