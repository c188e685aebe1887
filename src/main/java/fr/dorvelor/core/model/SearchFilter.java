package fr.dorvelor.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Context of a booking site page (PageParser): page id, title, hide-back flag, action messages and
 * the page's data beans by name.
 */
public class SearchFilter implements Serializable {
	private String code;
	private String label;
	private boolean active;
	private ArrayList items;
	private HashMap parameters;

	/**
	 * The page id.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The page title.
	 */
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Whether the page hides the back button.
	 */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * The page's action messages.
	 */
	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public HashMap getParameters() {
		return parameters;
	}

	public void setParameters(HashMap parameters) {
		this.parameters = parameters;
	}
}
