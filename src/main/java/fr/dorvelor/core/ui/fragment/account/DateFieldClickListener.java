/*
 * Opens a calendar from the search form's arrival field, preset to the date currently shown there.
 * It is shown with a slide-in animation, and DateSelectionHandler writes the chosen date back into
 * the same field.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.CalendarFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateFieldClickListener
implements android.view.View.OnClickListener
{

    final BookingsFragment bookingsFragment;
    final ViewGroup view;

    DateFieldClickListener(BookingsFragment fragment, ViewGroup view)
    {
        bookingsFragment = fragment;
        this.view = view;
    }

    public void onClick(View v)
    {

        CalendarFragment fragment = new CalendarFragment();
        fragment.setListener(new DateSelectionHandler(this));
        String startDate = ((TextView)view.findViewById(ResourceIds.resaArrivalDateField)).getText().toString();

        // Uses the same pattern as BookingsFragment.formatDate. If the text does not parse, the
        // calendar opens with no arrival date set.
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy");
        try
        {
            Date arrivalDate = fmt.parse(startDate);
            fragment.setArrivalDate(arrivalDate);
        }
        catch (ParseException e)
        {

        }


        // The departure is fixed and CALENDAR_DEPARTURE is false, so only an arrival date is
        // picked.
        fragment.setDepartureFixed(true);

        //specific departure calendar
        Bundle bundle = new Bundle();
        bundle.putBoolean("CALENDAR_DEPARTURE", false);
        fragment.setArguments(bundle);

        ((ContainerActivity)bookingsFragment.getActivity()).showFragment(fragment, true, true, AnimationIds.slide_in_bottom, AnimationIds.stay, AnimationIds.stay, AnimationIds.slide_out_bottom);
    }
}
