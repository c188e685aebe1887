/*
 * Sorts Country entries by name, ignoring case, so "Spain" and "spain" compare equal. A
 * non-Country element makes compare throw ClassCastException.
 */
package fr.dorvelor.core.ui.fragment.account;

import java.util.Comparator;

class CountryNameComparator implements Comparator {
	
	final CountriesLoadCallback callback;
	
	CountryNameComparator(CountriesLoadCallback callback) {
		this.callback = callback;
	}
	  public int compareCountryNames(Country c1, Country c2)
	  {
	    return c1.name.compareToIgnoreCase(c2.name);
	  }
	  
	  @Override
	public int compare(Object o1, Object o2)
	  {
	    Country c1 = (Country) o1;
	    Country c2 = (Country) o2;

	    return compareCountryNames(c1, c2);
	  }
}
