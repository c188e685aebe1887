package fr.dorvelor.core.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the company customer code typed in the criteria panel into the search item.
 */
class CustomerCodeWatcher implements TextWatcher {

	final SearchFragment fragmentSF;

	CustomerCodeWatcher(SearchFragment fragment) {
		this.fragmentSF = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragmentSF.searchItem.setCustomerCode(s.toString());
	}
}
