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
     * first item starts strictly later, otherwise -1.
     */
    public int compareByArrivalDate(ReservationItem reservationItem, ReservationItem reservationItem2)
    {
        int toReturn = -1;

        if (StayInfo.parseDate(((StayInfo)reservationItem.getStays().get(0)).getStartDateText()).getTime() >
                StayInfo.parseDate(((StayInfo)reservationItem2.getStays().get(0)).getStartDateText()).getTime())
        {
            toReturn = 1;
        }

        return toReturn;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByArrivalDate((ReservationItem)lhs, (ReservationItem)rhs);
    }
}
