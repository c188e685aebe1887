/*
 * Orders Country objects by name, ignoring case, so "france" sorts before "Germany". compare casts
 * both arguments, so only Country items may be sorted.
 */
package fr.dorvelor.core.ui.fragment.account;

import java.util.Comparator;

class CountryComparator implements Comparator {
    final StateLoadCallback callback;

    CountryComparator(StateLoadCallback callback) {
        this.callback = callback;
    }

    public int compareCountries(Country lhs, Country rhs) {
        return lhs.name.compareToIgnoreCase(rhs.name);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCountries((Country) lhs, (Country) rhs);
    }
}
