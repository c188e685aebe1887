/*
 * Records a tracker page event only when the remember-me box becomes checked, and unchecking
 * records nothing. LoginClickListener reads the box's state itself at login.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.CompoundButton;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class RememberMeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AccountFragment fragment;

    RememberMeCheckedListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            XitiTracker.trackPage("rememberme", "account", "login", "click");
        }
    }
}
