/*
 * Marks a RefreshCallback that UserDataCache.notifyCallbacks removes from its list after calling
 * it once.
 */
package fr.dorvelor.core.brands;

public abstract interface OneShotCallback extends RefreshCallback {
}
