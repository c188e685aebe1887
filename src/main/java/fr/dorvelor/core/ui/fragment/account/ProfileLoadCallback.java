/*
 * Handles the professional information fetched when no profile was cached at form creation. On
 * success a non-empty company name selects the professional address mode and anything else the
 * personal one, by clicking the matching button; on error no mode is selected. Both paths continue
 * with loadProfile to fill the form.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.ViewGroup;

import com.dorvelor.api.client.CardStatusListener;
import com.a.a.a.response.ProfessionalInformationResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds;

class ProfileLoadCallback implements CardStatusListener
{
	private final LcahEnrolmentFragment owner;
	final ViewGroup group;

	ProfileLoadCallback(LcahEnrolmentFragment owner, ViewGroup group)
	{
		this.owner = owner;
		this.group = group;
	}

	@Override
	public void onSuccess(ProfessionalInformationResponse professionalInformationResponse)
	{
		if (!AppUtils.isNullOrEmpty(professionalInformationResponse.getProfessionalInformation().getCompanyName()))
		{
			// professional information present: select the pro address
			group.findViewById(ResourceIds.adressProBtn).performClick();
		}
		else
		{
			group.findViewById(ResourceIds.adressPersoBtn).performClick();
		}
		owner.loadProfile();
	}

	@Override
	public void onError(ResponseType responseType)
	{
		owner.loadProfile();
	}
}
