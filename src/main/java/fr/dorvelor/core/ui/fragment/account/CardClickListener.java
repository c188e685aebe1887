/*
 * Opens the card gallery when a card view is clicked, passing the id of the cached card bound at
 * construction.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.CacheEntry;

class CardClickListener implements View.OnClickListener {
    final AccountFragment fragment;
    final CacheEntry card;

    CardClickListener(AccountFragment fragment, CacheEntry card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        fragment.showCardGallery(card.getCardId());
    }
}
