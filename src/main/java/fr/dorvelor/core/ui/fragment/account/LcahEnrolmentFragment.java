/*
 * Builds and drives the enrolment form: createContentView inflates the layout, binds the click
 * listeners, then prefills the form from the cached profile or fetches professional information
 * first when none is cached. Helper listener classes in this package write back into the
 * package-visible fields rootView, country, countryCode and stateCode, and call the view helpers
 * for the address toggle, state field and errors. validateFields checks the mandatory inputs,
 * enroll sends the request, and EnrolmentCallback swaps the form for a welcome layout on success.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.HotelSummary;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.LoadingFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.HashMap;

public class LcahEnrolmentFragment extends LoadingFragment
{
	/**
	 * Root of the inflated form, assigned in setupViews; the listeners and callbacks look up views
	 * through it, so it is null until createContentView has run.
	 */
	ViewGroup rootView;

	/**
	 * Both start empty and hold the codes of the current selection; fillAddress and the pickers
	 * set them, and setupStateSpinner empties stateCode when a country has no states.
	 */
	String countryCode = "";
	String stateCode = "";

	/**
	 * Set only by CountrySelectedListener; validateFields reads its states to decide whether a
	 * state is mandatory.
	 */
	Country country;//used for country picker

	/**
	 * Preferences file and key read by validateFields: the key the account creation writes; only
	 * a stored false makes the terms checkbox optional.
	 */
	private final String prefsName = "PREFS";
	private final String tceDisabledKey = "TCEENABLED";

	private void hideError(int resId)
	{
		TextView errorTxt = (TextView) rootView.findViewById(resId);
		errorTxt.setVisibility(View.GONE);
	}

	/**
	 * Fills the error text, makes it visible and requests focus on that error view itself;
	 * EnrolmentCallback uses it for the web service error.
	 */
	void showError(int resId, String message)
	{
		TextView errorTxt = (TextView) rootView.findViewById(resId);
		errorTxt.setText(message);
		rootView.findViewById(resId).setVisibility(View.VISIBLE);
		rootView.findViewById(resId).requestFocus();
	}

	/**
	 * Like showError, but focus goes to focusId, which validateFields passes as the empty input
	 * field.
	 */
	private void showErrorAt(int resId, String message, int focusId)
	{
		TextView errorTxt = (TextView) rootView.findViewById(resId);
		errorTxt.setText(message);
		rootView.findViewById(resId).setVisibility(View.VISIBLE);
		rootView.findViewById(focusId).requestFocus();
	}

	/**
	 * Needs the toggle listeners already bound, because it chooses the personal or professional
	 * address mode by simulating a click on the matching button.
	 */
	private void setupViews(ViewGroup rootLayout)
	{
		rootView = rootLayout;

		((TextView) rootView.findViewById(ResourceIds.asteriskTxt1)).append(" *");
		((TextView) rootView.findViewById(ResourceIds.asteriskTxt2)).append(" *");
		((TextView) rootView.findViewById(ResourceIds.asteriskTxt3)).append(" *");
		((TextView) rootView.findViewById(ResourceIds.asteriskTxt4)).append(" *");

		((CheckBox) rootView.findViewById(ResourceIds.smsCheckBox)).setOnCheckedChangeListener(new PhoneAsteriskListener(this));

		// With a cached profile, a non-empty company name selects the professional mode and the
		// form is filled at once; otherwise ProfileLoadCallback makes the same choice from fetched
		// professional information and then calls loadProfile.
		if (UserDataCache.getProfile() != null)
		{
			if (!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCompanyName()))
			{
				// if there is a currency defined in profile info, its a pro
				rootLayout.findViewById(ResourceIds.adressProBtn).performClick();
			}
			else
			{
				rootLayout.findViewById(ResourceIds.adressPersoBtn).performClick();
			}
			loadProfile();
		}
		else
		{
			SessionManager.getInstance().fetchProfessionalInformation(new ProfileLoadCallback(this, rootLayout));
		}

		TextView tceLibelle = (TextView) rootLayout.findViewById(ResourceIds.tceLibelle);
		// Wraps the current label text in u tags so it renders underlined, as the tappable link
		// handled by TceLinkListener.
		tceLibelle.setText(Html.fromHtml("<u>" + tceLibelle.getText() + "</u>"));

		AppConfig.refreshMarketingParams(getActivity());

		// populate promo field as needed
		SharedPreferences pSharedPref = getActivity().getSharedPreferences("PARAMS", Context.MODE_PRIVATE);
		long todayMillis = ContainerActivity.getTodayMillis();
		// A stored promo code is prefilled only when both its start time and its validity in days
		// were saved; the -1 defaults mark a missing value.
		long lastCodePromoMillis = pSharedPref.getLong("START_TIME_CODEPROMO", -1);
		int nbDaysValid = pSharedPref.getInt("NB_JOURS_VALIDITE_CODEPROMO", -1);

		if (lastCodePromoMillis >= 0 && nbDaysValid >= 0)
		{
			// The millisecond gap is divided by 86,400,000 in long arithmetic, so partial days are
			// dropped before the cast: 36 hours ago gives 1 day and passes with 1 valid day, while
			// 48 hours gives 2 and fails.
			if ((double) ((todayMillis - lastCodePromoMillis) / (1000 * 60 * 60 * 24)) <= nbDaysValid)
			{
				((EditText) rootLayout.findViewById(ResourceIds.codePromoEditTxt)).setText(pSharedPref.getString("code_promo", ""));
			}
		}

	}

	/**
	 * Unselected look for an address toggle button, with the band colour from resources and black
	 * text; applyInverseBandStyle gives the selected look.
	 */
	void applyBandStyle(TextView bandTV)
	{
		bandTV.setBackgroundColor(getResources().getColor(ColorResourceIds.care_bandeau_back_color2));
		bandTV.setTextColor(Color.BLACK);
	}

	/**
	 * Text fields are overwritten only by non-empty profile values, but the country text,
	 * countryCode and phone prefix are always set, even to empty values. The state is filled only
	 * when the profile has a state code, and a country info request then lets ProfileFetchCallback
	 * install the state picker for that country.
	 */
	void fillAddress(HotelSummary address)
	{
		if (!AppUtils.isNullOrEmpty(address.getAddress1()))
			((TextView) rootView.findViewById(ResourceIds.adressField)).setText(address.getAddress1());
		if (!AppUtils.isNullOrEmpty(address.getAddress2()))
			((TextView) rootView.findViewById(ResourceIds.adress2Field)).setText(address.getAddress2());
		if (!AppUtils.isNullOrEmpty(address.getZipCode()))
			((TextView) rootView.findViewById(ResourceIds.adressCPField)).setText(address.getZipCode());// zipcode
		if (!AppUtils.isNullOrEmpty(address.getCity()))
			((TextView) rootView.findViewById(ResourceIds.adressCityField)).setText(address.getCity());// city
		if (!AppUtils.isNullOrEmpty(address.getPhoneNumber()))
			((TextView) rootView.findViewById(ResourceIds.phoneNbField)).setText(address.getPhoneNumber());// phone

		// country and state
		String countryName = address.getCountry();
		((TextView) rootView.findViewById(ResourceIds.countrySpinner)).setText(countryName);
		countryCode = address.getCountryCode();

		if (!AppUtils.isNullOrEmpty(address.getStateCode()))
		{
			stateCode = address.getStateCode();
			((TextView) rootView.findViewById(ResourceIds.stateSpinner)).setText(address.getState());
			showStateField(rootView);

			// fetching states
			SessionManager.getInstance().fetchCountryInfos(new ProfileFetchCallback(this, countryName));
		}

		((TextView) rootView.findViewById(ResourceIds.phonePreField)).setText(address.getPhonePrefix());// phone pref

	}

	/**
	 * The loading indicator shown here is hidden by EnrolmentCallback on both success and error,
	 * so the two must stay paired.
	 */
	void enroll(String addressLine1,
	            String addressLine2,
	            String extensionAddress,
	            String companyName,
	            String phonePrefix,
	            String phoneNumber,
	            String postalCode,
	            String cityName,
	            String stateCode,
	            String countryCode,
	            String promoCode,
	            boolean newsletterOptIn,
	            boolean smsOptIn,
	            boolean tceAccepted)
	{
		showLoading();
		CapptainTracker.sendEvent3(getActivity(), AnalyticsEvent.EVT_PROFIL_ADHERER);
		SessionManager.getInstance().enrol(addressLine1, addressLine2, extensionAddress, companyName, phonePrefix, phoneNumber,
				postalCode, cityName, stateCode, countryCode, promoCode, newsletterOptIn, smsOptIn, tceAccepted,
				new EnrolmentCallback(this));
	}

	/**
	 * A non-empty map makes the state field open a picker over it. A null or empty map hides the
	 * title and field, clears their text and click listener and empties stateCode, so no state
	 * from an earlier country remains.
	 */
	void setupStateSpinner(final HashMap states, ViewGroup rootLayout)
	{
		if (states != null && !states.isEmpty())
		{
			rootLayout.findViewById(ResourceIds.stateSpinner).setOnClickListener(new StateSpinnerListener(this, rootLayout, states));
		}
		else
		{
			rootLayout.findViewById(ResourceIds.stateTitle).setVisibility(View.GONE);

			TextView stateSpinner = (TextView) rootLayout.findViewById(ResourceIds.stateSpinner);
			stateSpinner.setVisibility(View.GONE);
			stateSpinner.setText("");
			stateSpinner.setOnClickListener(null);
			stateCode = "";
		}
	}

	void applyInverseBandStyle(TextView bandTV)
	{
		bandTV.setBackgroundColor(Color.BLACK);
		bandTV.setTextColor(Color.WHITE);
	}

	void showStateField(ViewGroup rootLayout)
	{
		rootLayout.findViewById(ResourceIds.stateTitle).setVisibility(View.VISIBLE);
		rootLayout.findViewById(ResourceIds.stateSpinner).setVisibility(View.VISIBLE);
	}

	/**
	 * Check that mandatory fields have been filled and that CGU has been accepted (unless disabled)
	 */
	boolean validateFields(EditText addressEdt,
	                       EditText adress2Edt,
	                       EditText extensionAddressEdt,
	                       EditText companyNameEdt,
	                       TextView phonePrefixTxt,
	                       EditText phoneEditTxt,
	                       EditText adressCPEdt,
	                       EditText adressCityEdt,
	                       String stateId,
	                       String countryId,
	                       String promoCode,
	                       boolean newsletterOptIn,
	                       boolean smsOptIn,
	                       boolean isTceChecked)
	{
		// Every check runs even after a failure, so all errors are shown or cleared in one pass;
		// the result is false if any check failed.
		boolean isValid = true;

		SharedPreferences pSharedPref = rootView.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Defaults to enabled when the key is absent, so accepting the terms is required unless
		// false was stored.
		boolean legalDisabled = !pSharedPref.getBoolean(tceDisabledKey, true);

		if(!legalDisabled && !isTceChecked)
		{
			showError(ResourceIds.tceCheckError, getString(ResourceIds2.createAccount_error_cgu));
			isValid = false;
		}
		else
		{
			hideError(ResourceIds.tceCheckError);
		}


		//-> phone check
		if (smsOptIn && AppUtils.isNullOrEmpty(phoneEditTxt.getText().toString())) //NOSONAR
		{
			// A phone number is mandatory only with SMS opt-in, matching the asterisk
			// PhoneAsteriskListener adds to the phone label.
			showError(ResourceIds.phoneFieldError, getString(ResourceIds2.createAccount_error_telephone_invalid));
			isValid = false;
		}
		else
		{
			hideError(ResourceIds.phoneFieldError);
		}

		//->state check
		if (country != null && country.states != null && !country.states.isEmpty() && AppUtils.isNullOrEmpty(stateCode))
		{
			// The state is required only when country, set only by the picker, has a non-empty
			// state map and stateCode is still empty.
			showError(ResourceIds.stateSpinnerError, String.format(getString(ResourceIds2.createAccount_error_field_empty), getString(ResourceIds2.createAccount_state_label))); //NOSONAR
			isValid = false;
		}
		else
		{
			hideError(ResourceIds.stateSpinnerError);
		}

		//->city
		if(AppUtils.isNullOrEmpty(adressCityEdt.getText().toString()))
		{
			// From here on showErrorAt moves focus to the empty field itself; the checks run city,
			// zip, address, so with several empty fields the address field requests focus last.
			showErrorAt(ResourceIds.adressCityFieldError, String.format(getString(ResourceIds2.createAccount_error_field_empty), getString(ResourceIds2.subscribeLCAH_city_label)), adressCityEdt.getId()); //NOSONAR
			isValid = false;
		}
		else
		{
			hideError(ResourceIds.adressCityFieldError);
		}

		//->zip
		if(AppUtils.isNullOrEmpty(adressCPEdt.getText().toString()))
		{
			showErrorAt(ResourceIds.adressCPFieldError, String.format(getString(ResourceIds2.createAccount_error_field_empty), getString(ResourceIds2.subscribeLCAH_postalCode_label)), adressCPEdt.getId());//NOSONAR
			isValid = false;
		}
		else
		{
			hideError(ResourceIds.adressCPFieldError);
		}

		//-> address check
		if(AppUtils.isNullOrEmpty(addressEdt.getText().toString()))
		{
			showErrorAt(ResourceIds.adressFieldError, String.format(getString(ResourceIds2.createAccount_error_field_empty), getString(ResourceIds2.subscribeLCAH_address_label)), addressEdt.getId());//NOSONAR
			isValid = false;
		}
		else
		{
			hideError(ResourceIds.adressFieldError);
		}

		return isValid;
	}

	/**
	 * Each handler keeps this fragment, and several also keep the root, so they can write picks
	 * and mode changes back into the form.
	 */
	private void bindListeners(ViewGroup root)
	{
		root.findViewById(ResourceIds.adressPersoBtn).setOnClickListener(new AddressPersoToggleListener(this, root));
		root.findViewById(ResourceIds.adressProBtn).setOnClickListener(new AddressProToggleListener(this, root));

		root.findViewById(ResourceIds.countrySpinner).setOnClickListener(new CountryPickerListener(this, root));

		root.findViewById(ResourceIds.phonePreField).setOnClickListener(new PhonePrefixListener(this, root));

		root.findViewById(ResourceIds.validateBtn).setOnClickListener(new AddressFormListener(this));

		root.findViewById(ResourceIds.tceLibelle).setOnClickListener(new TceLinkListener(this));
	}

	private void setNavBarTitle()
	{
		getController().setTitle(getString(ResourceIds2.subscribeLCAH_navBar_label));
	}

	/**
	 * Loads the user profile into input fields, waiting for it when not loaded yet
	 */
	final void loadProfile()
	{
		// While the cache is empty, ProfileLoadedListener fills the form and hides the loading
		// indicator once the cache reports a refresh; otherwise both happen immediately.
		if (UserDataCache.getProfile() == null)
		{
			UserDataCache.addProfileCallback(new ProfileLoadedListener(this));
		}
		else
		{
			fillAddress(UserDataCache.getProfile());
			hideLoading();
		}
	}

	/**
	 * Ends the current analytics activity and starts the confirmation screen, then swaps the
	 * scrolling form for the welcome layout and adds a header OK action leading to the account
	 * screen.
	 */
	final void onEnrolmentSuccess()
	{
		CapptainTracker.endActivity2(getActivity());

		CapptainTracker.startScreen(getActivity(), AnalyticsEvent.ACT_ADHESION_LCAH_CONFIRMATION);
		XitiTracker.trackPage("enrolmentconfirmed", "account", "leclub", null, true);

		rootView.findViewById(ResourceIds.scrollView).setVisibility(View.GONE);
		rootView.findViewById(ResourceIds.welcomeLayout).setVisibility(View.VISIBLE);

		((ContainerActivity) getActivity()).getHeaderView().showTitleWithOk(new ConfirmationClickListener(this));
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		XitiTracker.trackPage("enrolment", "account", "leclub", null, true);

		ViewGroup rootLayout = (ViewGroup) inflater.inflate(LayoutIds.fragment_inscri_lcah, container, false);
		setNavBarTitle();
		// Binding must come before setupViews, whose simulated clicks on the address toggle
		// buttons would do nothing without these listeners.
		bindListeners(rootLayout);
		setupViews(rootLayout);
		return rootLayout;
	}

	@Override
	protected AnalyticsEvent getTrackingAction()
	{
		return AnalyticsEvent.ACT_ADHESION_LCAH;
	}

	@Override
	public void onDestroyView()
	{
		// Resetting the header removes the OK action that onEnrolmentSuccess may have added, so it
		// does not outlive this form.
		super.onDestroyView();
		((ContainerActivity) getActivity()).getHeaderView().resetActionBar();
	}

}
