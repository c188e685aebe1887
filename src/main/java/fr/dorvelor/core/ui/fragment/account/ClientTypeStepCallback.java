/*
 * Client-type step of a pull-to-refresh. On a profile refresh it derives a client type from the
 * cached profile, then marks that step done on the shared listener.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ui.helpers.ClientType;

class ClientTypeStepCallback implements RefreshCallback {
    final AccountPullRefreshListener listener;

    ClientTypeStepCallback(AccountPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        // When AppUtils.isNullOrEmpty holds for the company name the type is B2C, otherwise it is
        // B2B.
        ClientType clientType = AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCompanyName()) ? ClientType.B2C : ClientType.B2B;

        listener.refreshedClientType = true;
        listener.checkAllDone();
    }
}
