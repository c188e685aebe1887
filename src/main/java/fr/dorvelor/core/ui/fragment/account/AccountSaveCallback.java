/*
 * Reacts to the result of a profile update. On success, the three flags set at construction decide
 * whether the cached profile is cleared and whether an email-changed toast follows the back
 * navigation. On failure, it reports an analytics error and reopens the address section. It then
 * shows inline field messages or a generic service error, scrolls to the top and hides the loading
 * indicator.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Context;
import android.widget.ScrollView;

import com.dorvelor.api.client.ServiceListener;
import com.a.a.a.response.ErrorDetail;
import com.a.a.a.response.UserProfileUpdateResponse;
import com.dorvelor.api.util.ResponseType;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

import java.util.List;

class AccountSaveCallback implements ServiceListener {
    final MyInfosFragment fragment;
    /**
     * logoutAfterSave and clearPasswordAfterSave lead to the same action, clearing the cached
     * profile.
     */
    final boolean logoutAfterSave, clearPasswordAfterSave, showEmailChangedAlert;

    AccountSaveCallback(MyInfosFragment fragment, boolean logoutAfterSave, boolean clearPasswordAfterSave, boolean showEmailChangedAlert) {
        this.fragment = fragment;
        this.logoutAfterSave = logoutAfterSave;
        this.clearPasswordAfterSave = clearPasswordAfterSave;
        this.showEmailChangedAlert = showEmailChangedAlert;
    }

    @Override
    public void onSuccess(UserProfileUpdateResponse response) {

        if (logoutAfterSave) {
            UserDataCache.clearProfile();
        }
        if (clearPasswordAfterSave) {
            UserDataCache.clearProfile();
        }
        // A detached fragment returns null from getActivity(), and then navigation is skipped. The
        // cast assumes the host is a ContainerActivity.
        if (fragment.getActivity() != null) {
            ((ContainerActivity) (fragment.getActivity())).onBackPressed();
        }
        if (showEmailChangedAlert) {
            Context context = fragment.rootView.getContext();
            String message = context.getString(ResourceIds2.login_connection_alert_email_changed);
            MyInfosFragment.showToast(context, message);
        }
    }

    @Override
    public void onError(ResponseType type, List errors) {
        CapptainTracker.sendError3(fragment.getActivity(), AnalyticsEvent.ERR_SAUVEGARDE_INFOS);
        fragment.showAddressSection();

        // A null or empty list carries no field detail, so a single generic message goes to the
        // service error view instead.
        if (errors != null && !errors.isEmpty()) {
            for (int i = 0; i < errors.size(); i++) {
                // Field messages are shown only when the professional address layout exists in the
                // inflated view. Only address1, zipCode and city get a message, built by filling
                // the "field empty" template with that field's label. Any other field name is
                // passed over.
                if (fragment.rootView.findViewById(fr.dorvelor.core.ResourceIds.adressProLayout) != null) {
                    if (((ErrorDetail) errors.get(i)).getField().equals("address1")) {
                        fragment.showText(ResourceIds.adressFieldError, String.format(fragment.getString(ResourceIds2.createAccount_error_field_empty), fragment.getString(ResourceIds2.subscribeLCAH_address_label)));
                    } else if (((ErrorDetail) errors.get(i)).getField().equals("zipCode")) {
                        fragment.showText(ResourceIds.adressCPFieldError, String.format(fragment.getString(ResourceIds2.createAccount_error_field_empty), fragment.getString(ResourceIds2.subscribeLCAH_postalCode_label)));
                    } else if (((ErrorDetail) errors.get(i)).getField().equals("city")) {
                        fragment.showText(ResourceIds.adressCityFieldError, String.format(fragment.getString(ResourceIds2.createAccount_error_field_empty), fragment.getString(ResourceIds2.subscribeLCAH_city_label)));
                    }
                }
            }
        } else {
            fragment.showText(ResourceIds.webserviceErrorTxtView, fragment.getString(ResourceIds2.createAccount_AccorErrorAuthStatus13));
        }
        ((ScrollView) fragment.rootView.findViewById(ResourceIds.scrollView)).scrollTo(0, 0);
        fragment.hideLoading();
    }
}
