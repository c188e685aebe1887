/*
 * Styles one entry of a card list once its color is known. The card's number and name are written
 * into the container's text views, and both are tinted with the given color.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.CardItem;
import fr.dorvelor.core.callback.ResultCallback;

class CardDisplayCallback implements ResultCallback {
    final AccountFragment fragment;
    final ViewGroup container;
    final List cards;
    /**
     * Position in cards of the entry to show. It must still be a valid index when the color
     * arrives, or List.get throws.
     */
    final int index;

    CardDisplayCallback(AccountFragment fragment, ViewGroup container, List cards, int index) {
        this.fragment = fragment;
        this.container = container;
        this.cards = cards;
        this.index = index;
    }

    @Override
    public void onResult(Object color) {
        // The result is cast to String and parsed by Color.parseColor, once for each field, so it
        // must be in a form that method accepts.
        applyColors((String) color);
    }

    public void applyColors(String color) {
        ((TextView) container.findViewById(ResourceIds.cardNumberTxtView)).setText(((CardItem) cards.get(index)).getNumber());
        ((TextView) container.findViewById(ResourceIds.cardNumberTxtView)).setTextColor(Color.parseColor(color));

        ((TextView) container.findViewById(ResourceIds.cardNameTxtView)).setText(((CardItem) cards.get(index)).getName());
        ((TextView) container.findViewById(ResourceIds.cardNameTxtView)).setTextColor(Color.parseColor(color));
    }
}
