/*
 * Handles the create-account submit button. It reads every form field from the fragment's
 * hideError view, maps the chosen title label back to its key, and runs validateForm. Only when
 * validation passes does it fill in an empty phone and call submitAccount with the picked country
 * code and state.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.R;

import java.util.Iterator;

class SubmitClickListener implements View.OnClickListener {

	final CreateAccountFragment fragment;
	
	SubmitClickListener(CreateAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		AppUtils.hideKeyboard((Activity) arg0.getContext());

		String email = ((EditText) fragment.hideError.findViewById(R.id.mailField)).getText().toString();
		String password = ((EditText) fragment.hideError.findViewById(R.id.passwordField)).getText().toString();
		// Stays empty if no paramMap label equals the selected item.
		String title = "";

		Spinner spinner = (Spinner) fragment.hideError.findViewById(R.id.civilSpinner);
		// The spinner position is used as an index into itemList, so both must list the titles in
		// the same order.
		String selectedItem = (String) fragment.itemList.get(spinner.getSelectedItemPosition());
		// Look up the key whose label matches the selected title; the last match wins
		for (Iterator iterator = fragment.paramMap.keySet().iterator(); iterator.hasNext();) {
			String element = (String) iterator.next();
			if (((String) fragment.paramMap.get(element)).equals(selectedItem)) {
				title = element;
			}
		}
		
		String firstName = ((EditText) fragment.hideError.findViewById(R.id.firstnameField)).getText().toString();
		String lastName = ((EditText) fragment.hideError.findViewById(R.id.secondnameField)).getText().toString();

		// The prefix is read from the text view set by PhonePrefixSelectedListener2, not from an
		// edit field.
		String phonePrefix = ((TextView) fragment.hideError.findViewById(R.id.phonePreField)).getText()
				.toString();

		String phone = ((EditText) fragment.hideError.findViewById(R.id.phoneNbField)).getText().toString();

		boolean sms = ((CheckBox) fragment.hideError.findViewById(R.id.smsCheckBox)).isChecked();
		boolean newsletter = ((CheckBox) fragment.hideError.findViewById(R.id.newsletterCheckBox)).isChecked();
		boolean optvalid = ((CheckBox) fragment.hideError.findViewById(R.id.tceCheckBox)).isChecked();

		// Validation receives the raw values, including a phone that may be empty.
		if (fragment.validateForm(email, password, firstName, lastName, phonePrefix, phone, newsletter, sms, optvalid)) {

			// A null or empty phone is replaced by this fixed string only after validation, so
			// only the request sees the replacement.
			if (AppUtils.isNullOrEmpty(phone)) {
				phone = "00000";
			}

			// countryInfo must have been set by a country pick, or this throws
			// NullPointerException; state stays null if no state was picked.
			String country = fragment.countryInfo.code;
			String state = fragment.selectedState;
			fragment.submitAccount(email, password, title, firstName, lastName, country, state, phonePrefix, phone,
					newsletter, sms, true);
		}
	}
}
