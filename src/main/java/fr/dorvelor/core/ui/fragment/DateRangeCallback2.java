/*
 * Receives the start and end dates chosen on the calendar; either one may be null.
 */
package fr.dorvelor.core.ui.fragment;

import java.util.Date;

public interface DateRangeCallback2 {
    void onDatesSelected(Date startDate, Date endDate);
}
