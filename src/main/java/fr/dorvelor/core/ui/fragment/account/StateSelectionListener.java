/*
 * Callback for a chosen state, given its id and its display name.
 */
package fr.dorvelor.core.ui.fragment.account;

public interface StateSelectionListener {
	void onStateSelected(String id, String name);
}
