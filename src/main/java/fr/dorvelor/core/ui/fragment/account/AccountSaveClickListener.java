/*
 * Gathers the account form on a save click and hands it to the fragment for validation and
 * submission. Which widgets exist in the inflated layout decides where each value comes from.
 * Values are read from the form when their widgets exist; otherwise they are taken from the cached
 * profile or the fragment's customer, with null or empty turned into "". submitForm runs only when
 * validateForm accepts the values.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.Set;

class AccountSaveClickListener implements View.OnClickListener {

    final MyInfosFragment fragment;

    AccountSaveClickListener(MyInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("modifyinfo", "account", "myinformation", "click");

        AppUtils.hideKeyboard((Activity) v.getContext());

        // The first-name field marks the layout where identity can be edited. Without it, civility
        // and names are kept from the cached profile.
        boolean isClient = fragment.rootView.findViewById(ResourceIds.firstnameField) != null;

        String civility = "";
        if (isClient) {
            Spinner civilSpinner = (Spinner) fragment.rootView.findViewById(ResourceIds.civilSpinner);
            // The spinner position indexes civilityList to get the shown label, which is then
            // mapped back to a code by searching the civilities map by value.
            String selection = (String) fragment.civilityList.get(civilSpinner.getSelectedItemPosition());
            // keeps the code of the last civility whose label matches the selection
            for (String code : (Set<String>) fragment.civilities.keySet()) {
                if (((String) fragment.civilities.get(code)).equals(selection)) {
                    civility = code;
                }
            }
        } else
            civility = UserDataCache.getProfile().getCivilityCode();

        String firstname = isClient ? ((EditText) fragment.rootView.findViewById(ResourceIds.firstnameField)).getText().toString() :
                UserDataCache.getProfile().getFirstName();

        String lastname = isClient ? ((EditText) fragment.rootView.findViewById(ResourceIds.lastnameField)).getText().toString() :
                UserDataCache.getProfile().getLastName();


        String email = ((EditText) fragment.rootView.findViewById(ResourceIds.mailField)).getText().toString();


        String address = "", address2 = "", phoneNumber = "", phonePrefix = "", cp = "", city = "", stateCode = "", countryCode = "";

        // The professional address layout, when present, makes the address, phone and state values
        // come from the form.
        boolean isPro = fragment.rootView.findViewById(ResourceIds.adressProLayout) != null;

        String companyName = "";
        String taxIdNumber = "";

        address = !isPro ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getAddress1()) ? UserDataCache.getProfile().getAddress1() : "" : ((EditText)  fragment.rootView.findViewById(ResourceIds.adressField)).getText().toString();
        address2 = !isPro ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getAddress2()) ?  UserDataCache.getProfile().getAddress2() : "" : ((EditText)  fragment.rootView.findViewById(ResourceIds.adress2Field)).getText().toString();
        phonePrefix = !isPro ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getPhonePrefix()) ? UserDataCache.getProfile().getPhonePrefix() : "" : ((TextView)  fragment.rootView.findViewById(ResourceIds.phonePreField)).getText().toString();
        phoneNumber = !isPro ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getPhoneNumber()) ? UserDataCache.getProfile().getPhoneNumber() : "" : ((EditText)  fragment.rootView.findViewById(ResourceIds.phoneNbField)).getText().toString();
        cp = !isPro ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getZipCode()) ? UserDataCache.getProfile().getZipCode() : "" :((EditText)  fragment.rootView.findViewById(ResourceIds.adressCPField)).getText().toString();
        city = !isPro ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCity()) ? UserDataCache.getProfile().getCity() : "" :  ((EditText)  fragment.rootView.findViewById(ResourceIds.adressCityField)).getText().toString();
        // In the form case the state code is the fragment's stored selection, not a widget's text.
        stateCode = !isPro ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getStateCode()) ? UserDataCache.getProfile().getStateCode() : "" : fragment.stateCode;
        // The country depends on whether the fragment holds a selected country, not on the layout.
        // With one, its code is used; without, the cached profile's code or "".
        countryCode = fragment.country == null ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCountryCode()) ? UserDataCache.getProfile().getCountryCode() : "" : fragment.country.code;

        // Company name and tax id come from the form only when the professional layout exists and
        // is VISIBLE. Otherwise the company name falls back to the fragment's customer and the tax
        // id to the profile's extension address.
        companyName = !isPro || fragment.rootView.findViewById(ResourceIds.adressProLayout).getVisibility() != View.VISIBLE ? !AppUtils.isNullOrEmpty(fragment.customer.getCompanyName()) ?fragment.customer.getCompanyName() : "" :  ((EditText) fragment.rootView.findViewById(ResourceIds.companyNameField)).getText().toString();
        taxIdNumber = !isPro || fragment.rootView.findViewById(ResourceIds.adressProLayout).getVisibility() != View.VISIBLE ? !AppUtils.isNullOrEmpty(UserDataCache.getProfile().getExtensionAddress()) ? UserDataCache.getProfile().getExtensionAddress() :  "" : ((EditText)  fragment.rootView.findViewById(ResourceIds.extensionAddressField)).getText().toString();

        // The client code field's presence decides both values. With it, they are read from the
        // client code and contract number fields; without it, from the customer's company id and
        // contracts.
        String pointsCode = (fragment.rootView.findViewById(ResourceIds.codeClientField) != null)  ? ((EditText)  fragment.rootView.findViewById(ResourceIds.codeClientField)).getText().toString() :  !AppUtils.isNullOrEmpty(fragment.customer.getCompanyId()) ? fragment.customer.getCompanyId() : "";
        String customerCode = (fragment.rootView.findViewById(ResourceIds.codeClientField) != null)  ? ((EditText)  fragment.rootView.findViewById(ResourceIds.contractNumberField)).getText().toString() : !AppUtils.isNullOrEmpty(fragment.customer.getContracts()) ? fragment.customer.getContracts() :  "";

        if (fragment.validateForm(firstname, lastname, email, address, address2, phoneNumber, cp, city, companyName, taxIdNumber, pointsCode, customerCode)) {
            // After validation, a professional layout that is present but GONE sends empty company
            // and tax id, so the fallback values read above are not submitted.
            if (fragment.rootView.findViewById(ResourceIds.adressProLayout) != null && fragment.rootView.findViewById(ResourceIds.adressProLayout).getVisibility() == View.GONE) {
                companyName = "";
                taxIdNumber = "";
            }

            fragment.submitForm(civility, firstname, lastname, email, address, address2,
                    phonePrefix, phoneNumber, cp, city, countryCode, stateCode, companyName, taxIdNumber,
                    pointsCode, customerCode);
        }
    }
}
