/*
 * Orders reservations by their first stay's end date, latest first, and is used to sort past
 * bookings. Each end date is parsed on every comparison.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.StayInfo;

import java.util.Comparator;

class DepartureDateComparator implements Comparator
{

    final BookingsFragment fragment;

    DepartureDateComparator(BookingsFragment fragment)
    {
        this.fragment = fragment;
    }

    public int compareByDepartureDate(ReservationItem o1, ReservationItem o2)
    {
        int toReturn = -1;

        long end2 = StayInfo.parseDate(((StayInfo)o2.getStays().get(0)).getEndDateText()).getTime();
        long end1 = StayInfo.parseDate(((StayInfo)o1.getStays().get(0)).getEndDateText()).getTime();

        // For example, if o1 ends on the 2nd and o2 on the 5th, the result is 1, so o1 is placed
        // after o2.
        if (end2 > end1)
        {
            toReturn = 1;
        }
        else if (end2 == end1)
        {
            toReturn = 0;
        }

        return toReturn;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDepartureDate((ReservationItem)lhs, (ReservationItem)rhs);
    }
}
