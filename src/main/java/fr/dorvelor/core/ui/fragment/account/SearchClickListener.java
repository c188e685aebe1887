/*
 * Validates the search form's reference and name fields, then opens the reservation page for the
 * entered reference, name and arrival date. If either required field is empty, a dialog is shown
 * instead. Both tracking calls fire on every tap, before validation.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class SearchClickListener implements View.OnClickListener {

	final BookingsFragment fragment;
	final ViewGroup view;

	SearchClickListener(BookingsFragment fragment, ViewGroup view)
	{
		this.fragment=fragment;
		this.view=view;
	}


	public void onClick(View v)
	{
		// Tracking runs before validation, so taps that fail the field check are counted too.
		XitiTracker.trackPage("searchclick", "account", "mybookings", "click");
		CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.EVT_RESA_RECHERCHER);

    	String ref = ((EditText)view.findViewById(ResourceIds.resaNumberField)).getText().toString();

    	String name = ((EditText)view.findViewById(ResourceIds.resaNameField)).getText().toString();

    	// The date comes from the field as displayed, which is the "dd MMM yyyy" text.
    	String startDate = ((TextView)view.findViewById(ResourceIds.resaArrivalDateField)).getText().toString();

    	// Reference and name are required. The date is not checked here; openBookingPage opens
    	// nothing for an unparseable one.
    	if (AppUtils.isNullOrEmpty(ref) || AppUtils.isNullOrEmpty(name))
    	{
    		SimpleDialogFragment.createBuilder(fragment.getActivity(), fragment.getChildFragmentManager())
    				.setMessage(fragment.getString(ResourceIds2.myResas_searchresa_error_field_texte))
    				.setPositiveButtonText(android.R.string.ok)
					.show();
    	}

    	else
    	{
	    	// Passing false means the confirmation mode stays off for pages opened from this form.
	    	fragment.openBookingPage((ContainerActivity)fragment.getActivity(), ref, name, startDate, false);
    	}
	}
}
