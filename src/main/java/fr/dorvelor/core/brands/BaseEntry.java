package fr.dorvelor.core.brands;

import java.io.Serializable;

/**
 * A loyalty or subscription card as the app keeps it: label, number, type and whether it is
 * active. Serializable because cards are persisted through AnalyticsHelper.
 */
public abstract class BaseEntry implements Serializable {
	protected String label;
	protected String number;
	protected String type;
	protected boolean valid;

	public String getLabel() {
		return label;
	}

	public String getName() {
		return label;
	}

	public String getNumber() {
		return number;
	}

	public String getCardNumber() {
		return number;
	}

	public String getCardId() {
		return number;
	}

	/**
	 * The card's type, which identifies the membership in tracking.
	 */
	public String getId() {
		return type;
	}

	public boolean isActive() {
		return valid;
	}

	@Override
	public String toString() {
		return type;
	}
}
