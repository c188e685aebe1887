/*
 * Holds a review count and an average rating, each stored and returned as set, with no range
 * check.
 */
package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * TripAdvisor rating summary (RatingSummaryParser); -1 marks a missing value.
 */
public class HotelOverview implements Serializable {
	private int numReviews;
	private double rating;

	public int getReviewCount() {
		return numReviews;
	}

	public void setNumReviews(int numReviews) {
		this.numReviews = numReviews;
	}

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}
}
