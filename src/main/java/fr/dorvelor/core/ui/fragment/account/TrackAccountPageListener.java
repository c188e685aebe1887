/*
 * Deferred analytics call that AccountFragment.trackAccountPage queues when no profile is cached.
 * On refresh it sends the account page view with the card list built earlier, as B2B when the
 * profile has a company id and otherwise as B2C.
 */
package fr.dorvelor.core.ui.fragment.account;

import java.util.ArrayList;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.ClientType;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class TrackAccountPageListener implements RefreshCallback {
    final AccountFragment fragment;
    final ArrayList cards;

    TrackAccountPageListener(AccountFragment fragment, ArrayList cards) {
        this.fragment = fragment;
        this.cards = cards;
    }

    /**
     * Reads the profile without a null check, so the profile must be cached by the time this runs.
     */
    public void refresh() {
        XitiTracker.trackPageDetailed(
                "mypage", "account", "mypage", null, null, null,
                AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCompanyId())
                        ? ClientType.B2C
                        : ClientType.B2B,
                this.cards, true, false, null, null, true, true, false
        );
    }
}
