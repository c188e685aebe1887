/*
 * Handles the confirm-calendar button after a booking. It logs an analytics page click and an
 * event carrying the owner's tracking parameters, then adds the owner's historic booking to the
 * device calendar.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class CalendarConfirmClickListener implements View.OnClickListener {
	
	final ResaWebViewFragment owner;
	
	CalendarConfirmClickListener( final ResaWebViewFragment owner )
	{
		this.owner = owner;
	}


    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("calendar", "booking", "step4", "click");
		// add one more event
		CapptainTracker.sendEvent2( owner.getActivity(), AnalyticsEvent.EVT_CONFIRMATION_CALENDAR, owner.buildTrackingParams(false) );
		// Both tracking calls run before this one, so the click is recorded even if adding to the
		// calendar throws.
		ResaWebViewFragment.addToCalendar( owner.getActivity(), owner.historicBooking );
    }

}
