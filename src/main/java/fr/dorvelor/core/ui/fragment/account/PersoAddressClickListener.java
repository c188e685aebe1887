package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.TextView;

import fr.dorvelor.core.R;

/**
 * Hides the pro address block and gives the perso button the dark style, with the highlight style
 * on pro.
 */
class PersoAddressClickListener implements View.OnClickListener {
	final MyInfosFragment fragment;

	PersoAddressClickListener(MyInfosFragment f) {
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
				.setVisibility(View.GONE);
		fragment.applyHighlightStyle((TextView) fragment.rootView
				.findViewById(R.id.adressProBtn));

		fragment.applyDarkStyle((TextView) fragment.rootView
				.findViewById(R.id.adressPersoBtn));
	}
}
