/*
 * Handles the country information request that fillAddress makes to restore a prefilled state. It
 * scans the returned countries for one whose name equals the string given at construction, which
 * fillAddress passes as the country name, and hands that country's states to setupStateSpinner.
 */
package fr.dorvelor.core.ui.fragment.account;

import com.dorvelor.api.client.PointsListener;
import com.a.a.a.response.CountryInfo;
import com.a.a.a.response.CountryInfosResponse;
import com.dorvelor.api.util.ResponseType;

import java.util.HashMap;
import java.util.Set;

class ProfileFetchCallback implements PointsListener
{
	private final LcahEnrolmentFragment owner;
	final String countryCode;

	ProfileFetchCallback(LcahEnrolmentFragment owner, String countryCode)
	{
		this.owner = owner;
		this.countryCode = countryCode;
	}

	@Override
	public void onSuccess(CountryInfosResponse countryInfosResponse)
	{
		Set<String> keys = (Set<String>) countryInfosResponse.getCountryInfos().keySet();

		// finding country name in the list of country names
		for (String key : keys)
		{
			CountryInfo ci = (CountryInfo) countryInfosResponse.getCountryInfos().get(key);

			if (ci.getName() != null && ci.getName().equals(countryCode))
			{
				// The HashMap copy is the Serializable map that StateSpinnerListener later puts
				// into the picker's arguments.
				HashMap states = new HashMap(ci.getStates());
				owner.setupStateSpinner(states, owner.rootView);
				break;
			}
		}
	}

	@Override
	public void onError(ResponseType responseType)
	{

	}
}
