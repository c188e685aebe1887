/*
 * Copies dates chosen in a range picker into the search fragment; each date is applied only when
 * non-null, so a picker that reports just one end leaves the other unchanged.
 */
package fr.dorvelor.core.ui.fragment;

import java.util.Date;

class DateRangeCallback implements DateRangeCallback2 {

    @Override
    public void onDatesSelected(Date arrivalDate, Date departureDate) {
        if (arrivalDate != null) {
            fragmentSF.setArrivalDate(arrivalDate);
        }

        if (departureDate != null) {
            fragmentSF.setDepartureDate(departureDate);
        }
    }

    final SearchFragment fragmentSF;
    DateRangeCallback(SearchFragment fragment) {
       this.fragmentSF = fragment;
    }

}
