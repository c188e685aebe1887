/*
 * Opens the address that AppConfig.getLcahLegalUrl supplies for the activity when the underlined
 * terms label is tapped.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.AppConfig;

class TceLinkListener implements View.OnClickListener
{
	private final LcahEnrolmentFragment owner;

	TceLinkListener(LcahEnrolmentFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.openUrl(AppConfig.getLcahLegalUrl(owner.getActivity()));
	}
}
