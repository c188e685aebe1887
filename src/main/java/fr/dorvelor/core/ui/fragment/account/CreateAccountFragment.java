/*
 * Drives the account sign-up form. createContentView inflates the layout and reads an optional
 * recipient; initViews then pre-fills fields and starts the civility and country lookups, and
 * setListeners wires the pickers and buttons. validateForm checks each field in turn, writing
 * every error into a text view beside its field but focusing only the first one that fails.
 * submitAccount shows the loading layer and hands the values to SessionManager; refreshLayout,
 * updateFormState or resetForm takes the layer away when its callback fires. The country choice is
 * held in countryInfo and selectedState, and updateCountryFields keeps these in step with the
 * state picker.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Recipient;
import fr.dorvelor.core.ui.fragment.LoadingFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.XitiTracker;
import fr.dorvelor.core.ui.widget.ArialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Account creation form. It validates input locally and then submits through SessionManager. A
 * Recipient passed in the "RECIPIENT" argument pre-fills the fields.
 */
public class CreateAccountFragment extends LoadingFragment {

    /**
     * Root of the inflated form. Every view lookup and the preferences context go through it, so
     * initViews must set it before any validation or error display.
     */
    ViewGroup hideError;
    Recipient recipient;
    /**
     * Code of the chosen state, where empty means none. An empty value fails validation only when
     * the chosen country has states.
     */
    String selectedState = "";
    /**
     * Chosen country, null until one is picked; while it stays null, validateForm reports the
     * country field as missing.
     */
    Country countryInfo;
    ArrayList itemList;
    HashMap paramMap;
    /**
     * Read in updateCountryFields: while it is null, an empty phone prefix field takes the
     * country's prefix.
     */
    CountryEntry stateList;
    /**
     * File and key of the flag that makes accepting the terms mandatory; a missing flag reads as
     * false.
     */
    private final String prefsName = "PREFS";
    private final String tceEnabledKey = "TCEENABLED";

    private void hideErrorView(int viewId) {
        TextView view = (TextView) hideError.findViewById(viewId);
        view.setVisibility(View.GONE);
    }

    /**
     * Puts errorText into the view errorViewId. Focus moves to focusViewId only when shouldFocus
     * is set and the id is not -1, which stands for no field to focus.
     */
    private void showFieldError(int focusViewId, int errorViewId, String errorText, boolean shouldFocus) {
        TextView view = (TextView) hideError.findViewById(errorViewId);
        view.setText(errorText);
        hideError.findViewById(errorViewId).setVisibility(View.VISIBLE);
        if (shouldFocus && focusViewId != -1) {
            View focusView = hideError.findViewById(focusViewId);
            focusView.clearFocus();
            focusView.requestFocus();
        }
    }

    /**
     * Shows a message without moving focus.
     */
    void showErrorMessage(int errorViewId, String errorText) {
        showFieldError(-1, errorViewId, errorText, false);
    }

    /**
     * The loading layer goes up before the request, and the callback keeps the email and password
     * alongside the response.
     */
    final void submitAccount(String email, String password, String salutation, String firstName, String lastName, String countryCode, String stateCode, String phonePrefix, String phoneNumber, boolean subscribeNewsletter, boolean subscribeSms, boolean acceptTerms) {
        showLoading();
        SessionManager.getInstance().registerAccount(email, password, salutation, firstName, lastName, countryCode, stateCode, phonePrefix, phoneNumber, subscribeNewsletter, subscribeSms, acceptTerms, new CreateAccountCallback(this, email, password));
    }

    /**
     * The form is ready once the civilities are in (or failed): the loading layer shown by default
     * goes away.
     */
    void refreshLayout() {
        hideLoading();
    }

    /**
     * Called once the terms check has set the checkbox's visibility.
     */
    void updateFormState() {
        hideLoading();
    }

    /**
     * After a failed submission the form stays as typed, with the loading layer of submitAccount
     * taken away.
     */
    void resetForm() {
        hideLoading();
    }

    /**
     * Uses the platform email pattern; matches() needs the whole string to fit, so surrounding
     * spaces make it fail.
     */
    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Checks every field even after a failure, so all errors show at once, and hides the error of
     * each field that passes. The running valid flag is passed as shouldFocus, so only the first
     * failure takes focus. With a bad password and an empty first name, the password field gets
     * focus while valid is still true, and the first-name error is only shown. The email check
     * always focuses on failure because it comes first.
     */
    final boolean validateForm(String email, String password, String firstName, String lastName, String countryCode, String phone, boolean subscribeNewsletter, boolean smsEnabled, boolean acceptTerms) {
        boolean valid = true;
        if (!isValidEmail(email)) {
            showFieldError(ResourceIds.mailField, ResourceIds.mailFieldError, getString(ResourceIds2.createAccount_error_email_invalid), true);
            valid = false;
        } else {
            hideErrorView(ResourceIds.mailFieldError);
        }
        if (!isValidPassword(password)) {
            showFieldError(ResourceIds.passwordField, ResourceIds.passwordFieldError, getString(ResourceIds2.createAccount_error_password_invalid), valid);
            valid = false;
        } else {
            hideErrorView(ResourceIds.passwordFieldError);
        }
        if (AppUtils.isNullOrEmpty(firstName)) {
            showFieldError(ResourceIds.firstnameField, ResourceIds.firstnameFieldError, String.format(getString(ResourceIds2.createAccount_error_field_empty), getString(ResourceIds2.createAccount_firstname_label)), valid);
            valid = false;
        } else {
            hideErrorView(ResourceIds.firstnameFieldError);
        }
        if (AppUtils.isNullOrEmpty(lastName)) {
            showFieldError(ResourceIds.secondnameField, ResourceIds.secondnameFieldError, String.format(getString(ResourceIds2.createAccount_error_field_empty), getString(ResourceIds2.createAccount_lastname_label)), valid);
            valid = false;
        } else {
            hideErrorView(ResourceIds.secondnameFieldError);
        }
        if (countryInfo == null) {
            showFieldError(ResourceIds.secondnameField, ResourceIds.countrySpinnerError, String.format(getString(ResourceIds2.createAccount_error_field_empty), getString(ResourceIds2.createAccount_country_label)), valid);
            valid = false;
        } else {
            hideErrorView(ResourceIds.countrySpinnerError);
        }
        // A state is required only for a country that lists states; in every other case a stale
        // state error is hidden.
        if (countryInfo != null && countryInfo.states != null && !countryInfo.states.isEmpty() && AppUtils.isNullOrEmpty(selectedState)) {
            showFieldError(ResourceIds.secondnameField, ResourceIds.stateSpinnerError, String.format(getString(ResourceIds2.createAccount_error_field_empty), getString(ResourceIds2.createAccount_state_label)), valid);
            valid = false;
        } else {
            hideErrorView(ResourceIds.stateSpinnerError);
        }
        // A phone number is required only when the SMS option is checked.
        if (smsEnabled && AppUtils.isNullOrEmpty(phone)) {
            showFieldError(ResourceIds.phoneNbField, ResourceIds.phoneFieldError, getString(ResourceIds2.createAccount_error_telephone_invalid), valid);
            valid = false;
        } else {
            hideErrorView(ResourceIds.phoneFieldError);
        }
        SharedPreferences prefs = hideError.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Terms acceptance is checked only when the stored flag is true.
        if (prefs.getBoolean(tceEnabledKey, false) && !acceptTerms) {
            showFieldError(ResourceIds.tceCheckBox, ResourceIds.tceCheckError, getString(ResourceIds2.createAccount_error_cgu), valid);
            valid = false;
        } else {
            hideErrorView(ResourceIds.tceCheckError);
        }
        return valid;
    }

    /**
     * Pre-fills only the fields for which the recipient has non-null values, and starts a country
     * lookup only when the recipient names a country. The civility lookup starts on every call,
     * with or without a recipient.
     */
    private void initViews(ViewGroup viewGroup) {
        hideError = viewGroup;
        if (recipient != null) {
            if (recipient.getPhonePrefix() != null) {
                ((ArialTextView) hideError.findViewById(ResourceIds.phonePreField)).setText(recipient.getPhonePrefix());
            }
            if (recipient.getCountry() != null) {
                SessionManager moduleAccount = SessionManager.getInstance();
                StateLoadCallback cb = new StateLoadCallback(this, viewGroup);
                moduleAccount.fetchCountryInfos(cb);
            }
            if (recipient.getEmail() != null) {
                ((EditText)hideError.findViewById(ResourceIds.mailField)).setText(recipient.getEmail());
            }
            if (recipient.getFirstName() != null) {
                EditText firstnameField = (EditText)hideError.findViewById(ResourceIds.firstnameField);
                firstnameField.setText(recipient.getFirstName());
            }
            if (recipient.getLastName() != null) {
                ((EditText)hideError.findViewById(ResourceIds.secondnameField)).setText(recipient.getLastName());
            }
            if (recipient.getPhoneNumber() != null) {
                ((EditText)hideError.findViewById(ResourceIds.phoneNbField)).setText(recipient.getPhoneNumber());
            }
        }
        ((TextView)hideError.findViewById(ResourceIds.asteriskTxt1)).append(" *");
        ((TextView)hideError.findViewById(ResourceIds.asteriskTxt2)).append(" *");
        ((TextView)hideError.findViewById(ResourceIds.asteriskTxt3)).append(" *");
        ((TextView)hideError.findViewById(ResourceIds.asteriskTxt4)).append(" *");
        ((TextView)hideError.findViewById(ResourceIds.stateTitle)).append(" *");
        CheckBox smsCheckbox = (CheckBox)hideError.findViewById(ResourceIds.smsCheckBox);
        PhoneRequiredCheckListener listener = new PhoneRequiredCheckListener(this);
        smsCheckbox.setOnCheckedChangeListener(listener);
        TextView tceLabel = (TextView)viewGroup.findViewById((ResourceIds.tceLibelle));
        // The label's current text is wrapped in an underline tag and parsed as HTML, so any
        // markup characters it holds are read as markup too.
        Spanned underlinedText = Html.fromHtml("<u>" + tceLabel.getText() + "</u>");
        tceLabel.setText(underlinedText);
        SessionManager accountModule = SessionManager.getInstance();
        CivilitySpinnerCallback civilityCallback = new CivilitySpinnerCallback(this, viewGroup);
        accountModule.fetchCivilities(civilityCallback);
    }

    private void setListeners(ViewGroup viewGroup) {
        View countrySpinner = viewGroup.findViewById(ResourceIds.countrySpinner);
        countrySpinner.setOnClickListener(new CountryPickerClickListener(this, viewGroup));
        View phonePrefix = viewGroup.findViewById(ResourceIds.phonePreField);
        phonePrefix.setOnClickListener(new PhonePrefixClickListener2(this, viewGroup));
        View createBtn = viewGroup.findViewById(ResourceIds.createBtn);
        createBtn.setOnClickListener(new SubmitClickListener(this));
        View tceButton = viewGroup.findViewById((ResourceIds.tceLibelle));
        tceButton.setOnClickListener(new ActionClickListener(this));
    }

    private boolean isValidPassword(String password) {
        // at least six characters, containing both a letter and a digit
        Pattern pattern = Pattern.compile("(([a-zA-Z].*[0-9])|([0-9].*[a-zA-Z]))");
        // find() searches anywhere in the string for an ASCII letter followed later by a digit, or
        // the reverse. "abc123" and "1a2345" pass. "abcdef" fails with no digit, "123456" with no
        // letter, "é12345" with no ASCII letter, and "ab1" because it is too short.
        return password.length() >= 6 && pattern.matcher(password).find();
    }

    private void updateTitle() {
        getController().setTitle(getString(ResourceIds2.createAccount_navBar_label));
    }

    @Override
    protected AnalyticsEvent getTrackingAction() {
        return AnalyticsEvent.ACT_COMPTE_CREATION;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        XitiTracker.trackPage("connection", "account", "signup", null, true);
        View createView = layoutInflater.inflate(LayoutIds.fragment_createaccount, viewGroup, false);
        ViewGroup selectedView = (ViewGroup)createView;
        // The recipient is read before initViews, which pre-fills from it; without the argument
        // the form starts empty.
        if (this.getArguments() != null && this.getArguments().containsKey("RECIPIENT")) {
            recipient = (Recipient) this.getArguments().getSerializable("RECIPIENT");
        }
        updateTitle();
        // initViews runs first because it stores the view group in hideError, which every later
        // lookup uses.
        initViews(selectedView);
        setListeners(selectedView);
        return selectedView;
    }

    /**
     * Copies the chosen country into the form, so countryInfo must be non-null. The phone prefix
     * is filled only when stateList is null and the prefix field is empty, which keeps any prefix
     * typed by the user or pre-filled from the recipient.
     */
    public void updateCountryFields(ViewGroup view) {
        ((TextView) view.findViewById(ResourceIds.countrySpinner)).setText(countryInfo.name);
        if (stateList == null && AppUtils.isNullOrEmpty(((TextView) view.findViewById(ResourceIds.phonePreField)).getText().toString())) {
            ((TextView) view.findViewById(ResourceIds.phonePreField)).setText(countryInfo.prefix);
        }
        // A country with states shows the state picker. Otherwise the picker is hidden, emptied
        // and made unclickable, and selectedState is cleared, so switching from a country with
        // states to one without drops the earlier state.
        if (countryInfo.states != null && !countryInfo.states.isEmpty()) {
            view.findViewById(ResourceIds.stateTitle).setVisibility(View.VISIBLE);
            view.findViewById(ResourceIds.stateSpinner).setVisibility(View.VISIBLE);
            view.findViewById(ResourceIds.stateSpinner).setOnClickListener(new StatePickerClickListener2(this, view));
        } else {
            view.findViewById(ResourceIds.stateTitle).setVisibility(View.GONE);
            TextView stateSpinner = (TextView)view.findViewById(ResourceIds.stateSpinner);
            stateSpinner.setVisibility(View.GONE);
            stateSpinner.setText("");
            stateSpinner.setOnClickListener(null);
            selectedState = "";
        }
    }
}
