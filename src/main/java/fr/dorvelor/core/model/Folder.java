package fr.dorvelor.core.model;

import fr.dorvelor.core.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a folder and its owning Brand. Fields keep Java defaults (null, 0,
 * false) until their setters run.
 */
public class Folder implements Serializable {
	private long id;
	private String code;
	private String token;
	private int count;
	private String title;
	private long date;
	private String reference;
	private Brand owner;
	private String status;
	private String label;
	private boolean flag;
	private String note;
	private ArrayList items;

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param owner the owner to set
	 */
	public void setOwner(Brand owner) {
		this.owner = owner;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param items the items to set
	 */
	public void setItems(ArrayList items) {
		// The list is stored by reference, not copied. Later changes made by the caller show
		// through getItems.
		this.items = items;
	}
	
	/**
	 * @param flag the flag to set
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}
	
	/**
	 * @param date the date to set
	 */
	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * set Note
	 */
	
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @return the items
	 */
	public ArrayList getItems() {
		return items;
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
	 * @param reference the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}
	
	/**
	 * @return the flag
	 */
	public boolean isFlag() {
		return flag;
	}

	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}
	
	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}
	
	/**
	 * @return the owner
	 */
	public Brand getOwner() {
		return owner;
	}

	public boolean hasCode() {
		// Reads the code through getCode and returns the negation of AppUtils.isNullOrEmpty on it.
		return !AppUtils.isNullOrEmpty(getCode());
	}
}
