/*
 * Sorts Object values as Strings regardless of case, by casting both arguments and delegating to
 * compareToIgnoreCase; SortedMapAdapter uses it to order its map keys.
 */
package fr.dorvelor.core.ui.fragment.account;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator {
	  public int compareStrings(String s1, String s2)
	  {
	    return s1.compareToIgnoreCase(s2);
	  }
	  
		final SortedMapAdapter adapter;
		
		CaseInsensitiveComparator(SortedMapAdapter adapter) {
			this.adapter = adapter;
		}

	  @Override
	public int compare(Object o1, Object o2)
	  {
	    // An argument that is not a String throws ClassCastException here.
	    String s1 = (String) o1;
	    String s2 = (String) o2;

	    return compareStrings(s1, s2);
	  }
}
