/*
 * Orders reservations by their first stay's start date, earliest first.
 */
package fr.dorvelor.core.brands;

import java.util.Comparator;

final class ArrivalDateComparator
        implements Comparator {
  public int compareArrival(ReservationItem r1, ReservationItem r2) {
    // Each reservation needs at least one stay; text that neither StayInfo pattern reads becomes
    // the current time.
    return Long.compare(StayInfo.parseDate(((StayInfo) r1.getStays().get(0)).getStartDateText()).getTime(), StayInfo.parseDate(((StayInfo) r2
            .getStays().get(0)).getStartDateText()).getTime());
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    return compareArrival((ReservationItem) arg0, (ReservationItem) arg1);
  }
}
