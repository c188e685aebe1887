/*
 * Robolectric tests of the account screen opened from the menu, run against the local server, plus
 * static helpers that the account form tests reuse. restart and loggedOut reset the singletons,
 * caches and cookie stores that keep a login between tests; accountScreen opens the screen after a
 * full log-out, and logIn fills and submits its form. Results are read from layout visibility,
 * shown texts, the session and authentication managers, the user data cache and the cookie stores.
 * texts and menu flatten view trees into "|"-joined strings so tests can check them with contains.
 */
package fr.dorvelor.core.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.a.service.HttpService;
import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.ErrorMessages;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.CardGalleryActivity;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account screen from the menu against the local server: log in (empty field, wrong password,
 * offline), overview, card gallery, remember me across a restart, forgotten password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /** What a restart of the app drops: the login, the HTTP cookies, the cached user data. */
    public static void restart() {
        // The static instance field is nulled by reflection; the web view's CookieManager is left
        // untouched, which rememberedLoginSurvivesARestart relies on.
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        AuthenticationManager.getInstance().clearSession();
        // HttpService's own cookie store, separate from the web view's CookieManager.
        HttpService.cookieStore.clear();
        UserDataCache.clearUserData();
        UserDataCache.clearReservations();
    }

    /** A restart with no remembered login either (the web view's cookie store outlives a restart). */
    public static void loggedOut() {
        // A null callback means nothing waits for the removal to finish.
        CookieManager.getInstance().removeAllCookies(null);
        restart();
    }

    static ContainerActivity accountScreen() throws Exception {
        loggedOut();
        ContainerActivity activity = TestApp.start(null);
        // Index 7 of the menu opens the account screen.
        TestApp.tapMenuEntry(activity, 7);
        TestApp.settle(1000);
        return activity;
    }

    static ContainerActivity logIn(String email, String password, boolean remember) throws Exception {
        ContainerActivity activity = accountScreen();
        ((EditText) activity.findViewById(R.id.mailField)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordField)).setText(password);
        // performClick toggles the box, so it is clicked once and only when remembering is wanted.
        if (remember) {
            activity.findViewById(R.id.rememberCheckBox).performClick();
        }
        activity.findViewById(R.id.connectBtn).performClick();
        // The activity is returned whether or not the login succeeded; callers check which layout
        // is showing.
        TestApp.settle(2500);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown under a view, joined by "|". */
    static String texts(View view) {
        // A view that is not visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Any TextView, buttons and edit fields included, adds its text and a "|": a row with
        // labels "A" and "B" gives "A|B|".
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        // Only ViewGroups are walked, depth first, with children taken in order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The menu's rows as its adapter gives them. */
    static String menu(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.menu_listView);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built fresh from the adapter, so entries out of sight are included.
            all.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return all.toString();
    }

    @Test
    public void emptyFieldShowsTheWrongLoginMessageWithoutACall() throws Exception {
        ContainerActivity activity = accountScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notLoggedLayout).getVisibility());
        ((EditText) activity.findViewById(R.id.mailField)).setText("marie.durand@mail.example");
        // The password field is left empty.
        activity.findViewById(R.id.connectBtn).performClick();

        // Shown at once, before any answer could come back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginErrorTxtView).getVisibility());
        assertEquals(activity.getString(R.string.login_connection_error_wrongLoginOrPassword), text(activity, R.id.loginErrorTxtView));
        TestApp.settle(1000);
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        // Paris2023 differs from Paris2024, the password that logs this user in below.
        ContainerActivity activity = logIn("marie.durand@mail.example", "Paris2023", false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginErrorTxtView).getVisibility());
        assertEquals(ErrorMessages.getErrorMessage(activity, ResponseType.AUTH_FAILED), text(activity, R.id.loginErrorTxtView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notLoggedLayout).getVisibility());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void offlineLoginShowsTheNetworkDialog() throws Exception {
        ContainerActivity activity = accountScreen();
        // A null active network makes the shadow connectivity manager report no connection; both
        // login fields are empty, yet the dialog shown is the network one.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.connectBtn).performClick();
        TestApp.settle(300);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.accor_resa_error_networkunavailable), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void loginShowsTheOverviewAndPullRefreshesIt() throws Exception {
        ContainerActivity activity = logIn("marie.durand@mail.example", "Paris2024", false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.loggedInLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disconnectBtn).getVisibility());
        assertTrue(text(activity, R.id.welcomeTxtView).contains("Marie Durand,\n"));
        // Reservation and favourite counts are appended to the button labels in parentheses.
        assertTrue(text(activity, R.id.myResasBtn).endsWith("(2)"));
        assertTrue(text(activity, R.id.myFavsBtn).endsWith("(1)"));
        assertEquals("8120", text(activity, R.id.pointNbTxtView));
        assertEquals("GOLD", text(activity, R.id.statusTxtView));
        // The subscription cards block lists this card number among its visible texts.
        assertTrue(texts(activity.findViewById(R.id.abosCardsLayout)).contains("3082011000077777"));
        assertTrue(menu(activity).contains("Marie Durand"));

        // A pull down the scroll view from its top: down, past the header's height, up.
        AccountFragment fragment = (AccountFragment) activity.getCurrentFragment();
        fragment.scrollView.getRefreshableView().scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        fragment.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Fourteen moves from y 150 to 800 in steps of 50, each timed y ms after the down at y
        // 100, a 700 px drag in all.
        for (int y = 150; y <= 800; y += 50) {
            fragment.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        fragment.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        // Refreshing is checked right after release, before any settle.
        assertTrue(fragment.scrollView.isRefreshing());
        TestApp.settle(2500);
        assertFalse(fragment.scrollView.isRefreshing());
        // After the refresh the overview still shows the same 8120 points.
        assertEquals("8120", text(activity, R.id.pointNbTxtView));
    }

    @Test
    public void loyaltyCardOpensTheCardGallery() throws Exception {
        ContainerActivity activity = logIn("marie.durand@mail.example", "Paris2024", false);
        activity.findViewById(R.id.cardsLayout).performClick();

        // The tap starts the gallery by intent, which the shadow records instead of launching; the
        // intent carries the card number as CARD_NB.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("3081031000012345", gallery.getStringExtra("CARD_NB"));
        // The gallery is then built from that same intent to check what it displays.
        CardGalleryActivity cards = Robolectric.buildActivity(CardGalleryActivity.class, gallery).setup().get();
        TestApp.settle(1000);
        assertTrue(texts(cards.getWindow().getDecorView()).contains("Marie Durand|3081031000012345|"));
    }

    @Test
    public void rememberedLoginSurvivesARestart() throws Exception {
        logIn("tom.smith@mail.example", "London1", true);
        // restart keeps the web view's cookies, unlike loggedOut.
        restart();

        // The authentication deep link opens the account screen, logged in again once the settle
        // is over.
        ContainerActivity activity = TestApp.start("authentication");
        TestApp.settle(1000);
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loggedInLayout).getVisibility());
        assertTrue(text(activity, R.id.welcomeTxtView).contains("Tom Smith"));
    }

    @Test
    public void forgottenPasswordOpensThePasswordPage() throws Exception {
        ContainerActivity activity = accountScreen();
        activity.findViewById(R.id.forgotLink).performClick();
        TestApp.settle(1000);

        ResaWebViewFragment page = (ResaWebViewFragment) activity.getCurrentFragment();
        String url = shadowOf((WebView) ReflectionHelpers.getField(page, "webView")).getLastLoadedUrl();
        assertTrue(url, url.contains("/lien_externe.svlt?goto=password_lost"));
        // A real HTTP request to the loaded URL must answer 200, so the page exists on the local
        // server.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void logoutClearsTheAccountAndBringsTheFormBack() throws Exception {
        ContainerActivity activity = logIn("tom.smith@mail.example", "London1", false);
        activity.findViewById(R.id.disconnectBtn).performClick();
        TestApp.settle(1500);

        // Log-out is checked at each layer: the session, the service ticket, the cached profile,
        // then the screen's layouts and the menu.
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertNull(AuthenticationManager.getInstance().getServiceTicket());
        assertNull(UserDataCache.getProfile());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notLoggedLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loggedInLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.disconnectBtn).getVisibility());
        assertFalse(menu(activity).contains("Tom Smith"));
    }
}
