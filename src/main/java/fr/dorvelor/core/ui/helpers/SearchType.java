package fr.dorvelor.core.ui.helpers;

/**
 * Search type for Xiti statistics.
 * */
public enum SearchType {
	/** Recherche par destination*/
	SEARCH_DESTI ("1"),
	/** Recherche par la carte*/
	SEARCH_MAP("2"),
	/** recherche aux alentours*/
	SEARCH_ARROUND("3");
	
	/**
	 * The value is the code sent as criterion 18 by XitiCriteria.
	 */
	private final String value;
	
	SearchType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}

}
