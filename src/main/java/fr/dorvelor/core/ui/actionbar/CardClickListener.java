/*
 * Forwards a tap to the fragment's cardListener, passing the card view stored at construction
 * rather than the clicked view; does nothing when cardListener is null.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

class CardClickListener implements View.OnClickListener {
	final LoyaltyCardFragment card;
	final View view;
	CardClickListener(LoyaltyCardFragment card, View view) {
	this.card= card;
	this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (card.cardListener != null) {
			card.cardListener.onClick(view);
		}
	}
}
