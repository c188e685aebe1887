/*
 * Robolectric tests of the account forms, driven through their views against the local server and
 * judged by the fragment left on screen, the error lines shown and the texts displayed. Creation
 * tests start at the account creation deep link through creationForm, which logs out and fills the
 * common fields, then set the password and country and tap create; enrolment and my-information
 * tests log in first with AccountFragmentTest.logIn. The country, state and phone prefix pickers
 * open as their own screen; pick types an optional search, taps the wanted row and returns every
 * row's text, so filtering and sort order can be asserted before the form comes back filled.
 */
package fr.dorvelor.core.ui.fragment.account;

import static fr.dorvelor.core.ui.fragment.account.AccountFragmentTest.logIn;
import static fr.dorvelor.core.ui.fragment.account.AccountFragmentTest.loggedOut;
import static fr.dorvelor.core.ui.fragment.account.AccountFragmentTest.text;
import static fr.dorvelor.core.ui.fragment.account.AccountFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.hotel.api.config.AppConfig;
import com.hotel.api.config.HostSetting;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account forms against the local server: create an account, the country, state and phone
 * prefix pickers, loyalty enrolment, my information.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {

    /**
     * Looks the id up in the whole activity, so it reaches any field on screen, not only those of
     * the current fragment.
     */
    static void type(ContainerActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The account creation form from its deep link, filled but for the password and the country. */
    static ContainerActivity creationForm(String email) throws Exception {
        // Clears any earlier login and all cookies first, so each creation starts without a
        // session.
        loggedOut();
        ContainerActivity activity = TestApp.start("accountcreation");
        type(activity, R.id.mailField, email);
        type(activity, R.id.firstnameField, "Anna");
        type(activity, R.id.secondnameField, "Berg");
        ((CheckBox) activity.findViewById(R.id.tceCheckBox)).setChecked(true);
        return activity;
    }

    /** Types into the open picker's search field and taps the row showing this text. */
    static String pick(ContainerActivity activity, int searchField, String search, String row) throws Exception {
        // The picker is the current fragment, opened by the tap the caller made just before.
        View picker = activity.getCurrentFragment().getView();
        // A null search skips typing and leaves the list unfiltered; searchField is then never
        // looked up.
        if (search != null) {
            ((EditText) picker.findViewById(searchField)).setText(search);
        }
        ListView list = (ListView) picker.findViewById(R.id.listView);
        StringBuilder rows = new StringBuilder();
        int picked = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // texts ends each shown label with "|", so a one-label row showing France reads
            // "France|", which is why row + "|" is the comparison.
            String shown = texts(list.getAdapter().getView(i, null, list));
            rows.append(shown);
            // Every row is read even after a match, to build the returned listing; the last
            // matching row wins, and picked stays -1 when none matches.
            picked = shown.equals(row + "|") ? i : picked;
        }
        // The row's position is passed as its item id too.
        list.performItemClick(list.getAdapter().getView(picked, null, list), picked, picked);
        TestApp.settle(800);
        // Returns the rows as listed before the tap, for example "United Kingdom|United States|"
        // after a search for "united".
        return rows.toString();
    }

    @Test
    public void createdAccountIsLoggedInAndRemembered() throws Exception {
        ContainerActivity activity = creationForm("anna.berg@mail.example");
        Spinner civility = (Spinner) activity.findViewById(R.id.civilSpinner);
        // Three civility choices; selecting index 1 takes the second.
        assertEquals(3, civility.getCount());
        civility.setSelection(1);
        type(activity, R.id.passwordField, "Berg2025");
        activity.findViewById(R.id.countrySpinner).performClick();
        TestApp.settle(800);
        // Searching "fra" and taking France sets the country, which creationForm leaves empty.
        pick(activity, R.id.destiField, "fra", "France");
        ((CheckBox) activity.findViewById(R.id.smsCheckBox)).setChecked(true);
        // The SMS opt-in box is checked together with a phone number.
        type(activity, R.id.phoneNbField, "612000000");
        activity.findViewById(R.id.createBtn).performClick();
        TestApp.settle(3000);

        assertTrue(activity.getCurrentFragment() instanceof AccountFragment);
        assertTrue(text(activity, R.id.welcomeTxtView).contains("Anna Berg"));
        // Being remembered is checked in the web view's cookie store: the routed authentication
        // URL must hold a CASTGC cookie, which loggedOut clears and restart keeps.
        assertTrue(CookieManager.getInstance().getCookie(HostSetting.route(AppConfig.getAuthenticationUrl())).contains("CASTGC="));
    }

    @Test
    public void shortPasswordIsRefused() throws Exception {
        ContainerActivity activity = creationForm("short.password@mail.example");
        // Five characters; the form stays on CreateAccountFragment and shows its password error
        // line with the invalid-password text.
        type(activity, R.id.passwordField, "abc12");
        activity.findViewById(R.id.createBtn).performClick();
        TestApp.settle(500);

        assertTrue(activity.getCurrentFragment() instanceof CreateAccountFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.passwordFieldError).getVisibility());
        assertEquals(activity.getString(R.string.createAccount_error_password_invalid), text(activity, R.id.passwordFieldError));
    }

    @Test
    public void refusedCreationShowsTheMessage() throws Exception {
        // This address logs in on its own in AccountFragmentTest; here the creation is refused and
        // the generic unknown-error text appears in the form's web service error line.
        ContainerActivity activity = creationForm("marie.durand@mail.example");
        type(activity, R.id.passwordField, "Berg2025");
        activity.findViewById(R.id.countrySpinner).performClick();
        TestApp.settle(800);
        // The country is picked from the full list, with no search typed.
        pick(activity, R.id.destiField, null, "France");
        activity.findViewById(R.id.createBtn).performClick();
        TestApp.settle(1500);

        assertTrue(activity.getCurrentFragment() instanceof CreateAccountFragment);
        assertEquals(activity.getString(R.string.webview_error_unknown_message), text(activity, R.id.webserviceErrorTxtView));
    }

    @Test
    public void pickersFilterSortAndFillTheForm() throws Exception {
        ContainerActivity activity = creationForm("pickers@mail.example");
        activity.findViewById(R.id.countrySpinner).performClick();
        TestApp.settle(800);
        // Searching "united" leaves two rows in alphabetical order; picking United States also
        // fills the phone prefix with 1, shown without a plus sign.
        assertEquals("United Kingdom|United States|", pick(activity, R.id.destiField, "united", "United States"));
        assertEquals("United States", text(activity, R.id.countrySpinner));
        assertEquals("1", text(activity, R.id.phonePreField));

        activity.findViewById(R.id.stateSpinner).performClick();
        TestApp.settle(800);
        // After United States, the state picker, opened without a search, lists these three states
        // in order.
        assertEquals("California|New York|Texas|", pick(activity, 0, null, "New York"));
        assertEquals("New York", text(activity, R.id.stateSpinner));

        activity.findViewById(R.id.phonePreField).performClick();
        TestApp.settle(800);
        // A "+44" search leaves one row; the prefix field then shows 44, and the picker hands back
        // to the creation form.
        assertEquals("(+44) United Kingdom|", pick(activity, R.id.phonePrefixField, "+44", "(+44) United Kingdom"));
        assertEquals("44", text(activity, R.id.phonePreField));
        assertTrue(activity.getCurrentFragment() instanceof CreateAccountFragment);
    }

    @Test
    public void enrolmentFromThePromoCard() throws Exception {
        ContainerActivity activity = logIn("lea.martin@mail.example", "Lyon2025", false);
        View promo = activity.findViewById(R.id.cardPromo);
        // The trigger expands the card's list of advantages; connectBtn then opens the enrolment
        // form.
        promo.findViewById(R.id.avantagelistTrigger).performClick();
        assertEquals(View.VISIBLE, promo.findViewById(R.id.cardadvantageListLayout).getVisibility());
        promo.findViewById(R.id.connectBtn).performClick();
        TestApp.settle(1500);

        assertTrue(activity.getCurrentFragment() instanceof LcahEnrolmentFragment);
        // The enrolment form comes prefilled for this user, with a professional address block
        // holding street, city and country.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adressProLayout).getVisibility());
        assertEquals("8 quai Saint-Antoine", text(activity, R.id.adressField));
        assertEquals("Lyon", text(activity, R.id.adressCityField));
        assertEquals("France", text(activity, R.id.countrySpinner));
        // Validating without the terms box shows its error straight away, with no settle in
        // between.
        activity.findViewById(R.id.validateBtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tceCheckError).getVisibility());

        ((CheckBox) activity.findViewById(R.id.tceCheckBox)).setChecked(true);
        activity.findViewById(R.id.validateBtn).performClick();
        TestApp.settle(2000);
        // A welcome panel follows a successful enrolment, and its OK button leads back to the
        // account screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcomeLayout).getVisibility());
        activity.findViewById(R.id.OkBtn).performClick();
        TestApp.settle(2500);
        assertTrue(activity.getCurrentFragment() instanceof AccountFragment);
        // The new member starts with 0 points, and the promo card no longer shows its join button.
        assertEquals("0", text(activity, R.id.pointNbTxtView));
        assertFalse(activity.findViewById(R.id.cardPromo).findViewById(R.id.connectBtn).isShown());
    }

    @Test
    public void promoCodeFromALinkIsPrefilled() throws Exception {
        // Logging in gives the session; its activity is dropped and a new one starts from the join
        // link, whose code_promo query value fills the promo field.
        logIn("tom.smith@mail.example", "London1", false);
        ContainerActivity activity = TestApp.start("user/joinLCAH?code_promo=WELCOME10");

        assertTrue(activity.getCurrentFragment() instanceof LcahEnrolmentFragment);
        assertEquals("WELCOME10", text(activity, R.id.codePromoEditTxt));
    }

    @Test
    public void myInformationSavesWhatChanged() throws Exception {
        ContainerActivity activity = logIn("paul.bernard@mail.example", "Nantes44", false);
        activity.findViewById(R.id.myInfosBtn).performClick();
        TestApp.settle(1000);
        // The name line joins civility, first name and last name.
        assertEquals("Mr Paul Bernard", text(activity, R.id.nameTxtView));
        // Nothing changed: back without a call.
        activity.findViewById(R.id.validateBtn).performClick();
        assertTrue(activity.getCurrentFragment() instanceof AccountFragment);

        activity.findViewById(R.id.myInfosBtn).performClick();
        TestApp.settle(1000);
        // Tapping the name and address blocks opens their edit fields, where civility again offers
        // three choices.
        activity.findViewById(R.id.nameContainer).performClick();
        activity.findViewById(R.id.adressContainer).performClick();
        TestApp.settle(1000);
        assertEquals(3, ((Spinner) activity.findViewById(R.id.civilSpinner)).getCount());
        type(activity, R.id.firstnameField, "Pierre");
        type(activity, R.id.adressCityField, "Saint-Nazaire");
        // Only the first name and the city differ from the loaded profile.
        activity.findViewById(R.id.validateBtn).performClick();
        TestApp.settle(2000);
        // Back on the account screen, the welcome line already carries the new first name.
        assertTrue(text(activity, R.id.welcomeTxtView).contains("Pierre Bernard"));

        activity.findViewById(R.id.myInfosBtn).performClick();
        TestApp.settle(1500);
        // Reopening shows the saved city next to the postcode kept from before.
        assertTrue(text(activity, R.id.adressTxtView).contains("44000 Saint-Nazaire"));
        activity.findViewById(R.id.changePassBtn).performClick();
        TestApp.settle(800);
        ResaWebViewFragment page = (ResaWebViewFragment) activity.getCurrentFragment();
        // The fragment's webView field is read by reflection; the change-password button opens a
        // web page with goto=change_password rather than a native form.
        assertTrue(shadowOf((WebView) ReflectionHelpers.getField(page, "webView")).getLastLoadedUrl().contains("goto=change_password"));
    }

    @Test
    public void myInformationShowsTheServersFieldError() throws Exception {
        ContainerActivity activity = logIn("paul.bernard@mail.example", "Nantes44", false);
        activity.findViewById(R.id.myInfosBtn).performClick();
        TestApp.settle(1000);
        activity.findViewById(R.id.adressContainer).performClick();
        // A city name this long draws a field error from the server: the form stays open and shows
        // the city field's error line.
        type(activity, R.id.adressCityField, "Saint-Nazaire-sur-Loire-et-sur-la-mer-en-Loire-Atlantique-France");
        activity.findViewById(R.id.validateBtn).performClick();
        TestApp.settle(1500);

        assertTrue(activity.getCurrentFragment() instanceof MyInfosFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adressCityFieldError).getVisibility());
    }
}
