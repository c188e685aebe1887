/*
 * Runs when the profile cache refreshes: it fills the form and hides the loading indicator, but
 * only while the fragment still has an activity.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;

class ProfileLoadedListener implements RefreshCallback
{
	private final LcahEnrolmentFragment owner;

	ProfileLoadedListener(LcahEnrolmentFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void refresh()
	{
		if (owner.getActivity() != null)
		{
			owner.fillAddress(UserDataCache.getProfile());
			owner.hideLoading();
		}
	}
}
