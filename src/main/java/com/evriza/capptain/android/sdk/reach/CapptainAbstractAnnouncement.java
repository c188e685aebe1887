package com.evriza.capptain.android.sdk.reach;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.w3c.dom.Element;

/**
 * Base class for announcements. Provides generic announcement data and
 * methods.
 */
public abstract class CapptainAbstractAnnouncement extends
		CapptainReachInteractiveContent {

	/*
	 * Instance variables
	 */

	private String mActionURL;

	/*
	 * Constructor and parse
	 */
	CapptainAbstractAnnouncement(String campaignId, String title, Element xml,
			Map variables) throws JSONException {
		super(campaignId, title, xml);

		// With no action URL this stays null and replacements are skipped. Otherwise each key is
		// replaced literally in map order, so a later key can match text inserted earlier.
		mActionURL = XmlUtil.getTagText(xml, "url", "action");

		// Variables:
		// Iterate over all variables set on campaign and apply replacements.
		// "variables" is not checked for null here.
		for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) variables
				.entrySet()) {
			// Replace.
			if (mActionURL != null)
				mActionURL = mActionURL.replace(entry.getKey(),
						entry.getValue());
		}
	}

	/*
	 * Getters
	 */
	public String getActionURL() {
		return mActionURL;
	}
}
