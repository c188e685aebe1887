/*
 * Single-method callback that receives an untyped result object; the other callbacks here extend
 * it.
 */
package fr.dorvelor.core.callback;

public interface ResultCallback {
	public void onResult(Object result);
}
