/*
 * Sends the user from the advanced search form to the account screen: a click logs a tracking page
 * and asks the container activity to show a new AccountFragment.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class ConnectionClickListener implements View.OnClickListener {
	
	final SearchFragment fragmentSF;

	@Override
	public void onClick(View view) {
		XitiTracker.trackPage("connection", "hotelsearch", "advancedsearch", "click");
		((ContainerActivity)fragmentSF.getActivity()).showFragment(new AccountFragment(), true);
	   }

	ConnectionClickListener(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }

}
