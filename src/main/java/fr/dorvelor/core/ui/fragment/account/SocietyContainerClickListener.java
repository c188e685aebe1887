package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

/**
 * Tapping the collapsed company text replaces it with the editable pro form.
 */
class SocietyContainerClickListener implements View.OnClickListener {
	final MyInfosFragment fragment;

	SocietyContainerClickListener(MyInfosFragment f) {
		fragment = f;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		fragment.showProSection();
	}
}
