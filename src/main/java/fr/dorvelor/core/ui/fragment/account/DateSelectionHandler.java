/*
 * Writes the arrival date chosen in the calendar back into the search form's arrival field,
 * formatted the same way as the field's default.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.fragment.DateRangeCallback2;

import java.util.Date;

class DateSelectionHandler
implements DateRangeCallback2
{

	final DateFieldClickListener dateFieldListener;

	DateSelectionHandler(DateFieldClickListener dateFieldListener)
	{
		this.dateFieldListener = dateFieldListener;
	}

	/**
	 * Only the first date is used, and the second is ignored.
	 */
	public void onDatesSelected(Date Date1, Date date2)
	{
		((TextView)dateFieldListener.view.findViewById(ResourceIds.resaArrivalDateField)).setText(BookingsFragment.callFormatDate(dateFieldListener.bookingsFragment, Date1));
	}
}
