package fr.dorvelor.core.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the loyalty card number typed in the criteria panel into the search item.
 */
class LoyaltyCardWatcher implements TextWatcher {

	final SearchFragment fragmentSF;

	LoyaltyCardWatcher(SearchFragment fragment) {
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
		fragmentSF.searchItem.setLoyaltyCardNumber(s.toString());
	}
}
