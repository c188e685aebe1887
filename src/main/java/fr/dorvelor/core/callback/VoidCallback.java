/*
 * Result callback extended with a no-argument notice that the work has finished.
 */
package fr.dorvelor.core.callback;

public interface VoidCallback extends ResultCallback {
	public void onDone();
}
