/*
 * Submit handler of the enrolment form in LcahEnrolmentFragment. It hides the keyboard, reads
 * every address, phone and promo field plus three checkboxes from the fragment's rootView, has the
 * fragment validate them, and only then calls enroll. validateFields receives the views
 * themselves, while enroll receives their text.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds;

class AddressFormListener implements OnClickListener {
    final LcahEnrolmentFragment fragment;

    AddressFormListener(LcahEnrolmentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // The clicked view's context must be an Activity for this cast.
        AppUtils.hideKeyboard((Activity) view.getContext());
        EditText adressItem = (EditText) fragment.rootView.findViewById(ResourceIds.adressField);
        // Each text field is optional in the layout: a missing one gives null, while a present but
        // blank one gives an empty string.
        String adress = adressItem == null ? null : adressItem.getText().toString();
        EditText adress2Item = (EditText) fragment.rootView.findViewById(ResourceIds.adress2Field);
        String adress2 = adress2Item == null ? null : adress2Item.getText().toString();
        EditText adressExtensionItem = (EditText) fragment.rootView.findViewById(ResourceIds.extensionAddressField);
        String adressExtension = adressExtensionItem == null ? null : adressExtensionItem.getText().toString();
        EditText proNameItem = (EditText) fragment.rootView.findViewById(ResourceIds.companyNameField);
        String adressProName = proNameItem == null ? null : proNameItem.getText().toString();

        TextView prePhoneItem = (TextView) fragment.rootView.findViewById(ResourceIds.phonePreField);
        String prePhone = prePhoneItem == null ? null : prePhoneItem.getText().toString();
        EditText phoneItem = (EditText) fragment.rootView.findViewById(ResourceIds.phoneNbField);
        String phone = phoneItem == null ? null : phoneItem.getText().toString();
        EditText adressCPItem = (EditText) fragment.rootView.findViewById(ResourceIds.adressCPField);
        String adressCP = adressCPItem == null ? null : adressCPItem.getText().toString();
        EditText adressCityItem = (EditText) fragment.rootView.findViewById(ResourceIds.adressCityField);
        String adressCity = adressCityItem == null ? null : adressCityItem.getText().toString();
        EditText codePromoItem = (EditText) fragment.rootView.findViewById(ResourceIds.codePromoEditTxt);
        String codePromo = codePromoItem == null ? null : codePromoItem.getText().toString();

        String stateCode = fragment.stateCode;
        // The code comes from the chosen country object when one is set, otherwise from the
        // fragment's countryCode field.
        String countryCode = fragment.country == null ? fragment.countryCode : fragment.country.code;
        // Unlike the text fields, the three checkboxes are read without a null check, so the
        // layout must contain them.
        boolean newsletter = ((CheckBox) fragment.rootView.findViewById(ResourceIds.newsletterCheckBox)).isChecked();
        boolean sms = ((CheckBox) fragment.rootView.findViewById(ResourceIds.smsCheckBox)).isChecked();
        boolean tce = ((CheckBox) fragment.rootView.findViewById(ResourceIds.tceCheckBox)).isChecked();
        if (fragment.validateFields(adressItem, adress2Item, adressExtensionItem, proNameItem, prePhoneItem,
                phoneItem, adressCPItem, adressCityItem, stateCode, countryCode, codePromo, newsletter, sms, tce)) {
            // Only GONE clears the company name; an INVISIBLE layout still sends it, and the
            // layout itself must exist.
            if (fragment.rootView.findViewById(ResourceIds.adressProLayout).getVisibility() == View.GONE) {
                // the company name is not sent when the pro address layout is hidden
                adressProName = null;
            }

            fragment.enroll(adress, adress2, adressExtension, adressProName,
                    prePhone, phone, adressCP, adressCity, stateCode, countryCode, codePromo, newsletter, sms, tce);
        }
    }
}
