package fr.dorvelor.core.ui.helpers;

/**
 * Connection status for statistics.
 * */
public enum ConnectionStatus {
	/** Non connecté*/
	NOT_CONNECTED ("1"),
	/** Connecté, sans carte LYL ni abonnement*/
	CONNECTED_NOFID_NOABO("2"),
	/** Connecté, avec abonnement uniquement*/
	CONNECTED_ONLYABO("3"),
	/** Connecté, avec LYL*/
	CONNECTED_ONLYFID("4"),
	/** Connecté, avec LYL et abonnement*/
	CONNECTED_FID_AND_ABO("5");
	
	/**
	 * The value is the category passed to setVisitorIdentified in XitiTracker.
	 */
	private final String value;
	
	ConnectionStatus(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}

}
