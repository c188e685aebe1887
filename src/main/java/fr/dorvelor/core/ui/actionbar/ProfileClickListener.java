/*
 * Handles taps on the profile button. It records a page track and sends a connection analytics
 * event only when the user is not logged in. It then shows a new AccountFragment in the
 * ContainerActivity.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class ProfileClickListener implements View.OnClickListener {
	final ActionBarView actionBar;

	ProfileClickListener(ActionBarView actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(View v) {
		XitiTracker.trackPage("mypage", "header", "account", "click");
		
		// A ServiceException from the login check is caught and ignored, so the account screen
		// opens whether or not the check succeeded.
		try {
			if (!AuthenticationManager.getInstance().isLoggedIn()) {
				CapptainTracker.sendEvent3(((ContainerActivity) actionBar.getContext()), AnalyticsEvent.EVT_HEADER_CONNEXION);
			}
		} catch (ServiceException e) {

		}
		((ContainerActivity)actionBar.getContext()).showFragment(new AccountFragment(), false);
	}
}
