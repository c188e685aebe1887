/*
 * Receives a profile response for the account screen, turns it into a customer summary stored on
 * the fragment, and binds it along with derived address text. Both the success and error paths end
 * by hiding the loading indicator.
 */
package fr.dorvelor.core.ui.fragment.account;

import com.dorvelor.api.client.TicketCallback;
import com.a.a.a.response.UserProfileResponse;
import com.dorvelor.api.util.ResponseType;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.HotelSummary;

class AccountLoadCallback implements TicketCallback {
    final MyInfosFragment fragment;
    final HotelSummary account;

    AccountLoadCallback(MyInfosFragment fragment, HotelSummary account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onTicket(UserProfileResponse response) {
        fragment.customer = new HotelSummary(response.getUserProfile());
        fragment.bindCustomer(fragment.customer);

        // Each present part ends with a newline and empty ones add nothing, so company C with no
        // extension address gives "C\n". The company comes from the new customer, but the
        // extension address comes from the account passed at construction.
        String addressLines = "";
        addressLines += AppUtils.isNullOrEmpty(fragment.customer.getCompanyName()) ? "" : fragment.customer.getCompanyName() + "\n";

        addressLines += AppUtils.isNullOrEmpty(account.getExtensionAddress()) ? "" : account.getExtensionAddress() + "\n";
        fragment.bindAddress(account, addressLines);
        fragment.hideLoading();
    }

    /**
     * Failures hide the loading indicator.
     */
    @Override
    public void onError(ResponseType type) {
        fragment.hideLoading();
    }
}
