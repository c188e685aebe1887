/*
 * Handles the login button. With a network connection it records the click, reads the email,
 * password and remember-me box from the form container, and starts the login through the fragment.
 * It then queues a one-shot card callback that reports app status once logged in, and hides the
 * keyboard. Without a connection it only shows an error dialog.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class LoginClickListener implements View.OnClickListener {
    final AccountFragment fragment;
    final ViewGroup container;

    LoginClickListener(AccountFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The connectivity check runs before the form is read, so an offline click leaves the form
        // untouched and starts no request.
        if(AppUtils.isNetworkConnected(fragment.getActivity())){
            XitiTracker.trackPage("connectionbutton", "account", "login", "click");
            CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.EVT_PROFILE_SE_CONNECTER);

            String email = ((EditText) container.findViewById(ResourceIds.mailField)).getText()
                    .toString();
            String password = ((EditText) container.findViewById(ResourceIds.passwordField)).getText()
                    .toString();
            boolean rememberMe = ((CheckBox) container.findViewById(ResourceIds.rememberCheckBox)).isChecked();
            fragment.login(email, password, rememberMe);

            FragmentActivity activity = fragment.getActivity();

            // The activity is taken from the fragment here and handed to the callback, which uses
            // it later instead of asking the fragment.
            UserDataCache.addCardCallback(new LoginStatusCallback(this, activity));

            AppUtils.hideKeyboard((Activity) v.getContext());
        }else{
            // The dialog is built on the child fragment manager, with the network-unavailable
            // message and a single OK button.
            SimpleDialogFragment.createBuilder(fragment.getActivity(), fragment.getChildFragmentManager())
                    .setMessage(fragment.getString(ResourceIds2.accor_resa_error_networkunavailable))
                    .setPositiveButtonText(fragment.getString(android.R.string.ok)).show();
        }
    }
}
