package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.StayInfo;

import java.util.Comparator;

class ArrivalDateComparator implements Comparator {
    final BookingsFragment fragment;

    ArrivalDateComparator(BookingsFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Orders items by their first stay's start date, earliest first. It returns 1 only when the
     * first item starts strictly later, 0 when both start at the same time, otherwise -1.
     */
    public int compareByArrivalDate(ReservationItem reservationItem, ReservationItem reservationItem2)
    {
        int toReturn = -1;

        long arrival = StayInfo.parseDate(((StayInfo)reservationItem.getStays().get(0)).getStartDateText()).getTime();
        long arrival2 = StayInfo.parseDate(((StayInfo)reservationItem2.getStays().get(0)).getStartDateText()).getTime();
        if (arrival > arrival2)
        {
            toReturn = 1;
        }
        else if (arrival == arrival2)
        {
            toReturn = 0;
        }

        return toReturn;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByArrivalDate((ReservationItem)lhs, (ReservationItem)rhs);
    }
}
