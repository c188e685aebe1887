package fr.dorvelor.core.ui.helpers;

/**
 * L'enumeration pour le type de client
 * */
public enum ClientType {
	/**
	 * The value is the code sent as criterion 7.
	 */
	B2C("1"),B2B("2");
	
	private final String value;
	
	private ClientType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}

}
