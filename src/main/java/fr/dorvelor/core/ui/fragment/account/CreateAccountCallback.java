/*
 * Handles the result of the account-creation request started by CreateAccountFragment. On success
 * it records analytics events and replaces the form with an AccountFragment given the same email
 * and password. On failure it records an error event, shows a generic error, scrolls the form to
 * the top and resets it. Both paths first check isAdded, because the response can arrive after the
 * fragment has left its activity.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.ScrollView;

import com.tracking.EventTracker;
import com.dorvelor.api.client.ExtendedAuthCallback;
import com.a.a.a.response.LoginResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.R;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.List;

class CreateAccountCallback implements ExtendedAuthCallback {
	
	final CreateAccountFragment fragment;
	final String email;
	final String password;
	
	CreateAccountCallback(CreateAccountFragment fragment, String email, String password) {
		this.fragment = fragment;
		this.email = email;
		this.password = password;
	}

	@Override
	public void onSuccess(LoginResponse arg0) {
		// This page tracking runs even when the fragment is no longer attached.
		XitiTracker.trackPage("createbutton", "account", "signup", "click");
		if(fragment.isAdded()) {
			if (AppConfig.isAllBrands(fragment.getActivity())) {
				EventTracker.getInstance().trackEvent("Create_account");
			}
			CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.EVT_COMPTE_CREE);
			AccountFragment accountFragment = new AccountFragment();
			// The email and password typed in the form are handed on to the account screen.
			accountFragment.setCredentials(email, password);
			((ContainerActivity) fragment.getActivity()).showFragment(accountFragment, false, false, 0, 0, 0, 0);
		}
	}

	@Override
	public void onError(ResponseType arg0, List arg1) {
		if(fragment.isAdded()) {
			CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.ERR_CREATION_COMPTE);
			// The response type and error list are not read; every failure shows the same
			// unknown-error text.
			fragment.showErrorMessage(R.id.webserviceErrorTxtView, fragment.getString(R.string.webview_error_unknown_message));
			((ScrollView) fragment.hideError.findViewById(R.id.scrollView)).scrollTo(0, 0);
			fragment.resetForm();
		}

	}
}
