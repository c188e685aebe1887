/*
 * Shows and edits the account data of the cached profile: email, name, address, phone and company
 * details. createContentView inflates the layout, binds the three section containers, attaches
 * listeners and binds the profile, or waits on a UserDataCache callback when none is cached yet.
 * Each section starts as read-only text. A tap clears its container and inflates an editable
 * layout there, prefilled from the profile. Listeners in this package read and write rootView,
 * customer, country and stateCode directly. validateForm marks field errors, and submitForm sends
 * an update only when some value differs from the stored one.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.R;
import fr.dorvelor.core.brands.HotelSummary;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.LoadingFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class MyInfosFragment extends LoadingFragment {

	/**
	 * Set in bindCustomer from UserDataCache.getProfile(). showAddressSection, showProSection and
	 * hasProInfoChanged dereference it, so they need bindCustomer to have set it first.
	 */
	HotelSummary customer;
	
	/**
	 * Map returned by the last fetchCivilities call, stored by CivilityLoadListener.
	 */
	HashMap civilities;
	

	/**
	 * Values of civilities in the map's key iteration order. It is the spinner adapter's data, so
	 * a spinner position indexes this list.
	 */
	ArrayList civilityList;

	/**
	 * Set in bindViews. Every view lookup here and in the package listeners goes through it,
	 * including views of editable layouts inflated into the section containers later.
	 */
	ViewGroup rootView;

	/**
	 * Each container holds read-only text until its section is opened. Opening it empties the
	 * container and removes its click listener, so later taps do nothing.
	 */
	private ViewGroup nameContainer;

	private ViewGroup addressContainer;

	/**
	 * Stays "" until an address with getState is shown or a state is picked. It is reset to ""
	 * when the picked country has no states.
	 */
	String stateCode = "";

	private ViewGroup societyContainer;

	/**
	 * Last country chosen in the country picker; null until a pick is made.
	 */
	Country country;

	/**
	 * Null-checked, so an id absent from the current view tree is skipped instead of throwing.
	 */
	private void hideText(int textViewId) {
		if (rootView.findViewById(textViewId) != null){
			((TextView) rootView.findViewById(textViewId)).setVisibility(View.GONE);
		}
	}

	/**
	 * Same null check as hideText; when the view exists it sets the text first and then makes the
	 * view visible.
	 */
	void showText(int viewId, String text) {
		if (rootView.findViewById(viewId) != null){
			((TextView) rootView.findViewById(viewId)).setText(text);
			rootView.findViewById(viewId).setVisibility(View.VISIBLE);
		}
	}

	private void setActionBarTitle() {
		// titre actionbar
		getController().setTitle(getString(R.string.myAccount_informations_label));
	}

	/**
	 * Must run before setListeners and loadCustomer, which dereference rootView and the three
	 * containers.
	 */
	private void bindViews(ViewGroup rootView) {
		this.rootView = rootView;
		nameContainer = (ViewGroup) rootView.findViewById(R.id.nameContainer);
		addressContainer = (ViewGroup) rootView
				.findViewById(R.id.adressContainer);
		societyContainer = (ViewGroup) rootView
				.findViewById(R.id.societyContainer);
	}

	/**
	 * The name, address and society containers each get a listener that asks the fragment to show
	 * that section's editable form.
	 */
	private void setListeners(ViewGroup rootView) {
		// listener au click sur nom
		nameContainer.setOnClickListener(new NameContainerClickListener(this));

		// listener au click sur adresse
		addressContainer.setOnClickListener(new AddressContainerClickListener(this));

		// listener au click société
		societyContainer.setOnClickListener(new SocietyContainerClickListener(this));

		// listener au click valider
		rootView.findViewById(R.id.validateBtn).setOnClickListener(new AccountSaveClickListener(this));

		//listener au click modifier mot de passe
		this.rootView.findViewById(R.id.changePassBtn).setOnClickListener(new ChangePasswordClickListener(this));

	}

	/**
	 * The pro and perso address listeners give the tapped button this style and the other button
	 * applyHighlightStyle. The black button therefore marks the current choice.
	 */
	void applyDarkStyle(TextView textview) {
		textview.setBackgroundColor(Color.BLACK);
		textview.setTextColor(Color.WHITE);
	}

	/**
	 * With a cached profile it binds at once. Otherwise it registers AccountRefreshCallback on
	 * UserDataCache and binds nothing now.
	 */
	private void loadCustomer() {
		HotelSummary customer = UserDataCache.getProfile();
		if (customer != null) {
			bindCustomer(customer);
		} else {
			UserDataCache.addProfileCallback(new AccountRefreshCallback(this));
		}
	}

	/**
	 * Clears the read-only name and drops the click listener, so a second tap cannot inflate
	 * again. The name form depends on the cards, so when getCards is null it registers
	 * ReloadCallback instead of showing the form now.
	 */
	final void refreshNameSection(){
		nameContainer.removeAllViews();
		nameContainer.setOnClickListener(null);
		
		if(UserDataCache.getCards() == null){
			UserDataCache.addCardCallback(new ReloadCallback(this));
		} else {
			showNameSection();
		}
	}
	
	void applyHighlightStyle(TextView textView) {
		textView.setBackgroundColor(getResources().getColor(R.color.care_bandeau_back_color2));
		textView.setTextColor(Color.BLACK);
	}

	/**
	 * Fills the email and a name line built as civility, first name and last name joined by single
	 * spaces. For example "Mr", "Ann" and "Lee" give "Mr Ann Lee".
	 */
	void bindCustomer(HotelSummary customer) {
		
		// mail
		TextView mailField = (TextView) rootView.findViewById(R.id.mailField);
		mailField.setText(customer.getEmail());

		// on cale le prénom et le nom

		// nom
		String userName = customer.getCivility() + " " + customer.getFirstName()
				+ " " + customer.getLastName();

		TextView nameEditable = (TextView) rootView
				.findViewById(R.id.nameTxtView);
		nameEditable.setText(userName);

		// With a cached profile it stores it in this.customer, binds the society and address
		// sections and hides the loading state. Otherwise it asks fetchUserProfile with an
		// AccountLoadCallback that holds the given customer.
		if(UserDataCache.getProfile() != null){
			this.customer = UserDataCache.getProfile();
			bindSociety(this.customer);
			// Non-empty getCompanyName and getExtensionAddress each take one line. For example, "ACME" and
			// "Bldg 2" give "ACME\nBldg 2\n". The result becomes the top of the address text in
			// bindAddress.
			String payText = new String();
			if(!AppUtils.isNullOrEmpty(this.customer.getCompanyName())){
				payText += this.customer.getCompanyName() + "\n";
			}
			if(!AppUtils.isNullOrEmpty(customer.getExtensionAddress())){
				payText += customer.getExtensionAddress() + "\n";
			}
			
			bindAddress(customer, payText);
			hideLoading();
		} else {
			SessionManager.getInstance().fetchUserProfile(new AccountLoadCallback(this, customer));
		}

		
	}

	/**
	 * Any card on the account makes the name read-only. inflate with a parent attaches the layout
	 * and returns that parent, so editView is nameContainer and lookups search inside it.
	 */
	final void showNameSection() {
		if (UserDataCache.hasAnyCard()) {
			// read only
			ViewGroup parent = nameContainer;
			LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
			View editView = inflater.inflate(
					R.layout.view_myinfos_noteditable_name, parent);
			HotelSummary customer = UserDataCache.getProfile();
			String userName = customer.getCivility() + " " + customer.getFirstName()
					+ " " + customer.getLastName();

			TextView nameEditable = (TextView) editView
					.findViewById(R.id.nameTxtView);
			nameEditable.setText(userName);
		} else {
			ViewGroup parent = nameContainer;
			LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
			View editView = inflater.inflate(R.layout.view_myinfos_editable_name,
					parent);
			// editable
			// prérempli prenom et nom
			HotelSummary customer = UserDataCache.getProfile();

			EditText firstName = (EditText) editView
					.findViewById(R.id.firstnameField);
			firstName.setText(customer.getFirstName());
			EditText lastName = (EditText) editView
					.findViewById(R.id.lastnameField);
			lastName.setText(customer.getLastName());

			// rafraichir le spinner avec les civilités
			SessionManager.getInstance().fetchCivilities(new CivilityLoadListener(this));

		}

	}

	/**
	 * Swaps the address text for the editable form. Each text field is prefilled only when its
	 * profile value is non-empty. The company name comes from this.customer and every other value
	 * from UserDataCache.getProfile(), so both must be non-null.
	 */
	final void showAddressSection() {
		addressContainer.removeAllViews();
		addressContainer.setOnClickListener(null);
		ViewGroup parent = addressContainer;
		LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
		View editView = inflater.inflate(R.layout.view_myinfos_editable_adress,
				parent);
		
		// pré-remplissage
		EditText companyNameTv ;
		if(!AppUtils.isNullOrEmpty(customer.getCompanyName())) {
			companyNameTv= (EditText) editView.findViewById(R.id.companyNameField);
			companyNameTv.setText(customer.getCompanyName());
		}
		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getExtensionAddress())){
			EditText addressExtensionTv= (EditText) editView.findViewById(R.id.extensionAddressField);
			addressExtensionTv.setText(UserDataCache.getProfile().getExtensionAddress());
		} 
		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getAddress1())){
			EditText addressAddressTv= (EditText) editView.findViewById(R.id.adressField);
			addressAddressTv.setText(UserDataCache.getProfile().getAddress1());
		}
		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getAddress2())){
			EditText adressEditTv= (EditText) editView.findViewById(R.id.adress2Field);
			adressEditTv.setText(UserDataCache.getProfile().getAddress2());
		}
		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getZipCode())){
			EditText addressEditTv= (EditText) editView.findViewById(R.id.adressCPField);
			addressEditTv.setText(UserDataCache.getProfile().getZipCode());
		}
		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCity())){
			EditText addressCityEditTv= (EditText) editView.findViewById(R.id.adressCityField);
			addressCityEditTv.setText(UserDataCache.getProfile().getCity());
		}
		
		// The country row shows getCountry as text. A tap on it opens the picker wired below,
		// which replaces this text and sets country.
		TextView countryTv= (TextView) editView.findViewById(R.id.countrySpinner);
		countryTv.setText(UserDataCache.getProfile().getCountry());
		
		// The state row appears only when the profile has getState. stateCode is seeded from
		// getStateCode, the value hasFormChanged compares the state against.
		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getState())){
			rootView.findViewById(R.id.stateTitle).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.stateSpinner).setVisibility(View.VISIBLE);
			countryTv= (TextView) editView.findViewById(R.id.stateSpinner);
			countryTv.setText(UserDataCache.getProfile().getState());
			stateCode = UserDataCache.getProfile().getStateCode();
		} 
		
		// The prefix field gets getPhonePrefix without a "+". The "+" is only added in the
		// read-only phone line built by bindAddress.
		TextView preTv= (TextView) editView.findViewById(R.id.phonePreField);
		preTv.setText(UserDataCache.getProfile().getPhonePrefix());

		EditText indicatifField= (EditText) editView.findViewById(R.id.phoneNbField);
		indicatifField.setText(UserDataCache.getProfile().getPhoneNumber());
		
		editView.findViewById(R.id.adressProBtn).setOnClickListener(new ProAddressClickListener(this));
		editView.findViewById(R.id.adressPersoBtn).setOnClickListener(new PersoAddressClickListener(this));
				
		// performClick applies pro or perso visibility and styling through the same listeners a
		// tap uses. It must follow the setOnClickListener calls above. Pro is chosen when
		// getCompanyName is non-empty.
		if(AppUtils.isNullOrEmpty(customer.getCompanyName())){
			editView.findViewById(R.id.adressPersoBtn).performClick();
		} else {
			editView.findViewById(R.id.adressProBtn).performClick();
		}
		// Looked up through rootView, which finds these views now that the editable address layout
		// sits in addressContainer.
		rootView.findViewById(R.id.countrySpinner).setOnClickListener(new CountryClickListener(this));
		rootView.findViewById(R.id.phonePreField).setOnClickListener(new PhonePrefixClickListener(this));

	}

	/**
	 * Replaces the society text with the editable company form. The company name is not part of
	 * this form; it is edited in the address form's companyNameField.
	 */
	final void showProSection() {
		societyContainer.removeAllViews();
		societyContainer.setOnClickListener(null);
		ViewGroup parent = societyContainer;
		LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
		View editView = inflater.inflate(R.layout.view_myinfos_editable_infospro,
				parent);
		
		// The client code field is prefilled from getCompanyId, and the contract field below from
		// getContracts, each only when non-empty.
		if(!AppUtils.isNullOrEmpty(customer.getCompanyId())){
			EditText codeTv= (EditText) editView.findViewById(R.id.codeClientField);
			codeTv.setText(customer.getCompanyId());
		}

		if(!AppUtils.isNullOrEmpty(customer.getContracts() )){
			EditText contractField= (EditText) editView.findViewById(R.id.contractNumberField);
			contractField.setText(customer.getContracts());
		}
	}

	/**
	 * Falls back to the editable form only when the address fields and getPhoneNumber are all empty.
	 * Example: code "1 rue X", title "Bat A", fax "75001", address "Paris", website "France", with
	 * payText "" gives "1 rue X Bat A\n75001 Paris France".
	 */
	void bindAddress(HotelSummary customer, String payText) {
		// With no address parts and no phone number there is nothing to show as text, so the
		// editable address form opens directly.
		if(isAddressEmpty(customer) && AppUtils.isNullOrEmpty(customer.getPhoneNumber())){
			showAddressSection();
		} else {
			String addressString = payText;
			
			// code : ligne1
			addressString += (AppUtils.isNullOrEmpty(customer.getAddress1()) ? "" : customer.getAddress1()) + " ";
			
			// title : ligne 1
			addressString += (AppUtils.isNullOrEmpty(customer.getAddress2()) ? "" : customer.getAddress2()) + "\n";

			// fax : ligne 2
			addressString += (AppUtils.isNullOrEmpty(customer.getZipCode()) ? "" : customer.getZipCode()) + " ";

			// address :ligne 2
			addressString += (AppUtils.isNullOrEmpty(customer.getCity()) ? "" : customer.getCity()) + " ";

			// website Ligne 2
			addressString += AppUtils.isNullOrEmpty(customer.getCountry()) ? "" : customer.getCountry();
			
			TextView addressEditable = (TextView) rootView
					.findViewById(R.id.adressTxtView);

			addressEditable.setText(addressString);
			
			
			String phoneString;

			// indicatif + numéro ligne 1
			phoneString = "+"+customer.getPhonePrefix() + " " + customer.getPhoneNumber();
			
			TextView phoneView = (TextView) rootView
					.findViewById(R.id.phoneTxtView);
			phoneView.setText(phoneString);
		}
	}

	/**
	 * getExtensionAddress counts toward emptiness. getCountry, getPhonePrefix and getPhoneNumber do not.
	 */
	private boolean isAddressEmpty(HotelSummary customer) {
		return AppUtils.isNullOrEmpty(customer.getAddress1())
		 && AppUtils.isNullOrEmpty(customer.getAddress2()) 
		 && AppUtils.isNullOrEmpty(customer.getExtensionAddress()) 
		 && AppUtils.isNullOrEmpty(customer.getCity())
		 && AppUtils.isNullOrEmpty(customer.getZipCode());
		 
	}
	
	/**
	 * True only when the company id, name and contracts are all null or empty. bindSociety then
	 * opens the editable pro form instead of text.
	 */
	private boolean isSocietyEmpty(HotelSummary customer) {
		return AppUtils.isNullOrEmpty(customer.getCompanyId())
		 && AppUtils.isNullOrEmpty(customer.getCompanyName())
		 && AppUtils.isNullOrEmpty(customer.getContracts());
	}

	private void bindSociety(HotelSummary customer) {
		if(isSocietyEmpty(customer)){
			showProSection();
		} else {
			// Rendered as HTML: the getCompanyName line is bold and the other two follow on their own
			// lines.
			String societyText = "<b>"+customer.getCompanyName()+"</b>";
			
			societyText += "<br>"+customer.getCompanyId();
			
			societyText += "<br>"+customer.getContracts();
			
			TextView societyEditable = (TextView) rootView.findViewById(R.id.societyTxtView);

			societyEditable.setText(Html.fromHtml(societyText));
			
		}
		
	}

	/**
	 * Every check runs, so all error labels update in one pass. Address, postal code and city are
	 * required only when the cached profile already had getAddress1, getZipCode or getCity.
	 */
	final boolean validateForm(String lastName, String firstName, String mail,
			String adress, String adress2, String adress3, String adressCP,
			String adressCity, String adress4
			,String contractNumber
			,String companyName, String codeClient){
		// isValid starts true, and any failing check sets it to false without returning early.
		boolean isValid = true;
		if(!isValidEmail(mail)) {
			showText(R.id.mailFieldError, getString(R.string.createAccount_error_email_invalid));
			isValid = false;
		} else {
			hideText(R.id.mailFieldError);
		}


		if(AppUtils.isNullOrEmpty(lastName)){
			showText(R.id.firstnameFieldError, String.format(getString(R.string.createAccount_error_field_empty), getString(R.string.createAccount_firstname_label)));
			isValid = false;
		} else {
			hideText(R.id.firstnameFieldError);
		}

		if(AppUtils.isNullOrEmpty(firstName)){
			showText(R.id.lastnameFieldrror, String.format(getString(R.string.createAccount_error_field_empty), getString(R.string.createAccount_lastname_label)));
			isValid = false;
		} else {
			hideText(R.id.lastnameFieldrror);
		}

		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getAddress1()) && AppUtils.isNullOrEmpty(adress)){
			showText(R.id.adressFieldError, String.format(getString(R.string.createAccount_error_field_empty), getString(R.string.subscribeLCAH_address_label)));
			isValid = false;
		} else {
			hideText(R.id.adressFieldError);
		}

		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getZipCode()) && AppUtils.isNullOrEmpty(adressCP) ){
			showText(R.id.adressCPFieldError, String.format(getString(R.string.createAccount_error_field_empty), getString(R.string.subscribeLCAH_postalCode_label)));
			isValid = false;
		} else {
			hideText(R.id.adressCPFieldError);
		}

		if(!AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCity()) && AppUtils.isNullOrEmpty(adressCity)){
			showText(R.id.adressCityFieldError, String.format(getString(R.string.createAccount_error_field_empty), getString(R.string.subscribeLCAH_city_label)));
			isValid = false;
		} else {
			hideText(R.id.adressCityFieldError);
		}
		
		return isValid;
	}

	/**
	 * Personal fields are compared with the cached profile and company fields with this.customer.
	 * If either group changed, loading is shown and updateUserProfile gets every value along with
	 * an AccountSaveCallback holding the three change flags. If nothing changed, it just goes
	 * back.
	 */
	final void submitForm(String civility, String firstName, String lastName, String mail,
			String address, String address2, String phonePrefix, String phoneNumber,
			String postalCode, String city, String countryCode, String state,
			String companyName, String addressExtension, String codeClient, String contractNumber){
		boolean nameChange = hasFormChanged(civility, firstName, lastName, mail, address, address2, addressExtension, phonePrefix, phoneNumber, postalCode, city, countryCode, state);
		boolean companyChange = hasProInfoChanged(companyName, codeClient, contractNumber);
		// An exact, case-sensitive comparison, unlike isDifferent. A null mail counts as
		// unchanged.
		boolean mailChange = mail == null ? false : !mail.equals(UserDataCache.getProfile().getEmail());
		
		if(nameChange || companyChange) {
			showLoading();
			SessionManager.getInstance().updateUserProfile(civility, firstName, lastName, mail, phonePrefix, phoneNumber, "", address, address2, addressExtension, postalCode, city, state, countryCode, companyName, codeClient, contractNumber, new AccountSaveCallback(this, nameChange, companyChange, mailChange));
		} else {
			((ContainerActivity)getActivity()).onBackPressed();
		}
	}

	private boolean isValidEmail(String target) {
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
	/**
	 * Null and "" count as equal, and two non-empty strings are compared after toLowerCase. For
	 * example, "Paris" and "paris" give false, null and "" give false, and "" and "x" give true.
	 */
	private boolean isDifferent(String string1, String string2){
		boolean ret = AppUtils.isNullOrEmpty(string1) != AppUtils.isNullOrEmpty(string2);
		if (!(AppUtils.isNullOrEmpty(string1)) && !(AppUtils.isNullOrEmpty(string2))){
			 ret = ret || !string1.toLowerCase().equals(string2.toLowerCase());
		}
		return ret;
	}


	/**
	 * The arguments compare in order against getCompanyName, getCompanyId and getContracts.
	 * submitForm passes companyName, codeClient and contractNumber in that order.
	 */
	private boolean hasProInfoChanged(String companyName, String date,
			String code) {


		// Each isDifferent call runs and is ORed into result, so all three fields are always
		// compared.
		boolean result = false;

		result = isDifferent(companyName, this.customer.getCompanyName()) || result;

		result = isDifferent(date , this.customer.getCompanyId()) || result;

		result = isDifferent(code , this.customer.getContracts()) || result;

		return result;

	}

	/**
	 * Compares against the profile in UserDataCache, not this.customer. The state is compared with
	 * getStateCode and the country code with getCountryCode.
	 */
	private boolean hasFormChanged(String civility, String firstName,
			String lastName, String mail, String address, String address2,
			String addressExtension, String phonePrefix, String phoneNumber,
			String postalCode, String city, String countryCode, String state) {


		// Starts false. Each of the thirteen comparisons below ORs into it, so any single
		// difference makes it true.
		boolean result = false;

		HotelSummary currentCustomerInfo = UserDataCache.getProfile();

		// l'utilisateur a t il changé ses données ?
		// ici on vérifie tous les champs
		// civility
		result = isDifferent(civility , currentCustomerInfo.getCivilityCode()) || result;

		// firstname
		result =isDifferent(firstName , currentCustomerInfo.getFirstName()) || result;

		// lastname
		result =isDifferent(lastName , currentCustomerInfo.getLastName()) || result;

		// mail
		result =isDifferent(mail , currentCustomerInfo.getEmail()) || result;

		// adress
		result =isDifferent(address , currentCustomerInfo.getAddress1()) || result;

		// adress2
		result =isDifferent(address2 , currentCustomerInfo.getAddress2()) || result;

		// address extension
		result =isDifferent(addressExtension , currentCustomerInfo.getExtensionAddress()) || result;

		// phone prefix
		result =isDifferent(phonePrefix , currentCustomerInfo.getPhonePrefix()) || result;

		// phone number
		result =isDifferent(phoneNumber , currentCustomerInfo.getPhoneNumber()) || result;

		// postal code
		result =isDifferent(postalCode , currentCustomerInfo.getZipCode()) || result;

		// city
		result =isDifferent(city , currentCustomerInfo.getCity()) || result;

		// state
		result =isDifferent(state , currentCustomerInfo.getStateCode()) || result;

		// country
		result =isDifferent(countryCode , currentCustomerInfo.getCountryCode()) || result;
		// The result is true if at least one field differs after null-or-empty and case folding.
		return result;
	}

	/**
	 * Steps must keep this order: bindViews sets rootView and the containers that setListeners and
	 * loadCustomer use. The layout is inflated with attachToRoot false, and the returned view is
	 * attached by the caller.
	 */
	@Override
	public View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		XitiTracker.trackPage("myinformation", "account", "myinformation", null, true);
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_my_infos, container, false);

		// titre actionbar
		this.setActionBarTitle();

		// bind
		this.bindViews(rootView);

		// listeners
		this.setListeners(rootView);

		// chargement et liaison des données
		this.loadCustomer();

		return rootView;
	}

	@Override
	protected AnalyticsEvent getTrackingAction() {
		// Returns the analytics action for this screen.
		return AnalyticsEvent.ACT_INFORMATIONS;
	}

	 
}
