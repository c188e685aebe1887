/*
 * Builds and drives the home screen: a search panel or a reservation list in
 * search_view_container, a push footer, and a user header with name and points. onCreateView
 * inflates the layout, resets the action bar, binds views, places the footer and registers content
 * loaders. It then shows the search panel or the reservation list according to the searchVisible
 * and pushPending flags, and finally asks UserDataCache to refresh everything. Callback objects
 * built with this fragment call back into it once cards, profile or content arrive, so page
 * tracking can wait for that data. onResume shows the reservation list again whenever the day
 * stored in the PREFS shared preferences is not today.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.R;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.DimenResourceIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.fragment.SnapshotFragment;
import fr.dorvelor.core.ui.fragment.account.ReservationListFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.ClientType;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;
import java.util.Date;

public class HomeFragment extends SnapshotFragment {

    /**
     * Hosts either the search panel or the reservation list, and is the view that the search fade
     * animations run on.
     */
    ViewGroup searchViewContainer;
    private ImageView flagImage;
    private ScrollView scrollView;
    private ViewGroup rootView;
    Hotel3 userSessionListener;
    /**
     * Container for the push footer. bindViews hides it, and it is shown later by a fade-in or a
     * visibility change.
     */
    View pushFooter;
    private RelativeLayout containerLayout;

    /**
     * Key under which showSearchResults stores when the reservation list was last shown; onResume
     * compares that time with today.
     */
    private final String lastRappelDateKey = "LAST_RAPPEL_SHOW_DATE_KEY";

    /**
     * Starts true, so the first onCreateView shows the search panel. Together with pushPending it
     * also sets the fade-in duration in fadeInSearchView.
     */
    private boolean searchVisible = true;
    /**
     * Set once the reservation list has replaced the search panel, and read by onCreateView and
     * fadeInSearchView.
     */
    private boolean pushPending = false;
    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    final Handler handler = new Handler();

    /**
     * Both callbacks are handed to ContentHelper in registerListeners: this one for destinations,
     * the next one for the flagship list.
     */
    private final StatusCallback sessionListener = new PushListCallback2(this);
    private final StatusCallback dataListener = new RandomOfferCallback(this);

    /**
     * Enregistre un callback sur le chargement du profil
     */
    private void loadSessionData(Context context) {
        // The profile may still be loading, so the follow-up work is handed to a
        // SessionReadyCallback that holds this fragment and the given context.
        UserDataCache.addProfileCallback(new SessionReadyCallback(this, context));
    }


    /**
     * Affiche / remove les elements d'entête
     */

    private void bindViews(ViewGroup view) {
        ((ContainerActivity) getActivity()).getSlidingMenu()
                                           .setTouchModeAbove(1);
        flagImage = (ImageView) view.findViewById(ResourceIds.flag_back);
        searchViewContainer = (ViewGroup) view.findViewById(ResourceIds.search_view_container);
        pushFooter = view.findViewById(ResourceIds.push_footer_layout);
        // Hidden from the start; the footer appears only after a fade-in or an explicit visibility
        // change.
        pushFooter.setVisibility(View.GONE);

        scrollView = (ScrollView) view.findViewById(ResourceIds.scrollView1);
        containerLayout = (RelativeLayout) view.findViewById(ResourceIds.containerLayout);

        // Three cases. Logged in with a profile fills the header now. Logged in without a profile
        // hides the header and waits for the profile. Logged out hides the header, then either
        // waits for the cache or tracks the page at once.
        if (SessionManager.getInstance().isLoggedIn()) {
            if (UserDataCache.getProfile() != null) {
                ((ContainerActivity) getActivity()).getHeaderView().updateCareVisibility();
                updateUserHeader();
            }
            else {
                view.findViewById(ResourceIds.userheader).setVisibility(View.GONE);
                // Clearing the listener keeps the hidden header inert until updateUserHeader sets
                // BannerClickListener on it.
                view.findViewById(ResourceIds.userheader).setOnClickListener(null);

                loadSessionData(view.getContext());
            }
        }
        else {
            view.findViewById(ResourceIds.userheader).setVisibility(View.GONE);
            view.findViewById(ResourceIds.userheader).setOnClickListener(null);
            ((ContainerActivity) getActivity()).getHeaderView().updateCareVisibility();

            // Until UserDataCache is initialised, a profile callback is registered instead; once
            // it is initialised, a logged-out home page view is tracked with no client type and no
            // cards.
            if (!UserDataCache.initialized) {
                loadSessionData(view.getContext());
            }
            else {
                XitiTracker.trackPageDetailed("homepage",
                                              "homepage",
                                              null,
                                              null,
                                              null,
                                              null,
                                              null,
                                              null,
                                              true,
                                              false,
                                              null,
                                              null,
                                              true,
                                              false,
                                              false);
            }
        }

    }

    /**
     *
     * Animation de sortie du push footer
     *
     */
    void slidePushFooter(final PushFooterFragment fragment) {

        // Moves the footer horizontally from its current place by one parent width to the right,
        // with no vertical movement.
        final TranslateAnimation animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f);

        // With a tension of 1.3, the anticipate interpolator first pulls the footer slightly left
        // before it slides out.
        animation.setInterpolator(new AnticipateInterpolator(1.3f));
        animation.setAnimationListener(new PushFooterAnimationEndListener(this, fragment));

        // fillAfter keeps the footer at its off-screen end position once the 800 ms slide
        // finishes.
        animation.setFillAfter(true);
        animation.setDuration(800L);
        pushFooter.startAnimation(animation);
        // The footer stays unclickable until fadeInPushFooter makes it clickable again.
        pushFooter.setClickable(false);
    }

    /**
     *
     * Clic sur le push footer
     *
     */
    private void setupPushClick(ViewGroup view) {
        pushFooter.setOnClickListener(new PushFooterClickListener2(this));
    }

    /**
     * Réinitialise la navigation
     */
    private void resetNavigation() {
        getController().resetActionBar();
    }

    /**
     *
     * Placement approprié du push footer, selon contexte (connexion, remplissage du conteneur)
     *
     */
    final void layoutPushFooter() {
        // Reuses the footer's current params; the cast requires the footer's parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pushFooter.getLayoutParams();

        // If isContainerFilled is false, the footer is pinned to the bottom of the parent.
        // Otherwise it sits below the search container, with a top margin that depends on whether
        // the user is logged in.
        if (!getResources().getBoolean(R.bool.isContainerFilled)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        else {
            params.addRule(RelativeLayout.BELOW, ResourceIds.search_view_container);
            if (SessionManager.getInstance().isLoggedIn()) {
                params.setMargins(0,
                                  (int) getResources().getDimension(DimenResourceIds.home_search_margin_connect),
                                  0,
                                  0);
            }
            else {
                params.setMargins(0,
                                  (int) getResources().getDimension(DimenResourceIds.home_search_margin_between_push),
                                  0,
                                  0);
            }
        }
        pushFooter.setLayoutParams(params);
    }

    /**
     *
     * Remplit l'entête utilisateur (nom, solde points, ...)
     *
     */
    final void updateUserHeader() {
        // Page tracking starts before the header is filled; through loadHomeData it may wait for
        // the cards.
        loadHomeData();
        rootView.findViewById(ResourceIds.userheader).setVisibility(View.VISIBLE);

        // Needs a non-null profile. With a positive balance, the name and points fill the left
        // fields; with zero or less, those are hidden and only the name is shown in userNameRight.
        if (UserDataCache.getProfile().getLCAHPoints() > 0) {
            ((TextView) rootView.findViewById(ResourceIds.userName)).setText(
                UserDataCache.getProfile().getFirstName() + " " + UserDataCache.getProfile().getLastName());

            final String ptString;
            // Balances above 1000000 show the 1M label in place of the number. For example,
            // 1500000 shows the label, while 1000000 itself is printed as 1000000.
            if (UserDataCache.getProfile().getLCAHPoints() > 1000000) {
                ptString = String.format(getString(ResourceIds2.home_header_logged_points),
                                         getString(ResourceIds2.home_header_logged_points_1M));
            }
            else {
                ptString = String.format(getString(ResourceIds2.home_header_logged_points),
                                         UserDataCache.getProfile().getLCAHPoints() + "");
            }
            ((TextView) rootView.findViewById(ResourceIds.lcahPtNb)).setText(ptString);
        }
        else {

            rootView.findViewById(ResourceIds.userName).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.lcahPtNb).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.userNameRight).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(ResourceIds.userNameRight)).setText(
                UserDataCache.getProfile().getFirstName() + " " + UserDataCache.getProfile().getLastName());

        }

        // A tap on the header is handled by BannerClickListener, set only after the header has
        // been filled.
        rootView.findViewById(ResourceIds.userheader).setOnClickListener(new BannerClickListener(this));
    }

    /**
     * Enregistrement des listeners aupres des cache
     */

    private void registerListeners() {
        // Both loads pass false as the last flag, and their results come back through the callback
        // fields of this fragment.
        ContentHelper.loadDestinations(getActivity(), sessionListener, false);
        ContentHelper.loadFlagshipList(getActivity(), dataListener, false);
    }

    /**
     *
     * Affiche push footer
     *
     */
    final void fadeInPushFooter() {
        final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setFillAfter(true);
        animation.setAnimationListener(new FadeInPushFooterListener(this));

        animation.setDuration(500L);
        // Clickability is restored as the 500 ms fade-in starts, undoing the setClickable(false)
        // done by slidePushFooter.
        pushFooter.setClickable(true);
        pushFooter.startAnimation(animation);
    }

    /**
     *
     * Cache la vue de recherche
     *
     */
    private void fadeOutSearchView() {
        final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        // The 700 ms fade-out finishes in FragmentAnimationEndListener, and fillAfter keeps the
        // container transparent afterwards.
        animation.setAnimationListener(new FragmentAnimationEndListener(this));
        animation.setFillAfter(true);
        animation.setDuration(700L);
        searchViewContainer.startAnimation(animation);
    }

    /**
     *
     * Affiche la vue de recherche
     *
     */

    private void fadeInSearchView() {
        final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setAnimationListener(new FadeInSearchViewListener(this));
        animation.setFillAfter(true);
        // Fades over 700 ms only when the search was hidden and no list is pending; otherwise the
        // duration is 0 and it appears at once. For example, the first onCreateView has
        // searchVisible true, so the fade is instant.
        animation.setDuration((!searchVisible && !this.pushPending) ? 700L : 0L);
        searchViewContainer.startAnimation(animation);
    }

    @Override
    protected void refreshContent() {
        ((ContainerActivity) getActivity()).getHeaderView().resetHeader();
    }

    private View cachedViewA;
    private View cachedViewB;

    /**
     * Strips the backgrounds of both cached views and removes them from their parents. cachedViewB
     * is touched only when cachedViewA passes the checks, so B has to be set whenever A is.
     */
    private void removeCachedViews() {
        if (cachedViewA != null) {
            cachedViewA.setBackgroundDrawable(null);
            cachedViewB.setBackgroundDrawable(null);
        }

        if (cachedViewA != null && cachedViewA.getParent() != null) {
            ((ViewGroup) cachedViewA.getParent()).removeView(cachedViewA);
            ((ViewGroup) cachedViewB.getParent()).removeView(cachedViewB);
        }
    }

    /**
     * Affiche la liste des réservations si elle n'est pas vide
     */
    public void showSearchResults() {
        final ArrayList carteResas = new ArrayList<>();
        final ArrayList reservationList;
        // A null reservation list from the cache becomes an empty list, so the filtering and
        // sorting below always get a list.
        if (UserDataCache.getReservations() != null) {
            reservationList = (ArrayList) UserDataCache.getReservations();
        }
        else {
            reservationList = carteResas;
        }
        // Reservations are filtered by allowed countries and then sorted by stay; only a non-empty
        // result replaces the search panel.
        ArrayList sortedResas = UserDataCache.filterByAllowedCountries(getActivity(),
                                                                       reservationList);
        // Stay dates that fail to parse are handled inside sortByStay.
        sortedResas = UserDataCache.sortByStay(sortedResas);
        // An empty result leaves the screen as it is and stores no date, so the next onResume
        // tries again.
        if (!sortedResas.isEmpty()) {
            // The push footer is hidden while the reservation list occupies the search container.
            pushFooter.setVisibility(View.GONE);
            final ReservationListFragment listReservationFragment = new ReservationListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("RESAS", sortedResas);
            listReservationFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                                     .replace(ResourceIds.search_view_container,
                                              listReservationFragment,
                                              ReservationListFragment.class.getName())
                                     .commit();
            // fadeInSearchView runs before the flags are set, so its duration comes from the
            // previous searchVisible and pushPending values.
            fadeInSearchView();
            searchVisible = true;
            pushPending = true;
            ((ContainerActivity) getActivity()).getSlidingMenu()
                                               .setTouchModeAbove(0);

            SharedPreferences preferences = getActivity().getSharedPreferences("PREFS",
                                                                               Activity.MODE_PRIVATE);
            // commit writes synchronously, so onResume always reads the latest show time.
            preferences.edit()
                       .putLong(lastRappelDateKey, System.currentTimeMillis())
                       .commit();
        }
    }

    @Override
    protected AnalyticsEvent getTrackingAction() {
        return AnalyticsEvent.ACT_HOME;
    }

    /**
     *
     * Attend les cartes avant le tracking de la homepage
     *
     */

    public void loadHomeData() {
        // Tracking needs the cards; if they are not cached yet, a TrackHomeCallback is registered
        // to run it later.
        if (UserDataCache.getCards() != null) {
            trackHomeLoaded();
        }
        else {
            UserDataCache.addCardCallback(new TrackHomeCallback(this));
        }
    }

    /*
     *   Tracking de la homepage
     */
    public void trackHomeLoaded() {
        // Main card first, then the other cards. Duplicates are not removed.
        final ArrayList cID = new ArrayList<>();

        if (UserDataCache.getCards()
                         .getPrimaryCard() != null) {
            cID.add(UserDataCache.getCards()
                                 .getPrimaryCard());
        }
        if (UserDataCache.getCards()
                         .getOtherCards() != null) {
            cID.addAll(UserDataCache.getCards()
                                    .getOtherCards());
        }

        // With a profile, the client type is B2B when the company id is set and B2C when it is
        // null or empty. Without a profile, TrackPageTask receives the collected card list so it
        // can track later.
        if (UserDataCache.getProfile() != null) {
            XitiTracker.trackPageDetailed("homepage",
                                          "homepage",
                                          null,
                                          null,
                                          null,
                                          null,
                                          AppUtils.isNullOrEmpty(UserDataCache.getProfile()
                                                                              .getCompanyId()) ?
                                          ClientType.B2C : ClientType.B2B,
                                          cID,
                                          true,
                                          false,
                                          null,
                                          null,
                                          true,
                                          true,
                                          false);
        }
        else {
            UserDataCache.addProfileCallback(new TrackPageTask(this,
                                                               cID));
        }
    }

    /**
     *
     * Affiche le panel de recherche
     *
     */

    public void showSearchPanel() {
        CapptainTracker.sendEvent3(getActivity(),
                                   AnalyticsEvent.EVT_HOME_OPEN_SEARCH);

        // If homePageUpscale is false, a SearchFragment in home mode directly replaces the
        // container content. If it is true, a HomeSearchFragment, which nests its own
        // SearchFragment, is added only when none is already present.
        if (!getResources().getBoolean(R.bool.homePageUpscale)) {
            final DialogBaseFragment homeSearchFragment = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("HOME_MODE", true);
            homeSearchFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                                     .replace(ResourceIds.search_view_container,
                                              homeSearchFragment,
                                              SearchFragment.class.getName())
                                     .commit();
        }
        else if (getChildFragmentManager().findFragmentByTag(HomeSearchFragment.class.getName()) == null) {
            getChildFragmentManager().beginTransaction()
                                     .replace(ResourceIds.search_view_container,
                                              new HomeSearchFragment(),
                                              HomeSearchFragment.class.getName())
                                     .commit();
        }
        // The fade duration is taken from the old flags: 700 ms coming from a hidden search,
        // instant otherwise. Clearing pushPending makes a recreated view show the search panel
        // rather than the list.
        fadeInSearchView();
        this.pushPending = false;
        searchVisible = true;
    }

    /**
     *
     * Cache le panel de recherche
     *
     */

    public void hideSearchPanel() {
        // Cached views are dropped before the fade-out. Clearing both flags makes the next
        // fadeInSearchView use the 700 ms duration.
        removeCachedViews();
        fadeOutSearchView();
        searchVisible = false;
        this.pushPending = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_home_midscale,
                                                            container,
                                                            false);
        rootView = view;

        // bindViews must run before setupPushClick and layoutPushFooter, because it is bindViews
        // that looks up pushFooter, which those two use.
        resetNavigation();
        bindViews(view);
        setupPushClick(view);
        layoutPushFooter();

        registerListeners();

        // The flags live as long as the fragment instance, so a recreated view restores the last
        // panel. Since showSearchPanel clears pushPending, the list below is rebuilt only when
        // searchVisible is false and pushPending is true.
        if (searchVisible) {
            showSearchPanel();
        }

        if (this.pushPending) {
            showSearchResults();
        }
        // container is dereferenced here, so the view needs a non-null parent container.
        UserDataCache.refreshAll(container.getContext());

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // A new Handler on the calling thread runs ScreenOrientationResetTask after one second.
        new Handler().postDelayed(new ScreenOrientationResetTask(this), 1000);

        final SharedPreferences prefs = getActivity().getSharedPreferences("PREFS",
                                                                           Activity.MODE_PRIVATE);
        // A missing key gives 0, the epoch, which never falls on today, so the first resume shows
        // the list.
        final long lastRappelDate = prefs.getLong(lastRappelDateKey, 0L);
        final Date lastDate = new Date(lastRappelDate);
        final Date today = new Date();
        // Year, month and day are compared in the default time zone. For example, a stamp from
        // 23:50 the previous day differs in day, so the list is shown again.
        if (lastDate.getYear() != today.getYear()
            || lastDate.getMonth() != today.getMonth()
            ||
            lastDate.getDate() != today.getDate()) {
            showSearchResults();
        }

    }
}
