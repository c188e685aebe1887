/*
 * Result callback extended with one completion notice carrying a boolean status and a message.
 */
package fr.dorvelor.core.callback;

public interface StatusCallback extends ResultCallback {
	public void onComplete(boolean status, String message);
}
