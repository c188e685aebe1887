package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

/**
 * Tapping the collapsed address replaces it with the editable address form.
 */
class AddressContainerClickListener implements View.OnClickListener {
	final MyInfosFragment fragment;

	AddressContainerClickListener(MyInfosFragment f) {
		fragment = f;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		fragment.showAddressSection();
	}
}
