/*
 * Receives the outcome of the request started by LcahEnrolmentFragment.enroll, which showed the
 * loading indicator beforehand. On success it records a tracking click, only when
 * AppConfig.isAllBrands holds for the activity, and switches the fragment to its welcome view. On
 * error it sends an analytics event, shows a generic web service message and scrolls the form to
 * the top. Both paths end by hiding the loading indicator.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.ScrollView;

import com.dorvelor.api.client.ProfileCallback;
import com.a.a.a.response.EnrollmentResponse;
import com.dorvelor.api.util.ResponseType;
import com.tracker.AutoTracker;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

import java.util.List;

class EnrolmentCallback implements ProfileCallback
{
	private final LcahEnrolmentFragment owner;

	EnrolmentCallback(LcahEnrolmentFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(EnrollmentResponse response)
	{
		// tracking
		if(AppConfig.isAllBrands(owner.getActivity()))
		{
			AutoTracker.getInstance().XitiClick("Create_LCAHaccount");
		}


		owner.onEnrolmentSuccess();

		owner.hideLoading();
	}

	@Override
	public void onError(ResponseType responseType, List errors)
	{
		CapptainTracker.sendEvent3(owner.getActivity(), AnalyticsEvent.ERR_ADHESION_LCAH);

		// displaying (possibly not helpful) error message
		owner.showError(ResourceIds.webserviceErrorTxtView, owner.getString(ResourceIds2.webview_error_unknown_message));

		// scrolling to the top to display the error message
		ScrollView sc = ((ScrollView) owner.rootView.findViewById(ResourceIds.scrollView));
		sc.scrollTo(0, 0);

		owner.hideLoading();
	}
}
