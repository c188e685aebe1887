/*
 * Toggles the card info panel on each tap. infosExpanded picks between expand and collapse.
 * Whether a card is set picks the animated view: the loyalty card infos panel, or the availability
 * date text.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

import fr.dorvelor.core.ResourceIds;

class InfosToggleClickListener implements View.OnClickListener {
	final LoyaltyCardFragment fragment;
	InfosToggleClickListener(LoyaltyCardFragment fragment) {
	this.fragment= fragment;
	}

	@Override
	public void onClick(View v) {
		// infosExpanded changes only when an animation ends, and the trigger is disabled
		// meanwhile, so each accepted tap sees a settled state.
		if (!fragment.infosExpanded) {
			if (fragment.card != null) {
				fragment.expandInfos(fragment.rootView
						.findViewById(ResourceIds.loyaltyCardInfos));
			} else {
				fragment.expandInfos(fragment.rootView
						.findViewById(ResourceIds.availabilityDateTxtView));
			}
		} else {
			if (fragment.card != null) {
				fragment.collapseInfos(fragment.rootView
						.findViewById(ResourceIds.loyaltyCardInfos));
			} else {
				fragment.collapseInfos(fragment.rootView
						.findViewById(ResourceIds.availabilityDateTxtView));
			}
		}
	}
}
