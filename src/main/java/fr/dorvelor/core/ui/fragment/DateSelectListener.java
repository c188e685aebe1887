/*
 * Calendar listener that reports a tapped date to the page's listener, clears the shared
 * reservation range and leaves the calendar.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CaldroidListener;

import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.util.Date;

class DateSelectListener extends CaldroidListener {

    final CalendarFragment page;
    final boolean singleSelection;


    DateSelectListener(CalendarFragment parent, boolean singleSelection) {
        this.page = parent;
        this.singleSelection = singleSelection;
    }

    @Override
    public void onSelectDate(Date date, View view) {

        if (page.listener != null) {
            // With singleSelection true the date goes into endDate and startDate is null; with it
            // false, the reverse.
            Date startDate = (singleSelection ? null : date);
            Date endDate = (!singleSelection ? null : date);
            page.listener.onDatesSelected(startDate, endDate);
        }
        // Both static range dates are reset whether or not a listener was set.
        CaldroidGridAdapter.setResaBeginDate(null);
        CaldroidGridAdapter.setResaEndDate(null);
        ((ContainerActivity) page.getActivity()).onBackPressed();
    }
}
