/*
 * Keeps the telephone label on the account creation screen in step with a checkbox. When checked,
 * " *" is appended to the label; when unchecked, the label is shown bare.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.CompoundButton;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;

class PhoneRequiredCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CreateAccountFragment fragment;

    PhoneRequiredCheckListener(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((TextView) fragment.hideError.findViewById(ResourceIds.phoneAsteriskTxt)).setText(fragment.getString(ResourceIds2.createAccount_telephone_label) + (isChecked ? " *" : ""));
    }
}
