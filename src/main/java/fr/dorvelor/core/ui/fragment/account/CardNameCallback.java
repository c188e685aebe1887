/*
 * Deferred step of CardColorCallback. When the profile later arrives, it writes the holder's first
 * and last name, joined by one space, into the name field of the same card container.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;

class CardNameCallback implements RefreshCallback {
    final CardColorCallback owner;

    CardNameCallback(CardColorCallback owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        if (owner.fragment.getActivity() != null) {
            ((TextView) owner.container.findViewById(ResourceIds.nameTxtView)).setText(UserDataCache.getProfile().getFirstName() + " "
                    + UserDataCache.getProfile().getLastName());
        }
    }
}
