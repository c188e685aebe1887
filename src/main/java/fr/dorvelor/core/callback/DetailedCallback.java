/*
 * Result callback adding separate success and failure notices, each with a status and a message.
 */
package fr.dorvelor.core.callback;

public interface DetailedCallback extends ResultCallback {
	public void onComplete(boolean status, String message);
	public void onFailure(boolean status, String message);
}
