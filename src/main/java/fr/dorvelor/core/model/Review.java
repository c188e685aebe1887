package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * TripAdvisor review (ReviewListParser). Fields the review lacks stay null (rating 0); visible is
 * the expanded state of its row.
 */
public class Review implements Serializable {
	private boolean visible;
	private String publishedDate;
	private int rating;
	private String text;
	private String title;
	private String travelDate;
	private String tripType;
	private String username;

	public boolean isExpanded() {
		return visible;
	}

	public void setExpanded(boolean expanded) {
		this.visible = expanded;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getPublishedDate() {
		return publishedDate;
	}

	public void setPublishedDate(String publishedDate) {
		this.publishedDate = publishedDate;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getUserName() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The reviews carry no pseudonym apart from the user name, so there is none to add.
	 */
	public String getPseudo() {
		return null;
	}
}
