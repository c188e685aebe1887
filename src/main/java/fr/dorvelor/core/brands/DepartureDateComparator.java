/*
 * Orders reservations by their first stay's end date, earliest first; UserDataCache.sortByDateDesc
 * uses it on in-stay reservations.
 */
package fr.dorvelor.core.brands;

import java.util.Comparator;

final class DepartureDateComparator
        implements Comparator {
  public int compareDeparture(ReservationItem r1, ReservationItem r2) {
    // Unreadable end dates count as the current time.
    return Long.compare(StayInfo.parseDate(((StayInfo) r1.getStays().get(0)).getEndDateText()).getTime(), StayInfo.parseDate(((StayInfo) r2
            .getStays().get(0)).getEndDateText()).getTime());
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    return compareDeparture((ReservationItem) arg0, (ReservationItem) arg1);
  }
}
