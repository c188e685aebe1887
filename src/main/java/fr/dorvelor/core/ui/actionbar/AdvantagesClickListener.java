/*
 * Click handler that sets ContainerActivity's static showCardGalleryOnResume flag, then finishes
 * the activity hosting the loyalty card fragment.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;

class AdvantagesClickListener implements View.OnClickListener {
	final LoyaltyCardFragment fragment;
	AdvantagesClickListener(LoyaltyCardFragment fragment) {
		this.fragment= fragment;
	}

	
		@Override
		public void onClick(View v) {
			ContainerActivity.showCardGalleryOnResume = true;
			fragment.getActivity().finish();
	}
}
