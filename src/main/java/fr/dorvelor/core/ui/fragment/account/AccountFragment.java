/*
 * Drives the account screen, which shows a login form when the user is signed out and, once signed
 * in, a panel with a welcome line, favourite and booking counts, and stacked card views. onResume
 * picks the state, replaying any credentials handed over by setCredentials, and asks UserDataCache
 * to refresh everything. Whenever the profile, cards or reservations are not cached yet, a
 * callback object is registered with the cache instead of drawing at once. Every view lookup goes
 * through rootView, which setupView assigns inside createContentView, so the view must exist
 * before any other method runs. Click and refresh handling sits in small package classes, each
 * holding a reference to this fragment.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.CacheEntry;
import fr.dorvelor.core.brands.CardImageUrls;
import fr.dorvelor.core.brands.CardItem;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.HotelSummary;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.StayInfo;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.CardGalleryActivity;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.LoadingFragment;
import fr.dorvelor.core.ui.fragment.MenuFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.ClientType;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountFragment extends LoadingFragment
{

  /**
   * Credentials stored by setCredentials; the next onResume logs in with them once and then clears
   * both fields.
   */
  private String pendingEmail = null;
  private String pendingPassword = null;
  boolean needsReload = false;
  PullToRefreshScrollView scrollView;
  ViewGroup rootView;
  /**
   * Set after the first check-in dialog, so that recreating the view in the same instance does not
   * show it again and at most one of the two dialogs ever appears.
   */
  private boolean dialogShown = false;

  /**
   * Turns the view half a turn around its own centre (pivot type 1, fractions 0.5 and 0.5) and
   * keeps the end angle; true goes from 0 to 180 degrees, false turns back from 180 to 0.
   */
  void rotateView(View contentView, boolean direction)
  {
    RotateAnimation rotateAnim = new RotateAnimation(direction ? 0.0F : 180.0F, direction ? 180.0F : 0.0F,
      1, 0.5f, 1, 0.5f);
    rotateAnim.setDuration(400);
    rotateAnim.setFillAfter(true);
    contentView.startAnimation(rotateAnim);
  }

  /**
   * Wires the remember-me box and pull-to-refresh, and reacts to the opening arguments; it also
   * assigns rootView, which the rest of the fragment relies on.
   */
  private void setupView(ViewGroup layout)
  {
    rootView = layout;

    ((CheckBox) rootView.findViewById(ResourceIds.rememberCheckBox))
        .setOnCheckedChangeListener(new RememberMeCheckedListener(this));
    if (getArguments() != null)
    {
      // With the "LCAH" argument a promo card is added at once, with its registration block
      // hidden, and a card callback is queued with the cache.
      if (getArguments().containsKey("LCAH"))
      {
        ViewGroup cardsLayout = (ViewGroup) rootView.findViewById(ResourceIds.cardsLayout);
        if (cardsLayout.findViewById(ResourceIds.cardPromo) == null)
        {
          // Inflating with a parent attaches the layout and returns that parent, so the lookup
          // below searches the whole cards layout.
          ViewGroup view_card_promo = (ViewGroup) LayoutInflater.from(rootView.getContext()).inflate(LayoutIds.view_card_promo, cardsLayout);
          view_card_promo.findViewById(ResourceIds.cardInsciptionLCAH).setVisibility(View.GONE);
          UserDataCache.addCardCallback(new AccountViewRefreshCallback(this));
        }
      }

      // If both check-in keys are present, only the account-created message appears, because
      // dialogShown is already true when the update check runs.
      if (getArguments().containsKey("COME_FROM_CHECKIN_CREATION") && !dialogShown)
      {
        SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
            .setMessage(getString(ResourceIds2.myAccount_account_created))
            .setPositiveButtonText(getString(android.R.string.ok))
            .show();
        dialogShown = true;
      }
      if (getArguments().containsKey("COME_FROM_CHECKIN_UPDATE") && !dialogShown)
      {
        SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
            .setMessage(getString(ResourceIds2.myAccount_information_updated))
            .setPositiveButtonText(getString(android.R.string.ok))
            .show();
        dialogShown = true;
      }
    }
    scrollView = (PullToRefreshScrollView) rootView.findViewById(ResourceIds.myAccountScrollView);
    scrollView.setOnRefreshListener(new AccountPullRefreshListener(this));
  }

  /**
   * Builds "<header1> <first> <last>,\n<header2>" from two string resources and the summary's
   * names.
   */
  void showWelcomeHeader(HotelSummary hotel)
  {
    String welcome = getString(ResourceIds2.myAccount_welcome_header1_label) + " " + hotel.getFirstName() + " " + hotel.getLastName() + ",\n" + getString(
      ResourceIds2.myAccount_welcome_header2_label);
    ((TextView) rootView.findViewById(ResourceIds.welcomeTxtView)).setText(welcome);
  }

  /**
   * Adds the primary card view only when no loyaltyCardLayout is in the cards layout yet, so
   * repeated refreshes do not stack copies.
   */
  private void addLoyaltyCard(final CacheEntry cacheEntry)
  {
    ViewGroup cardsLayout = (ViewGroup) rootView.findViewById(ResourceIds.cardsLayout);
    if (cardsLayout.findViewById(ResourceIds.loyaltyCardLayout) == null)
    {
      ViewGroup card_loyalty = (ViewGroup) LayoutInflater.from(rootView.getContext())
          .inflate(LayoutIds.view_mycard, cardsLayout);
      ((TextView) card_loyalty.findViewById(ResourceIds.pointNbTxtView)).setText("" + cacheEntry.getMaxAge());
      ((TextView) card_loyalty.findViewById(ResourceIds.statusTxtView)).setText(cacheEntry.getKey()
          .toUpperCase());
      // The last-update label is built from the device's current time in dd/MM/yyyy, not from a
      // value in the entry.
      String currentDateformat = new SimpleDateFormat("dd/MM/yyyy")
          .format(Long.valueOf(System.currentTimeMillis()));
      String dateUpdate = String.format(getString(ResourceIds2.myAccount_fidelityCard_lastUpdate_label), currentDateformat);
      ((TextView) card_loyalty.findViewById(ResourceIds.dateOfUpdate)).setText(dateUpdate);
      ImageView card_visu = (ImageView) card_loyalty.findViewById(ResourceIds.cardVisuLoyalty);
      card_visu.setTag("cardVisuLoyalty");
      ContentHelper.loadImageIntoViewWithMaxAge(this, CardImageUrls.getRectoCardImage(cacheEntry.getCardNumber()),
          card_visu, 14400000L);

      // Card styles are requested by card number and delivered to a callback that holds this card
      // view and the entry.
      CardImageUrls.fetchCardStyles(getActivity(), cacheEntry.getCardNumber(), new CardColorCallback(this, card_loyalty, cacheEntry
      ));

      // The listener goes on the whole cards layout, not only on this card view.
      cardsLayout.setOnClickListener(new CardClickListener(this, cacheEntry));
    }
  }

  void showLoginError(String message)
  {
    ((TextView) rootView.findViewById(ResourceIds.loginErrorTxtView)).setText(message);
    rootView.findViewById(ResourceIds.loginErrorTxtView).setVisibility(View.VISIBLE);
  }

  /**
   * Both fields must be non-empty, otherwise only the wrong-login message is shown and no request
   * is made. With valid input the spinner appears and the cached user data and reservations are
   * cleared before authenticating, so nothing from an earlier session remains. LoginAuthCallback
   * gets the menu fragment and the email to handle the response. The host activity must be a
   * ContainerActivity.
   */
  void login(final String email, final String password, boolean rememberLogin)
  {

    if (!(AppUtils.isNullOrEmpty(email) || AppUtils.isNullOrEmpty(password)))
    {

      showLoading();
      UserDataCache.clearUserData();
      UserDataCache.clearReservations();
      MenuFragment menuFragment = (MenuFragment) ((ContainerActivity) getActivity()).getSlidingMenu().getMenu();

      SessionManager.getInstance().authenticateUser(
          email, password, rememberLogin, new LoginAuthCallback(this, menuFragment, email));

      return;
    }

    showLoginError(getString(ResourceIds2.login_connection_error_wrongLoginOrPassword));
  }

  /**
   * Only a non-empty list rewrites the label; for example, 3 favourites give "<label> (3)", and
   * with none the label is left as it was.
   */
  void updateFavsCount(ArrayList favs)
  {
    if (favs.size() > 0)
      ((TextView) rootView.findViewById(ResourceIds.myFavsBtn)).setText(getString(
          ResourceIds2.myAccount_favoris_label) + " (" + favs.size() + ")");
  }

  /**
   * Counts bookings still to come: a reservation is kept when its first stay ends today or later
   * (end time at or after ContainerActivity.getTodayMillis()) and that stay's code is empty. For
   * example, of three reservations, where one ended yesterday and one has a code, the label reads
   * "<label> (1)". Each reservation is read through its first stay, so each needs at least one.
   */
  void updateReservationsCount(List reservations)
  {
    ArrayList tmp = new ArrayList();
    for (int i = 0; i < reservations.size(); i++)
    {
      if ((StayInfo.parseDate(((StayInfo) ((ReservationItem) reservations.get(i)).getStays().get(0))
          .getEndDateText())
          .getTime() >= ContainerActivity.getTodayMillis())
          && (AppUtils.isNullOrEmpty(
          ((StayInfo) ((ReservationItem) reservations.get(i)).getStays().get(0)).getCode())))
        tmp.add(reservations.get(i));
    }
    if (tmp.size() > 0)
      ((TextView) rootView.findViewById(ResourceIds.myResasBtn)).setText(getString(
          ResourceIds2.myAccount_reservations_label) + " (" + tmp.size() + ")");
  }

  /**
   * Each button gets its own listener class bound to this fragment; the connect button's listener
   * also receives the layout.
   */
  private void setupButtons(ViewGroup layout)
  {
    layout.findViewById(ResourceIds.connectBtn).setOnClickListener(new LoginClickListener(this, layout));

    layout.findViewById(ResourceIds.createBtn).setOnClickListener(new CreateAccountClickListener(this));

    layout.findViewById(ResourceIds.myResasBtn).setOnClickListener(new MyBookingsClickListener(this));

    layout.findViewById(ResourceIds.myFavsBtn).setOnClickListener(new MyFavoritesClickListener(this));

    layout.findViewById(ResourceIds.myInfosBtn).setOnClickListener(new MyInfosClickListener(this));

    layout.findViewById(ResourceIds.myPrefsBtn).setOnClickListener(new PreferencesClickListener(this));

    layout.findViewById(ResourceIds.forgotLink).setOnClickListener(new ForgotPasswordClickListener(this));
  }

  /**
   * Adds the other-cards block once, guarded by aboCardLayout; with exactly one card the title
   * switches to the myabo label. Each card is inflated without attaching and then added by hand,
   * so the returned view is the card itself, and each one gets its own image, style callback and
   * click listener that carry its index.
   */
  private void addAboCards(List<CardItem> abos)
  {
    ViewGroup cardsLayout = (ViewGroup) rootView.findViewById(ResourceIds.cardsLayout);
    if (cardsLayout.findViewById(ResourceIds.aboCardLayout) == null)
    {
      ViewGroup view_abo_cards = (ViewGroup) LayoutInflater.from(rootView.getContext())
          .inflate(LayoutIds.view_myaccorcards, cardsLayout);

      view_abo_cards.findViewById(ResourceIds.abosMore).setOnClickListener(new CardGalleryDefaultClickListener(this));

      if (abos.size() == 1)
        ((TextView) view_abo_cards.findViewById(ResourceIds.titleTxtView)).setText(ResourceIds2.myAccount_myabo_label);

      ViewGroup abos_cards = (ViewGroup) view_abo_cards.findViewById(ResourceIds.abosCardsLayout);

      for (int i = 0; i < abos.size(); i++)
      {

        ViewGroup view_abo_card = (ViewGroup) LayoutInflater.from(rootView.getContext())
            .inflate(LayoutIds.view_abo_card, abos_cards, false);
        abos_cards.addView(view_abo_card);

        ImageView cardVisu = (ImageView) view_abo_card.findViewById(ResourceIds.cardVisu);

        ContentHelper.loadImageIntoViewWithMaxAge(this, CardImageUrls.getHalfCardImage((abos.get(i)).getCardNumber()),
            cardVisu, 100L);
        CardImageUrls.fetchCardStyles(getActivity(), abos.get(i).getCardNumber(), new CardDisplayCallback(this, view_abo_card, abos, i

        ));
        cardVisu.setOnClickListener(new CardGalleryClickListener(this, abos, i));
      }
    }
  }

  /**
   * Logs the click, then starts the gallery with the card number as the "CARD_NB" extra (null when
   * reached from showCardGalleryDefault). The call uses request code 54 on the host activity, so
   * the result goes to the activity rather than to this fragment.
   */
  final void showCardGallery(String cardNumber)
  {
    XitiTracker.trackPage("mycards", "account", "mypage", "click");
    CapptainTracker.sendEvent3(getActivity(), AnalyticsEvent.EVT_PROFIL_CARTE);
    Intent cardGalleryIntent = new Intent(getActivity(), CardGalleryActivity.class);
    cardGalleryIntent.putExtra("CARD_NB", cardNumber);
    getActivity().startActivityForResult(cardGalleryIntent, 54);
  }

  private void openProfile()
  {
    CapptainTracker.startScreen(getActivity(), AnalyticsEvent.ACT_PROFIL);
  }

  /**
   * Logs the login page view and starts the login screen in the event tracker.
   */
  final void openLogin()
  {
    XitiTracker.trackPageDetailed("mypage", "account", "mypage", null, null, null, null, null, true,
        false, null, null, true, false, false);
    CapptainTracker.startScreen(getActivity(), AnalyticsEvent.ACT_LOGIN);
  }

  private void updateTitle()
  {
    getController().setTitle(getString(ResourceIds2.login_navBar_label));
  }

  /**
   * Swaps to the logged-in layout and puts a disconnect button in the header, which onStop hides
   * again. The cards are built only while the cards layout is still empty. For cards, profile and
   * reservations, cached data is used at once and missing data is awaited through a cache
   * callback.
   */
  final void showLoggedInState()
  {
    openProfile();

    rootView.findViewById(ResourceIds.notLoggedLayout).setVisibility(View.GONE);
    rootView.findViewById(ResourceIds.loggedInLayout).setVisibility(View.VISIBLE);

    ((ContainerActivity) getActivity()).getHeaderView().showDisconnectButton(new LogoutClickListener(this));

    if (((ViewGroup) rootView.findViewById(ResourceIds.cardsLayout)).getChildCount() == 0)
    {
      if (UserDataCache.getCards() != null)
      {
        trackAccountPage();
        refreshAccountView();
      }
      else
      {
        UserDataCache.addCardCallback(new TrackAccountCallback(this));
      }
    }
    if (UserDataCache.getProfile() != null)
    {
      showWelcomeHeader(UserDataCache.getProfile());
      updateFavsCount(UserDataCache.getProfile().getFavoriteHotels());
    }
    else
    {
      UserDataCache.addProfileCallback(new WelcomeRefreshCallback(this));
    }

    if (UserDataCache.getReservations() != null)
    {
      updateReservationsCount((List) UserDataCache.getAllReservations());
    }
    else
    {
      UserDataCache.addReservationCallback(new ReservationsCountCallback(this));
    }
  }

  final void showCardGalleryDefault()
  {
    showCardGallery(null);
  }

  /**
   * Shown instead of the loyalty card when there is no primary card; one RotateArrowClickListener
   * serves both the arrow trigger and the clickable registration row, so both react the same way.
   */
  private void addPromoCard()
  {
    ViewGroup cardsLayout = (ViewGroup) rootView.findViewById(ResourceIds.cardsLayout);
    if (cardsLayout.findViewById(ResourceIds.cardPromo) == null)
    {
      ViewGroup view_card_promo = (ViewGroup) LayoutInflater.from(rootView.getContext())
          .inflate(LayoutIds.view_card_promo, cardsLayout);

      RotateArrowClickListener advantageListener = new RotateArrowClickListener(this, view_card_promo);

      AdherateClickListener connectListener = new AdherateClickListener(this);

      view_card_promo.findViewById(ResourceIds.avantagelistTrigger).setOnClickListener(advantageListener);
      view_card_promo.findViewById(ResourceIds.layoutInsciptionLCAHClickable).setOnClickListener(advantageListener);

      view_card_promo.findViewById(ResourceIds.connectBtn).setOnClickListener(connectListener);

      ContentHelper.loadImageIntoViewWithMaxAge(this, CardImageUrls.getDefaultCardImage(),
          (ImageView) view_card_promo.findViewById(ResourceIds.cardVisu), 100L);
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {


    // setupView must run before anything that reads rootView, and the buttons are wired on the
    // same inflated layout.
    ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds.fragment_myaccount, container, false);

    updateTitle();

    setupView(layout);

    setupButtons(layout);

    return layout;
  }

  public void setCredentials(String email, String password)
  {
    pendingEmail = email;
    pendingPassword = password;
  }

  public void setNeedsReload(boolean needsReload)
  {
    this.needsReload = needsReload;
  }

  /**
   * Sends the account page view with the card list, primary card first and then the other cards;
   * the client type is B2B when the profile has a company id and B2C when that id is null or
   * empty. Without a cached profile, the same list is handed to TrackAccountPageListener to send
   * later. UserDataCache.getCards() must be non-null here, as showLoggedInState checks before
   * calling.
   */
  public void trackAccountPage()
  {
    ArrayList cards = new ArrayList();
    if (UserDataCache.getCards().getPrimaryCard() != null)
    {
      cards.add(UserDataCache.getCards().getPrimaryCard());
    }
    if (UserDataCache.getCards().getOtherCards() != null)
    {
      cards.addAll(UserDataCache.getCards().getOtherCards());
    }

    if (UserDataCache.getProfile() != null)
    {
      XitiTracker.trackPageDetailed(
          "mypage", "account", "mypage", null, null, null,
          AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCompanyId())
              ? ClientType.B2C
              : ClientType.B2B
          , cards, true, false, null, null, true, true, false
      );
    }
    else
    {
      UserDataCache.addProfileCallback(new TrackAccountPageListener(this, cards
      ));
    }
  }

  /**
   * Builds the card area from cached cards: the loyalty card when a primary card exists, else the
   * promo card, plus the other cards when that list is non-empty. Each add method skips work if
   * its view is already present. The screen may rotate freely only when the user has some card and
   * is otherwise locked to portrait, and this step is skipped when detached.
   */
  public void refreshAccountView()
  {
    if (UserDataCache.getCards().getPrimaryCard() != null)
    {
      addLoyaltyCard(UserDataCache.getCards().getPrimaryCard());
    }
    else
    {
      addPromoCard();
    }

    if ((UserDataCache.getCards().getOtherCards() != null) && (!UserDataCache.getCards().getOtherCards()
        .isEmpty()))
    {
      addAboCards(UserDataCache.getCards().getOtherCards());
    }

    hideLoading();

    if (getActivity() != null)
    {
      if (UserDataCache.hasAnyCard())
      {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }
      else
      {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }
  }

  public void onPause()
  {
    super.onPause();
    // Ends the tracker activity for this screen when it leaves the foreground.
    CapptainTracker.endActivity2(getActivity());
  }

  /**
   * Pending credentials come first: login runs with remember-me on and the fields are cleared, so
   * it happens once. Otherwise the logged-in or login view is chosen; when the user is signed out
   * and the cache is not initialized yet, the choice waits for AccountRefreshListener. An
   * OrientationRunnable is posted 1000 ms later in this branch, even after a ServiceException.
   */
  public void onResume()
  {
    super.onResume();
    if ((this.pendingEmail != null) && (this.pendingPassword != null))
    {
      login(new String(this.pendingEmail), new String(this.pendingPassword), true);
      this.pendingPassword = null;
      this.pendingEmail = null;
    }
    else
    {
      try
      {
        // A ServiceException here skips the rest of the block, including the user data refresh,
        // and its message is shown as a login error.
        if (AuthenticationManager.getInstance().isLoggedIn())
        {
          showLoggedInState();
          hideLoading();
        }
        else
        {
          XitiTracker.trackPage("connection", "account", "login", null, true);
          if (UserDataCache.initialized)
          {
            hideLoading();
            openLogin();
          }
          else
          {
            UserDataCache.addProfileCallback(new AccountRefreshListener(this));
          }
        }
        UserDataCache.refreshAll(getActivity());
      }
      catch (ServiceException e)
      {
        hideLoading();
        showLoginError(e.getMessage());
      }
      new Handler().postDelayed(new OrientationRunnable(this), 1000L);
    }
  }

  /**
   * Removes the disconnect button that showLoggedInState added; the host activity must be a
   * ContainerActivity.
   */
  public void onStop()
  {
    super.onStop();
    ((ContainerActivity) getActivity()).getHeaderView().hideDisconnect();
  }
}
