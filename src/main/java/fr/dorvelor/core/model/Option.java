/*
 * Serializable holder of an option's code, name, description, type and count, set and read through
 * plain accessors.
 */
package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * Serializable, so every field must stay serializable; all of them are strings or an int.
 */
public class Option implements Serializable {
	private String code;
	private String description;
	private String name;
	private String type;
	private int count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
