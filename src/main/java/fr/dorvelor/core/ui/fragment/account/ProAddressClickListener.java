package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.TextView;

import fr.dorvelor.core.R;

/**
 * Shows the pro address block and gives the pro button the dark style, with the highlight style on
 * perso.
 */
class ProAddressClickListener implements View.OnClickListener {
	final MyInfosFragment fragment;

	ProAddressClickListener(MyInfosFragment f) {
		fragment = f;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		fragment.rootView
				.findViewById(R.id.adressProLayout)
				.setVisibility(View.VISIBLE);
		fragment.applyHighlightStyle((TextView) fragment.rootView
				.findViewById(R.id.adressPersoBtn));

		fragment.applyDarkStyle((TextView) fragment.rootView
				.findViewById(R.id.adressProBtn));
	}
}
