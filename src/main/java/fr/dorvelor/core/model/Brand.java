package fr.dorvelor.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable brand with name, code and tags. setTags keeps the given list by reference, so no
 * copy is made.
 */
public class Brand implements Serializable {
	private String name;
	private String code;
	private ArrayList tags;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param tags the tags to set
	 */
	public void setTags(ArrayList tags) {
		this.tags = tags;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the tags
	 */
	public ArrayList getTags() {
		return tags;
	}
}
