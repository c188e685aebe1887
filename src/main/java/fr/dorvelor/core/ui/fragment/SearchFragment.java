/*
 * Runs a hotel search form. One SearchItem holds the destination, dates, adult count, child ages
 * and booking codes; the form copies it into an inflated header layout and turns it into a results
 * URL opened in a ResaWebViewFragment. onCreateView reads the arguments, inflates the layout, then
 * calls applyHomeMode, which looks up the count, child-age and arrow views that bindClickListeners
 * and the counter methods use afterwards. Click listeners, the calendar callback and text watchers
 * call back into the package-visible methods to change the item. Home mode swaps the visible
 * controls, and E5B mode replaces the typed destination with one loaded remotely. submitSearch
 * checks the input, records typed searches in a history of at most ten entries, and then either
 * builds a destination URL or gets a device location for around-me searches.
 */
package fr.dorvelor.core.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import eu.inmite.android.lib.dialogs.ProgressDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.R;
import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.LocationHelper;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.CardItem;
import fr.dorvelor.core.brands.CardSet;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.model.Destination;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends DialogBaseFragment {
    /**
     * Shared state of the form: replaced by the SEARCH_ITEM argument or by setSearchItem, changed
     * by the counters, date setters and criteria fields, and read when the results URL is built.
     */
    SearchItem searchItem;
    ViewGroup rootView;
    boolean homeMode = false;
    /**
     * Null until showCriteria inflates it. updateCompanyAccountFields and updateLoyaltyCardField
     * dereference it, so they can only run after showCriteria.
     */
    private ViewGroup criteriaView;
    boolean criteriaExpanded = false;
    /**
     * Set in onCreateView when the item carries an E5B destination. It picks the visible
     * destination layout, the clickable destination view, the arrival-date check in submitSearch,
     * and whether the search goes into history.
     */
    boolean useE5BDestination = false;
    /**
     * Message queued by setPendingMessage and shown once by the next onCreateView, which then
     * clears it.
     */
    private String pendingMessage = null;
    /**
     * Cached by updateLoginState: true only when the session reports a login and a cached profile
     * exists.
     */
    private boolean userLoggedIn = false;
    private TextView adultCountView;
    private TextView childrenCountView;
    private TextView nightCountView;
    private ViewGroup childAgeContainer;
    private View navArrowView;
    ArrayList childAges;
    /**
     * When set, submitSearch appends geo-zone parameters built from it to non-around-me URLs.
     */
    private Destination searchOption;

    public static boolean sEnabled = true;

    @Override
    protected AnalyticsEvent getTrackingAction() {
        return AnalyticsEvent.ACT_SEARCH;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default item for a fragment created without arguments; onCreateView replaces it when a
        // SEARCH_ITEM argument is present.
        searchItem = new SearchItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The HOME_MODE argument selects the embedded home-page variant; when it is absent the
        // full search screen is shown.
        if (getArguments() != null && getArguments().containsKey("HOME_MODE")) {
            homeMode = getArguments().getBoolean("HOME_MODE");
        }
        if (getArguments() != null && getArguments().containsKey("SEARCH_ITEM")) {
            searchItem = (SearchItem) getArguments().getSerializable("SEARCH_ITEM");
        }
        // A search counts as valid when it has either kind of destination; invalid searches may
        // get the around-me default further down.
        boolean searchValid = false;
        if (searchItem != null && (searchItem.getE5BDestination() != null || searchItem.getDestination() != null)) {
            searchValid = true;
        }
        if (searchItem != null && searchItem.getE5BDestination() != null) {
            useE5BDestination = true;
        }
        // Home mode always starts collapsed, so there the criteria panel opens only through the
        // EXPAND_CRITERIA argument.
        if (homeMode) {
            criteriaExpanded = false;
        }
        // Shown before the view is built, because showError uses the child fragment manager rather
        // than rootView.
        if (pendingMessage != null) {
            showError(pendingMessage);
            pendingMessage = null;
        }
        // Page tracking fires only for the full screen with a typed destination.
        if (!homeMode && !useE5BDestination) {
            XitiTracker.trackPage("advancedsearch", "hotelsearch", null, null, true);
        }

        ((ContainerActivity) getActivity()).getSlidingMenu().setTouchModeAbove(0);

        // Both modes inflate the same layout; only the full screen forces a white background on
        // the search container.
        if (homeMode) {
            rootView = (ViewGroup) inflater.inflate(LayoutIds.view_recherche_header, container, false);
        } else {
            rootView = (ViewGroup) inflater.inflate(LayoutIds.view_recherche_header, container, false);
            rootView.findViewById(ResourceIds.rechercheContainer).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        if (!homeMode) {
            setActionBarTitle();
        }
        // Must run before bindClickListeners, because it assigns childAgeContainer and the count
        // views that the listeners and counters use.
        applyHomeMode();
        bindClickListeners();
        if (!homeMode) {
            buildHistoryHeaders();
        }
        // The annuaire boolean resource decides whether directory content is loaded through
        // ContentHelper.
        final boolean hasAbout = getResources().getBoolean(R.bool.annuaire);
        if (hasAbout) {
            loadAnnuaireData();
        }
        // Opens the criteria panel and flips the arrow when it was already expanded or when the
        // caller asked for it.
        if (criteriaExpanded || (getArguments() != null && getArguments().containsKey("EXPAND_CRITERIA") && getArguments().getBoolean("EXPAND_CRITERIA"))) {
            showCriteria();
            rotateArrowDown();
        }

        // Runs after the layout is bound because it writes the criteria title text view through
        // updateMoreLabel.
        updateLoginState();

        // With no destination and the aroundMe resource enabled, the form is prefilled with the
        // around-me label and a one-night stay starting today.
        if (!searchValid && getResources().getBoolean(R.bool.aroundMe)) {
            this.setDefaultDestination(getActivity());
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls updateChildrenCount with the current size, so the list stays as it is; only the
        // child-age views are added again if their count no longer matches the ages.
        updateChildrenCount(searchItem.getChildAges().size(), false);
    }

    @Override
    protected void refreshContent() {
        // Home mode skips the base refresh; the full screen delegates to it.
        if (!homeMode) {
            super.refreshContent();
        }
    }

    /**
     * Builds one clickable row per stored search and adds it to the header layout, so the rows
     * appear above the form.
     */
    private void buildHistoryHeaders() {
        final ArrayList history = loadHistory();
        final LastSearchClickListener historyClickListener = new LastSearchClickListener(this, history);
        // load history and create headers
        final BaseAdapter adapter = new SearchHistoryAdapter(history);
        // With no history the section header is hidden, and the loop below adds nothing.
        if (adapter.getCount() == 0) {
            rootView.findViewById(ResourceIds.headerTxtView).setVisibility(View.GONE);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View child = adapter.getView(i, null, rootView);
            // The row's position is stored as its tag, which the shared listener can use to find
            // the entry in the same history list it was given.
            child.setTag(i);
            child.setOnClickListener(historyClickListener);
            ((ViewGroup) rootView.findViewById(ResourceIds.rechercheHeaderLayout)).addView(child);
        }
    }

    final void bindClickListeners() {
        // A typed destination opens the directory picker; an E5B destination instead makes its own
        // layout open the refine-search flow.
        if (!useE5BDestination) {
            rootView.findViewById(ResourceIds.destinationField).setOnClickListener(new AnnuaireClickListener(this));
        } else {
            rootView.findViewById(ResourceIds.E5BDestinationLayout).setOnClickListener(new RefineSearchClickListener(this));
        }
        rootView.findViewById(ResourceIds.arround_me_btn).setOnClickListener(new AroundMeClickListener(this));

        // Both date fields open the calendar; only the listener type differs between arrival and
        // departure.
        rootView.findViewById(ResourceIds.arrivalField).setOnClickListener(new ResetFlagClickListener(this));
        rootView.findViewById(ResourceIds.departureField).setOnClickListener(new SetFlagClickListener(this));
        // erase date click
        final ClearSearchClickListener eraseClickListener = new ClearSearchClickListener(this);
        // Both erase crosses share one listener instance.
        rootView.findViewById(ResourceIds.erasecross1).setOnClickListener(eraseClickListener);
        rootView.findViewById(ResourceIds.erasecross2).setOnClickListener(eraseClickListener);
        // Flèche gauche adults
        rootView.findViewById(ResourceIds.adultBtnM).setOnClickListener(new SearchFragmentClickListener(this));
        // Flèche droite adults
        rootView.findViewById(ResourceIds.adultBtnP).setOnClickListener(new SearchFragmentClickListener2(this));

        // Flèche gauche children
        rootView.findViewById(ResourceIds.childrenBtnM).setOnClickListener(new SearchFragmentClickListener3(this));

        // Flèche droite children
        rootView.findViewById(ResourceIds.childrenBtnP).setOnClickListener(new SearchFragmentClickListener4(this));

        // Relies on applyHomeMode having assigned childAgeContainer; calling this first would
        // throw a NullPointerException.
        childAgeContainer.setOnClickListener(new ChildAgesClickListener(this));
        // Home mode routes the preferences row to advanced search, while the full screen toggles
        // the criteria panel.
        if (homeMode) {
            rootView.findViewById(ResourceIds.preferenceLayout).setOnClickListener(new
            AdvancedSearchClickListener(this));
        } else {
            rootView.findViewById(ResourceIds.criteriaLayoutClic).setOnClickListener(new MoreCriteriaClickListener(this));
        }

        // Each mode has its own search button id, matching the one applyHomeMode leaves visible.
        final int buttonResourceId = homeMode ? ResourceIds.search_btn : ResourceIds.search_btn2;
        rootView.findViewById(buttonResourceId).setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Checks run in order and stop at the first failure: network first, then an arrival date for
     * E5B searches. Typed searches pass both and are added to history before the URL is built.
     */
    final void submitSearch() {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            showError(getString(ResourceIds2.accor_resa_error_networkunavailable));
            return;
        } else if (useE5BDestination && searchItem.getArrivalDate() == null) {
            showError(getString(ResourceIds2.accor_resa_error_PERIODE_UNKNOWN));
            return;
        } else if (!useE5BDestination) {
            addToHistory(searchItem);
        }
        // The E5B destination wins over the typed one when both are set.
        final String destination = (searchItem.getE5BDestination() != null ? searchItem.getE5BDestination() : searchItem.getDestination());
        // Around-me is detected by comparing against the localized label, the same string that
        // setDefaultDestination writes into the item.
        if (!destination.equals(getString(ResourceIds2.search_form_destination_aroundme))) {
            String url;
            // With an arrival date the URL carries dates, nights, adults and child count; without
            // one only the city is searched.
            if (searchItem.getArrivalDate() != null) {
                url = AppConfig.getDestinationSearchUrl(getActivity(), destination, searchItem.getArrivalDate(), searchItem.getNightCount(), searchItem.getAdultCount(), searchItem.getChildAges().size());
            } else {
                url = AppConfig.getCitySearchUrl(getActivity(), destination);
            }
            // In home mode the criteria panel is inflated before leaving, so its fields can still
            // update the item.
            if (homeMode) {
                showCriteria();
            }
            // Geo-zone parameters are appended after the base URL and before the child-age
            // parameters.
            if (searchOption != null) {
                String params = AppConfig.getGeoZoneParams(searchOption);
                url += params;
            }
            // Per-child ages are added only when there is at least one child; the base URL already
            // carries the child count.
            if (!searchItem.getChildAges().isEmpty()) {
                String childrenAges = AppConfig.getChildrenAgeParams(searchItem.getChildAges());
                url += childrenAges;
            }
            openResults(searchItem, url);
        } else {
            // aspetto geo...
            if(!LocationHelper.getInstance().hasRecentLocation()) {
                // The handler is bound to the calling thread's looper, so the delayed runnable
                // runs back on that thread.
                final Handler handler = new Handler();
                // SHOW LOADER
                final ProgressDialogFragment.ProgressDialogBuilder builder =
                        ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                        .setCancelable(false);
                // The non-cancelable progress dialog blocks the form until the location callback
                // or the timeout runnable acts on it.
                final DialogFragment loader = builder.show();

                // The same runnable and handler go to the location callback, so both paths share
                // the one timeout task.
                final Runnable locationDelayRunnable = new LocationRunnable(this, loader);
                LocationHelper.getInstance().setLocationCallback(new LocationCallback(this, handler, locationDelayRunnable));
                LocationHelper.getInstance().requestLocation();

                // After 15000 ms the runnable runs unless it has been removed from the handler
                // first.
                handler.postDelayed(locationDelayRunnable, 15000);
            } else {
                // use The laste location set by Location helper
                final Location lastLocation = LocationHelper.getInstance().getLocation();
                // A recent location builds a coordinate URL directly from its latitude and
                // longitude with the current dates and occupancy.
                final String url = AppConfig.getGeoSearchUrl(getActivity(),  lastLocation.getLatitude(), lastLocation.getLongitude(), searchItem.getArrivalDate(), searchItem.getNightCount(), searchItem.getAdultCount(), searchItem.getChildAges().size());
                if (homeMode) {
                    showCriteria();
                }
                // Child ages are appended only when at least one child is set, as in the
                // destination branch.
                final String completeurl = (!searchItem.getChildAges().isEmpty()) ? url + AppConfig.getChildrenAgeParams(searchItem.getChildAges()) : url;
                openResults(searchItem, completeurl);
            }
        }
    }

    /**
     * Rotates the criteria arrow half a turn around its own center over 400 ms.
     */
    final void rotateArrowDown() {
        final RotateAnimation anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        // setFillAfter keeps the final angle after the animation ends; without it the arrow would
        // snap back.
        anim.setFillAfter(true);
        navArrowView.startAnimation(anim);
    }

    /**
     * Reverse of rotateArrowDown, taking the arrow from 180 back to 0 degrees.
     */
    final void rotateArrowUp() {
        final RotateAnimation anim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        anim.setFillAfter(true);
        navArrowView.startAnimation(anim);
    }

    /**
     * Adds each booking code that is non-empty, URL-encoded, reading the fragment's searchItem.
     * The company contract is added only when both the customer code and the contract number are
     * non-empty.
     */
    private String appendSearchParams(SearchItem item, String url) {

        if (!AppUtils.isNullOrEmpty(searchItem.getPromoCode())) {
            // pref code bind
            url = AppConfig.addPreferredCode(url, URLEncoder.encode(searchItem.getPromoCode()));
        }
        if (!AppUtils.isNullOrEmpty(searchItem.getLoyaltyCardNumber())) {
            // card bind
            url = AppConfig.addFidelityCard(url, URLEncoder.encode(searchItem.getLoyaltyCardNumber()));
        }
        // entreprise bind
        if (!AppUtils.isNullOrEmpty(searchItem.getCustomerCode()) && !AppUtils.isNullOrEmpty(searchItem.getContractNumber())) {
            // ident d'entreprise + numero de contrat
            url = AppConfig.addCompanyContract(url, URLEncoder.encode(searchItem.getCustomerCode()), URLEncoder.encode(searchItem
                    .getContractNumber()));
        }
        return url;
    }

    /**
     * The final URL and the item go to the web view fragment as arguments, and the container shows
     * that fragment.
     */
    final void openResults(SearchItem item, String url) {
        url = appendSearchParams(item, url);
        final ResaWebViewFragment webviewFragment = new ResaWebViewFragment();

        final Bundle b = new Bundle();
        b.putString("URL", url);
        b.putSerializable("SEARCH_ITEM", item);
        webviewFragment.setArguments(b);
        ((ContainerActivity) getActivity()).showFragment(webviewFragment, true);
    }

    /**
     * The calendar gets the current dates, which end it opens on, and the mode; it reports its
     * choice through DateRangeCallback.
     */
    void showCalendar(boolean departure) {
        final CalendarFragment calendarFragment = new CalendarFragment();
        calendarFragment.setListener(new DateRangeCallback(this));
        calendarFragment.setArrivalDate(searchItem.getArrivalDate());
        calendarFragment.setDepartureDate(searchItem.getDepartureDate());
        final Bundle b = new Bundle();
        b.putBoolean("CALENDAR_DEPARTURE", departure);
        b.putBoolean("HOME_MODE", homeMode);
        calendarFragment.setArguments(b);
        ((ContainerActivity) getActivity()).showFragment(calendarFragment, true, true, AnimationIds.slide_in_bottom, AnimationIds.stay, AnimationIds.stay, AnimationIds.slide_out_bottom);
    }

    /**
     * Upper bound for the child counter, read from AppConfig each time it is called.
     */
    private int getMaxChildren() {
        return AppConfig.maxChild;
    }

    /**
     * Results come back asynchronously through SearchResultsCallback.
     */
    private void loadAnnuaireData() {
        ContentHelper.loadAbout(getActivity(), new SearchResultsCallback(this), false);
    }

    /**
     * Modal dialog with one OK button, hosted by the child fragment manager.
     */
    final void showError(String message) {
        SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).
                setMessage(message).
                setPositiveButtonText(getString(android.R.string.ok)).show();
    }

    /**
     * Opens the destination picker full screen with the same slide-from-bottom animations as the
     * calendar.
     */
    final void showOccupancyDialog() {
        DestinationSearchFragment f;

        f = new DestinationSearchFragment();

        ((ContainerActivity) getActivity()).showFragment(f, true, true, AnimationIds.slide_in_bottom, AnimationIds .stay, AnimationIds.stay, AnimationIds.slide_out_bottom);
    }

    /**
     * Builds the criteria panel, prefills it from the item and login state, and inserts it into
     * the header layout just after the criteria toggle row.
     */
    final void showCriteria() {
        criteriaExpanded = true;
        final LinearLayout linearLayout = (LinearLayout) rootView.findViewById(ResourceIds.rechercheHeaderLayout);
        // Inflated with attachToRoot false so the panel can be inserted at a chosen index later,
        // not appended.
        criteriaView = (ViewGroup) LayoutInflater.from(rootView.getContext()).inflate(LayoutIds.view_recherche_criteria, linearLayout, false);
        // init critera
        if (searchItem.getPromoCode() != null) {
            ((EditText) criteriaView.findViewById(ResourceIds.promoCodeEditText)).setText(searchItem.getPromoCode());
        }
        if (searchItem.getLoyaltyCardNumber() != null) {
            ((EditText) criteriaView.findViewById(ResourceIds.loyaltyCardNumberEditText)).setText(searchItem.getLoyaltyCardNumber());
        }
        if (searchItem.getCustomerCode() != null) {
            ((EditText) criteriaView.findViewById(ResourceIds.customerCodeEditText)).setText(searchItem.getCustomerCode());
        }
        if (searchItem.getContractNumber() != null) {
            ((EditText) criteriaView.findViewById(ResourceIds.customerContractNumberEditText)).setText(searchItem
                    .getContractNumber());
        }

        // Watchers attached here copy edits in the four code fields into the item.
        criteriaView.findViewById(ResourceIds.connectMeBtn).setOnClickListener(new ConnectionClickListener(this));
        ((EditText) criteriaView.findViewById(ResourceIds.promoCodeEditText)).addTextChangedListener(new PromoCodeWatcher(this));
        ((EditText) criteriaView.findViewById(ResourceIds.loyaltyCardNumberEditText)).addTextChangedListener(new LoyaltyCardWatcher(this));
        ((EditText) criteriaView.findViewById(ResourceIds.customerCodeEditText)).addTextChangedListener(new CustomerCodeWatcher
                (this));
        ((EditText) criteriaView.findViewById(ResourceIds.customerContractNumberEditText)).addTextChangedListener(new
                ContractNumberWatcher(this));
        // idx is one past the toggle row's position; if the row is not a child of the layout, idx
        // stays 0 and the panel goes first.
        final View v = rootView.findViewById(ResourceIds.criteriaLayoutClic);
        int idx = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i).equals(v)) {
                idx = i + 1;
            }
        }

        // Login state is re-read because the user may have signed in since the view was created.
        updateLoginState();

        final boolean loggedIn = userLoggedIn;
        // A business account needs a logged-in user whose cached profile has a non-empty company
        // name.
        final boolean hasBusinessAccount = UserDataCache.getProfile() != null && !AppUtils.isNullOrEmpty(UserDataCache.getProfile()
                .getCompanyName()) && userLoggedIn;
        // The checkbox starts checked only when the business account exists and the saved
        // preference asks to use it.
        final boolean hasCheckedCompanyAccount = hasBusinessAccount && AppPreferences.getUseBusinessAccount(rootView.getContext());

        // A logged-in user has no use for the connect button.
        if (userLoggedIn) {
            criteriaView.findViewById(ResourceIds.connectMeBtn).setVisibility(View.GONE);
        }

        // The greeting is formatted with the profile's first and last name, and the label colour
        // changes to show the account is in use.
        if (userLoggedIn) {
            criteriaView.findViewById(ResourceIds.useUserAccountTxtView).setVisibility(View.VISIBLE);
            ((TextView) criteriaView.findViewById(ResourceIds.useUserAccountTxtView)).setText(String.format
                    (getString(ResourceIds2.search_form_more_fid_usage_pattern), UserDataCache.getProfile().getFirstName
                            () + " " + UserDataCache.getProfile().getLastName()));
            ((TextView) criteriaView.findViewById(ResourceIds.textView2)).setTextColor(getResources().
                    getColor(ColorResourceIds.recherche_criteria_abonnement));
        } else {
            criteriaView.findViewById(ResourceIds.useUserAccountTxtView).setVisibility(View.GONE);
            ((TextView) criteriaView.findViewById(ResourceIds.textView2)).setTextColor(getResources().
                    getColor(ColorResourceIds.recherche_spinner_titlecolor));
        }

        // The company-account row is shown only when the profile has a company.
        if (hasBusinessAccount) {
            criteriaView.findViewById(ResourceIds.useCompanyAccountLayout).setVisibility(View.VISIBLE);
        } else {
            criteriaView.findViewById(ResourceIds.useCompanyAccountLayout).setVisibility(View.GONE);
        }

        // Logged-in users see their cards read-only; otherwise the editable field feeds the item.
        updateLoyaltyCardField(loggedIn);
        ((CheckBox) criteriaView.findViewById(ResourceIds.useCompanyAccountCheckBox)).setChecked
                (hasCheckedCompanyAccount);
        // Called directly because the checkbox listener is attached only afterwards, so setChecked
        // above does not trigger it.
        updateCompanyAccountFields(hasCheckedCompanyAccount);
        ((CheckBox) criteriaView.findViewById(ResourceIds.useCompanyAccountCheckBox)).setOnCheckedChangeListener(new
        AccessibilityCheckListener(this));


        // Inserted last, after all fields are set up, at the index computed above.
        linearLayout.addView(criteriaView, idx);

    }

    /**
     * Checked: the manual company fields are hidden, the company name is shown, and the profile's
     * company id and contracts are copied into the item. Unchecked: the item takes whatever is
     * typed in the two fields.
     */
    void updateCompanyAccountFields(boolean useCompanyAccount) {
        this.criteriaView.findViewById(ResourceIds.companyAccountInfosLayout).setVisibility(useCompanyAccount ? View
                .GONE : View.VISIBLE);
        this.criteriaView.findViewById(ResourceIds.companyNameTxtView).setVisibility(useCompanyAccount ?
                View.VISIBLE : View.GONE);
        if (useCompanyAccount) {
            ((TextView) this.criteriaView.findViewById(ResourceIds.companyNameTxtView)).setText(UserDataCache.getProfile().getCompanyName());
            this.searchItem.setCustomerCode(UserDataCache.getProfile().getCompanyId());
            this.searchItem.setContractNumber(UserDataCache.getProfile().getContracts());
        } else {
            this.searchItem.setCustomerCode(((EditText) this.criteriaView.findViewById(ResourceIds.customerCodeEditText)).getText().toString());
            this.searchItem.setContractNumber(((EditText) this.criteriaView.findViewById(ResourceIds.customerContractNumberEditText)).getText().toString());
        }
    }

    /**
     * Updates the cached flag and the criteria title together, so the title always matches the
     * flag.
     */
    private void updateLoginState() {
        userLoggedIn = SessionManager.getInstance().isLoggedIn() && UserDataCache.getProfile() != null;
        updateMoreLabel();
    }

    /**
     * Switches the loyalty card between a read-only HTML summary and an editable field, keeping
     * the item in step with what is shown.
     */
    private void updateLoyaltyCardField(boolean isLoggedIn) {
        // Clearing the number means appendSearchParams adds no fidelity card for logged-in users.
        if (isLoggedIn) {
            // Cacher la vue modifiable
            criteriaView.findViewById(ResourceIds.view1).setVisibility(View.GONE);
            criteriaView.findViewById(ResourceIds.loyaltyCardNumberEditText).setVisibility(View.GONE);
            // ouvrir la vue statique
            criteriaView.findViewById(ResourceIds.loyaltyCardNumberTextView).setVisibility(View.VISIBLE);
            ((TextView) criteriaView.findViewById(ResourceIds.loyaltyCardNumberTextView)).setText(Html
                    .fromHtml(getLoyaltyCardHtml()));
            // search item: nouvel etat
            searchItem.setLoyaltyCardNumber(null);

        } else {
            // Cacher la vue statique
            criteriaView.findViewById(ResourceIds.loyaltyCardNumberTextView).setVisibility(View.GONE);
            // ouvrir la vue modifiable
            criteriaView.findViewById(ResourceIds.loyaltyCardNumberEditText).setVisibility(View.VISIBLE);
            // search item: nouvel etat
            searchItem.setLoyaltyCardNumber(((EditText) criteriaView.findViewById(ResourceIds.loyaltyCardNumberEditText))
                    .getText().toString());

        }
    }

    /**
     * Picks the logged-in or logged-out title; home mode and the full screen use different title
     * views.
     */
    private void updateMoreLabel() {
        // update le titre de la vue
        if (homeMode) {
            TextView titreCriteriaConnexionElems = (TextView) rootView.findViewById(ResourceIds.homecriteriaTxtView);
            if (userLoggedIn) {
                titreCriteriaConnexionElems.setText(ResourceIds2.search_form_more_logged_label);
                //activer la business account si besoin
                try {
                    // In home mode the business-account indicator is shown when the preference is
                    // on and the profile has a company name. Any exception during this check is
                    // caught and ignored.
                    if (UserDataCache.getProfile() != null) {
                        if (AppPreferences.getUseBusinessAccount(rootView.getContext())
                                && !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCompanyName())
                                && this.rootView != null
                                && this.rootView.findViewById(ResourceIds.affaireAccount) != null) {
                            this.rootView.findViewById(ResourceIds.affaireAccount).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception ex) {
                }
            } else {
                titreCriteriaConnexionElems.setText(ResourceIds2.search_form_more_notlogged_label);
            }
        } else {
            // Full-screen variant: it only swaps the title text.
            TextView titreCriteriaConnexionElems = (TextView) rootView.findViewById(ResourceIds.criteriaTxtView);
            if (userLoggedIn) {
                titreCriteriaConnexionElems.setText(ResourceIds2.search_form_more_logged_label);
            } else {
                titreCriteriaConnexionElems.setText(ResourceIds2.search_form_more_notlogged_label);
            }
        }
    }

    /**
     * Builds HTML listing the primary booking card first, then the other cards, each as a coloured
     * label line above a bold number.
     */
    private String getLoyaltyCardHtml() {
        String loyaltyCard = "";
        // With no booking cards the text is just the no-card label.
        if (!UserDataCache.hasBookingCards()) {
            loyaltyCard = getString(ResourceIds2.search_form_more_fid_nocard_label);
        } else {
            // The first three characters of each colour string are dropped and "#" is put back,
            // for example "#FF336699" becomes "#336699".
            final String primaryTextColor = "#" + getString(ColorResourceIds.recherche_spinner_titlecolor).substring(3);
            final String primaryNameColor = "#" + getString(ColorResourceIds.brand_color).substring(3);
            final CardSet cardsForBooking = UserDataCache.getCardsForBooking();
            // The primary card is optional; if it is missing, the list starts with the first other
            // card.
            if (cardsForBooking.getPrimaryCard() != null) {
                loyaltyCard = "<font color='" + primaryTextColor + "'>" + cardsForBooking.getPrimaryCard().getLabel()
                        + "</font><br><b><font color='" + primaryNameColor + "'>" + cardsForBooking.getPrimaryCard().getNumber() + "</font></b>";
            }
            final List<CardItem> otherCards = cardsForBooking.getOtherCards();
            if (otherCards != null && !otherCards.isEmpty()) {
                for (int i = 0; i < otherCards.size(); i++) {
                    // A blank line separates entries, but only once some text exists, so the first
                    // entry has no leading break.
                    if (!AppUtils.isNullOrEmpty(loyaltyCard)) {
                        loyaltyCard += "<br><br>";
                    }
                    loyaltyCard += "<font color='" + primaryTextColor + "'>" + otherCards.get(i).getLabel()
                            + "</font><br><b><font color='" + primaryNameColor + "'>" + otherCards.get(i).getNumber() + "</font></b>";
                }
            }
        }
        return loyaltyCard;
    }

    /**
     * Only clears the flag when nothing can be removed; the criteriaView reference is kept either
     * way.
     */
    final void removeCriteriaView() {
        criteriaExpanded = false;
        final ViewGroup linearLayout = (ViewGroup) rootView.findViewById(ResourceIds.rechercheHeaderLayout);
        if (linearLayout != null && criteriaView != null) {
            linearLayout.removeView(criteriaView);
        }
    }

    /**
     * Adds one and caps the result at the maximum. For example, with maxAdult 4, a count of 3
     * becomes 4 and a count of 4 stays 4.
     */
    final void incrementAdults() {
        final int nextValue = Math.min(getMaxAdults(), Math.max(0, searchItem.getAdultCount()) + 1);
        searchItem.setAdultCount(nextValue);
        adultCountView.setText("" + searchItem.getAdultCount());
        updateAdultsLabel();
    }

    /**
     * Takes one off a count of at least 1. For example, 3 becomes 2; the minus button is disabled
     * at 1 by updateAdultsLabel.
     */
    final void decrementAdults() {
        final int nextValue = Math.min(getMaxAdults(), Math.max(1, searchItem.getAdultCount()) - 1);
        searchItem.setAdultCount(nextValue);
        adultCountView.setText("" + searchItem.getAdultCount());
        updateAdultsLabel();
    }

    /**
     * Sets the enabled state of the buttons and the singular or plural label. Reaching the maximum
     * disables plus, and a count of 1 disables minus and uses the singular label.
     */
    private void updateAdultsLabel() {
        int adultsPluralLabel = ResourceIds2.search_form_adults_plural_label;

        if (searchItem.getAdultCount() == getMaxAdults()) {
            rootView.findViewById(ResourceIds.adultBtnP).setEnabled(false);
        } else if (searchItem.getAdultCount() == 1) {
            adultsPluralLabel = ResourceIds2.search_form_adult_singular_label;
            rootView.findViewById(ResourceIds.adultBtnM).setEnabled(false);
        } else {
            rootView.findViewById(ResourceIds.adultBtnP).setEnabled(true);
            rootView.findViewById(ResourceIds.adultBtnM).setEnabled(true);
        }
        // update adult label
        ((TextView) rootView.findViewById(ResourceIds.adultTxtView)).setText(adultsPluralLabel);
    }

    private int getMaxAdults() {
        return AppConfig.maxAdult;
    }

    /**
     * Reads the displayed count rather than the item, adds one, caps it at the maximum, and then
     * rebuilds the child-age views.
     */
    final void incrementChildren() {
        updateChildrenCount(Math.min(getMaxChildren(), Math.max(0, Integer.parseInt((String) childrenCountView.getText
                ()) + 1)), false);

        // Without the homePageUpscale resource, adding a child in home mode hides the push footer
        // found three parents above the form.
        if (!getResources().getBoolean(R.bool.homePageUpscale)) {
            if (homeMode) {
                // Every ancestor is checked for null, since the form may not be attached deep
                // enough yet.
                if (rootView.getParent() != null && rootView.getParent().getParent() != null &&  rootView.getParent().getParent().getParent() != null) {
                    final View pushfooter = ((ViewGroup) rootView.getParent().getParent().getParent()).findViewById(ResourceIds .push_footer_layout);
                    if (pushfooter != null) pushfooter.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Floors the displayed count at 0. When it reaches 0 in home mode, the push footer is shown
     * again.
     */
    final void decrementChildren() {
        final int newValue = Math.min(getMaxChildren(), Math.max(0, Integer.parseInt((String) childrenCountView.getText()) - 1));
        updateChildrenCount(newValue, false);

        if (!getResources().getBoolean(R.bool.homePageUpscale)) {
            if (newValue == 0 && homeMode) {
                final View pushfooter = ((ViewGroup) rootView.getParent().getParent().getParent()).findViewById(ResourceIds .push_footer_layout);
                if (pushfooter != null) pushfooter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the button states and the label, and resizes the item's child-age list to nextValue,
     * adding or removing age views to match. If clear is true, all age views are rebuilt from the
     * list.
     */
    private void updateChildrenCount(int nextValue, boolean clear) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Plus is disabled at the maximum and minus at zero; any other value enables both.
        if (nextValue == getMaxChildren()) {
            rootView.findViewById(ResourceIds.childrenBtnP).setEnabled(false);
        } else if (nextValue == 0) {
            rootView.findViewById(ResourceIds.childrenBtnM).setEnabled(false);
        } else {
            rootView.findViewById(ResourceIds.childrenBtnM).setEnabled(true);
            rootView.findViewById(ResourceIds.childrenBtnP).setEnabled(true);
        }

        final ArrayList childAges = searchItem.getChildAges();
        childrenCountView.setText("" + nextValue);

        // New children get the "-" placeholder age. For example, with one age and nextValue 3, two
        // "-" entries and two views are added; going from 3 to 1 removes the last two of each.
        while (childAges.size() != nextValue) {
            if (childAges.size() < nextValue) {
                childAges.add("-");
                addChildAgeView(inflater, (String) childAges.get(childAges.size() - 1));
            } else {
                childAges.remove(childAges.size() - 1);
                childAgeContainer.removeViewAt(childAgeContainer.getChildCount() - 1);
            }
        }
        // The parent of the age container is hidden when there are no children, so the empty row
        // takes no space.
        if (nextValue == 0) {
            ((ViewGroup) childAgeContainer.getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) childAgeContainer.getParent()).setVisibility(View.VISIBLE);
        }
        // The singular label is used for both 0 and 1.
        final int childrenPluralLabel = (nextValue != 0 && nextValue != 1) ? ResourceIds2.search_form_children_plural_label
                : ResourceIds2.search_form_child_singular_label;
        // update child label
        ((TextView) rootView.findViewById(ResourceIds.childTxtView)).setText(childrenPluralLabel);
        // setChildAges passes clear=true, so the views built from the old list are dropped before
        // the new ages are shown.
        if (clear) {
            childAgeContainer.removeAllViews();
        }
        // add empty views if needed
        if (childAges.size() != childAgeContainer.getChildCount()) {
            // When the view count no longer matches the list, a view is added for every age.
            for (int i = 0; i < childAges.size(); i++) {
                addChildAgeView(inflater, (String) childAges.get(i));
            }
        }
    }

    /**
     * Inflates against the container for layout params but adds the view explicitly.
     */
    private void addChildAgeView(LayoutInflater inflater, String age) {
        final TextView childAgeTextView = (TextView) inflater.inflate(LayoutIds.view_recherche_child_age, childAgeContainer, false);
        childAgeTextView.setText("" + age);
        childAgeContainer.addView(childAgeTextView);
    }


    /**
     * Replaces the item's ages and rebuilds every age view, so a list of the same size still shows
     * the new values.
     */
    public void setChildAges(ArrayList childAges) {
        searchItem.setChildAges(childAges);
        updateChildrenCount(childAges.size(), true);

    }

    /**
     * Keeps departure after arrival and within 30 days of it; otherwise departure becomes arrival
     * plus one day.
     */
    public void setArrivalDate(Date arrivalDate) {
        searchItem.setArrivalDate(arrivalDate);
        final Date maxval = new Date(searchItem.getArrivalDate().getTime() + 3600 * 1000l * 24l * 30l);
        // For example, arrival at T with departure at T minus 2 days, at T exactly, or at T plus
        // 31 days resets departure to T plus 24 hours.
        if (searchItem.getDepartureDate() == null || searchItem.getDepartureDate().before(searchItem.getArrivalDate()) || searchItem.getDepartureDate().equals
                (searchItem.getArrivalDate()) || searchItem.getDepartureDate().after(maxval)) {
            final Date dateDepart = new Date(arrivalDate.getTime() + 3600 * 1000l * 24l);
            searchItem.setDepartureDate(dateDepart);
        }
        updateDateFields(rootView);
    }

    /**
     * Mirror of setArrivalDate: if arrival is missing, not before departure, or more than 30 days
     * before it, arrival becomes departure minus one day.
     */
    public void setDepartureDate(Date departureDate) {
        searchItem.setDepartureDate(departureDate);
        Date max = null;
        if (searchItem.getArrivalDate() != null) {
            max = new Date(searchItem.getArrivalDate().getTime() + 3600 * 1000l * 24l * 30l);
        }
        if (searchItem.getArrivalDate() == null || searchItem.getArrivalDate().after(searchItem.getDepartureDate()) || searchItem.getArrivalDate()
                .equals(searchItem.getDepartureDate()) || (max != null && searchItem.getDepartureDate().after(max))) {
            final Date dateArrivee = new Date(departureDate.getTime() - 3600 * 1000l * 24l);
            // The year, month and day constructor drops the time of day, so the new arrival falls
            // at local midnight.
            final Date date = new Date(dateArrivee.getYear(), dateArrivee.getMonth(), dateArrivee.getDate());
            searchItem.setArrivalDate(date);
        }
        updateDateFields(rootView);
    }

    /**
     * Counts below 2, including 0, use the singular template.
     */
    final void updateNightsLabel() {
        int nights = computeNights();
        if (nights < 2) {
            nightCountView.setText(String.format(getString(ResourceIds2.search_form_number_singular_template), "" +
                    nights));
        } else {
            nightCountView.setText(String.format(getString(ResourceIds2.search_form_number_plural_template), "" +
                    nights));
        }
    }

    /**
     * Divides the millisecond gap by 86400 × 990 and truncates. For example, a 24-hour gap gives
     * 86,400,000 / 85,536,000 ≈ 1.01, so 1 night; a missing date gives 0.
     */
    private int computeNights() {
        return (searchItem != null && searchItem.getDepartureDate() != null && searchItem.getArrivalDate
                () != null) ? ((int) ((searchItem.getDepartureDate().getTime() - searchItem.getArrivalDate().getTime()) / (86400d * 990d))) : 0;
    }

    /**
     * Shows the controls for the current mode and the destination source, then looks up the
     * counter, child-age, night and arrow views that later methods dereference.
     */
    public void applyHomeMode() {
        if (homeMode) {
            rootView.findViewById(ResourceIds.criteriaLayoutClic).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.headerTxtView).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.search_btn2).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.preferenceLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.searchHomeLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(ResourceIds.preferenceLayout).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.searchHomeLayout).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.criteriaLayoutClic).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.headerTxtView).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.search_btn2).setVisibility(View.VISIBLE);

        }

        // local search or E5B driven search
        if (!useE5BDestination) {
            rootView.findViewById(ResourceIds.E5BDestinationLayout).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.classicDestinationLayout).setVisibility(View.VISIBLE);
        } else {
            // For an E5B destination, hotel details are fetched as JSON from that destination with
            // a fixed user-agent header and delivered to HotelInfoCallback.
            final HashMap headers = new HashMap();
            headers.put("user-agent", "linux");
            ContentHelper.loadJsonWithHeaders(getActivity(), searchItem.getE5BDestination(), new HotelInfoCallback(this), headers);

            rootView.findViewById(ResourceIds.classicDestinationLayout).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.E5BDestinationLayout).setVisibility(View.VISIBLE);
        }

        // init count views
        adultCountView = ((TextView) rootView.findViewById(ResourceIds.adultCount));
        // Only needs rootView and the item, so it can run before adultCountView is used.
        updateAdultsLabel();
        adultCountView.setText("" + searchItem.getAdultCount());

        // childrenCountView and childAgeContainer must be assigned before the loop, because
        // incrementChildren reads the first and updateChildrenCount writes into the second.
        childrenCountView = ((TextView) rootView.findViewById(ResourceIds.childrenCount));
        childAgeContainer = ((ViewGroup) rootView.findViewById(ResourceIds.childAgeLayout));
        childrenCountView.setText("" + AppConfig.defaultChild);

        // Seeds the count text with the default, then calls incrementChildren once per default
        // child; each call reads the currently displayed count.
        for (int i = 1; i <= AppConfig.defaultChild; i++) {
            incrementChildren();
        }
        nightCountView = ((TextView) rootView.findViewById(ResourceIds.nightCount));
        navArrowView = rootView.findViewById(ResourceIds.nav_arrow_criteria);

        // Fills the destination and date fields and the night label from the item.
        updateDateFields(rootView);
    }


    /**
     * Stores the destination and refreshes the fields so it shows at once.
     */
    public void setDestination(String dest) {
        searchItem.setDestination(dest);
        updateDateFields(rootView);
    }

    /**
     * Writes the destination, formatted dates and night count into the given view tree. Missing
     * dates clear their field, and the erase crosses are shown whenever either date is set.
     */
    private void updateDateFields(ViewGroup v) {
        // The destination field is left untouched when the item has no typed destination.
        if (searchItem != null && searchItem.getDestination() != null) {
            ((TextView) v.findViewById(ResourceIds.destinationField)).setText(searchItem.getDestination());
        }
        // The date pattern comes from a string resource, so the format follows the app's locale
        // resources.
        final SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(ResourceIds2.search_date_pattern));
        if (searchItem != null && searchItem.getArrivalDate() != null) {
            final String formattedDate = sdf.format(searchItem.getArrivalDate());
            final TextView tv = ((TextView) v.findViewById(ResourceIds.arrivalField));
            if (tv != null) {
                tv.setText(formattedDate);
            }
            // The crosses are only made visible here, never hidden.
            v.findViewById(ResourceIds.erasecross1).setVisibility(View.VISIBLE);
            v.findViewById(ResourceIds.erasecross2).setVisibility(View.VISIBLE);
        } else {
            ((TextView) v.findViewById(ResourceIds.arrivalField)).setText("");
        }
        if (searchItem != null && searchItem.getDepartureDate() != null) {
            final String formattedDate = sdf.format(searchItem.getDepartureDate());
            final TextView tv = ((TextView) v.findViewById(ResourceIds.departureField));
            if (tv != null) {
                tv.setText(formattedDate);
            }
            v.findViewById(ResourceIds.erasecross1).setVisibility(View.VISIBLE);
            v.findViewById(ResourceIds.erasecross2).setVisibility(View.VISIBLE);
        } else {
            ((TextView) v.findViewById(ResourceIds.departureField)).setText("");
        }
        // The night count is recomputed from the item's dates on every refresh.
        updateNightsLabel();
    }

    /**
     * Never returns null: a load that throws or finds nothing gives an empty list.
     */
    private ArrayList loadHistory() {
        ArrayList history = null;
        try {
            history = (ArrayList) AnalyticsHelper.loadList("DESTI_HISTO_RECHERCHE");
        } catch (Exception ex) {
        }
        if (history == null) {
            history = new ArrayList();
        }
        return history;
    }

    /**
     * Moves the item to the front of the history and keeps only the newest ten entries.
     */
    private void addToHistory(SearchItem item) {
        final ArrayList history = loadHistory();
        // Duplicates are found with SearchItem equality, so a repeated search moves to the front
        // instead of appearing twice.
        if (history.contains(item)) {
            history.remove(item);
        }
        history.add(0, item);

        // The first ten entries are copied into a new list before saving, so what is stored does
        // not depend on the larger history.
        AnalyticsHelper.saveList("DESTI_HISTO_RECHERCHE", new ArrayList(history.subList(0, Math.min(history
                .size(), 10))));


    }

    /**
     * Only the full screen sets a title; onCreateView skips this in home mode.
     */
    private void setActionBarTitle() {
        getController().setTitle(getString(ResourceIds2.search_form_navigation_title_search));
    }

    /**
     * Takes effect at the next onCreateView, which shows it and clears it.
     */
    public void setPendingMessage(String pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    /**
     * Returns the first SearchFragment directly in the activity's fragment manager, or null;
     * fragments nested in home screens are not searched.
     */
    public static SearchFragment findSearchFragment(ContainerActivity containerActivity) {
        final List<Fragment> fragments = containerActivity.getSupportFragmentManager().getFragments();
        SearchFragment res = null;
        for (Fragment fragment : fragments) {
            if (fragment instanceof SearchFragment) {
                res = (SearchFragment) fragment;
                break;
            }
        }
        return res;
    }

    /**
     * Unlike findSearchFragment, this also looks inside HomeFragment2 and HomeFragment.
     * For those, it checks search_view_container and, one level deeper, fragment1.
     */
    public static ArrayList collectSearchFragments(ContainerActivity activity) {
        // Nested results are cast without a type check where fragment1 is read, so an entry is
        // null when that id finds no fragment.
        final ArrayList result = new ArrayList();
        final List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof SearchFragment) {
                result.add((SearchFragment) fragment);
            }
            // HomeFragment2 always looks one level deeper, while HomeFragment first checks whether
            // the container itself is the search form.
            if (fragment instanceof HomeFragment2) {
                final Fragment container = fragment.getChildFragmentManager().findFragmentById(ResourceIds.search_view_container);
                if (container != null) {
                    result.add((SearchFragment) container.getChildFragmentManager().findFragmentById(ResourceIds.fragment1));
                }
            } else if (fragment instanceof HomeFragment) {
                final Fragment container = fragment.getChildFragmentManager().findFragmentById(ResourceIds.search_view_container);
                if (container != null && container instanceof SearchFragment) {
                    result.add((SearchFragment) container);
                } else if (container != null) {
                    result.add((SearchFragment) container.getChildFragmentManager().findFragmentById(ResourceIds.fragment1));
                }
            }
        }
        return result;
    }

    /**
     * Sets the localized around-me label as destination and, only if no arrival is set, a
     * one-night stay from today at local midnight.
     */
    public void setDefaultDestination(Context context) {
        final String defaultDestination = context.getString(ResourceIds2.search_form_destination_aroundme);
        Date date;
        if (searchItem != null) {
            searchItem.setDestination(defaultDestination);
            // Existing dates are kept, so only the destination changes for a form that already has
            // dates.
            if (searchItem.getArrivalDate() == null) {
                final Date dateArrivee = new Date();
                date = new Date(dateArrivee.getYear(), dateArrivee.getMonth(), dateArrivee.getDate());
                searchItem.setArrivalDate(date);
                searchItem.setDepartureDate(new Date(date.getTime() + 3600 * 1000l * 24l));
            }
        }
        // Refreshes the fields even when searchItem is null, since updateDateFields checks for
        // null itself.
        updateDateFields(rootView);
    }

    /**
     * Once around-me has filled the form, no field keeps the focus and the keyboard goes away.
     */
    final void DisableUI(ViewGroup view) {
        view.clearFocus();
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Only swaps the item; views are updated by the next call that refreshes them, such as
     * updateDateFields.
     */
    public void setSearchItem(SearchItem searchItem) {
        this.searchItem = searchItem;
    }

    /**
     * Read only by submitSearch, for non-around-me searches.
     */
    public void setOption(Destination searchOption) {
        this.searchOption = searchOption;
    }

}
