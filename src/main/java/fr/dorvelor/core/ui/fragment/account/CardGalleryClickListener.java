/*
 * Opens the card gallery at a chosen card. On click it looks up the CardItem at index in cards and
 * passes that card's number to the fragment.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import java.util.List;

import fr.dorvelor.core.brands.CardItem;

class CardGalleryClickListener implements View.OnClickListener {
    final AccountFragment fragment;
    final List cards;
    final int index;

    CardGalleryClickListener(AccountFragment fragment, List cards, int index) {
        this.fragment = fragment;
        this.cards = cards;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.showCardGallery(((CardItem) cards.get(index)).getNumber());
    }
}
