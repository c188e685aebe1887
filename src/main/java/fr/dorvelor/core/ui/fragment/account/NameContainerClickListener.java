package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

/**
 * Tapping the collapsed name section replaces it with the read-only or editable layout.
 */
class NameContainerClickListener implements View.OnClickListener {
	final MyInfosFragment fragment;

	NameContainerClickListener(MyInfosFragment f) {
		fragment = f;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		fragment.refreshNameSection();
	}
}
