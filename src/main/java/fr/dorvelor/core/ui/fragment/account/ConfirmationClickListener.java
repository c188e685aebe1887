/*
 * Handles the OK action that onEnrolmentSuccess puts in the header: it shows a new AccountFragment
 * whose arguments hold the serializable string "LCAH" under the key "LCAH", replacing the welcome
 * view.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;

class ConfirmationClickListener implements View.OnClickListener
{
	final LcahEnrolmentFragment owner;

	ConfirmationClickListener(LcahEnrolmentFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Bundle b = new Bundle();
		AccountFragment acFragment = new AccountFragment();
		b.putSerializable("LCAH", "LCAH");
		acFragment.setArguments(b);
		((ContainerActivity) owner.getActivity()).showFragment(acFragment, false);
	}
}
