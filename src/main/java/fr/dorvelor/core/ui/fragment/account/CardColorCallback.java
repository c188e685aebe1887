/*
 * Receives a color string for one card and styles that card's view. The name and card-number
 * fields take the color, the number field shows the card id, and the holder's full name is filled
 * in from the cached profile. If the profile is not loaded yet, a CardNameCallback is queued to
 * fill in the name when it arrives.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.CacheEntry;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.callback.ResultCallback;

class CardColorCallback implements ResultCallback {
    final AccountFragment fragment;
    final ViewGroup container;
    final CacheEntry card;

    CardColorCallback(AccountFragment fragment, ViewGroup container, CacheEntry card) {
        this.fragment = fragment;
        this.container = container;
        this.card = card;
    }

    @Override
    public void onResult(Object color) {
        // The result is cast from Object, so the caller must deliver a String.
        applyCardColor((String) color);
    }

    public void applyCardColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // a string it does not recognise.
        int myColor = Color.parseColor(color);

        ((TextView) container.findViewById(ResourceIds.nameTxtView)).setTextColor(myColor);
        ((TextView) container.findViewById(ResourceIds.cardNumberTxtView)).setText(card.getCardId());
        ((TextView) container.findViewById(ResourceIds.cardNumberTxtView)).setTextColor(myColor);

        if (UserDataCache.getProfile() != null) {
            ((TextView) container.findViewById(ResourceIds.nameTxtView)).setText(UserDataCache.getProfile().getFirstName() + " "
                    + UserDataCache.getProfile().getLastName());
        } else {
            // The name field keeps its earlier text until the queued callback runs.
            UserDataCache.addProfileCallback(new CardNameCallback(this));
        }
    }
}
