/*
 * Forwards a tap to the fragment's item click listener as an item click with a null parent, the
 * stored view, the INDEX argument as position and 0 as id.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

class CardItemClickListener implements View.OnClickListener {
	final LoyaltyCardFragment loyaltyCard;
	final View view;
	CardItemClickListener(LoyaltyCardFragment loyaltyCard, View view) {
	this.loyaltyCard	 = loyaltyCard;
	this.view = view;
	}

	@Override
	public void onClick(View v) {
		loyaltyCard.itemClickListener.onItemClick(null, view, loyaltyCard.getArguments().getInt("INDEX"), 0);
	}
}
