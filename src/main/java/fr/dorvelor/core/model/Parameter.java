package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * Serializable key, value and type triple. Each field stays null until it is set.
 */
public class Parameter implements Serializable {
	private String key;
	private String value;
	private String type;

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param value the type of content
	 */
	public void setType(String value) {
		// Despite its parameter name, this writes the type field, not value.
		this.type = value;
	}

}
