/*
 * Plain holder for a country's code, name, dial prefix and state map. Entries are ordered by name
 * without regard to case, so lists of them can be sorted with Collections.sort.
 */
package fr.dorvelor.core.ui.fragment.account;

import java.util.HashMap;

public class CountryEntry implements Comparable {

    public String countryCode;
    public String countryName;
    public String dialPrefix;
    public HashMap details;

    public int compareByName(CountryEntry other) {
        int base = String.CASE_INSENSITIVE_ORDER.compare(countryName, other.countryName);
        return base == 0 ? String.CASE_INSENSITIVE_ORDER.compare(countryName, other.countryName) : base;
    }

    @Override
    public int compareTo(Object o) {
        return this.compareByName((CountryEntry) o);
    }
}
