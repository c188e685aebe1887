/*
 * Callback that UserDataCache runs when its profile, reservation or card data is replaced.
 */
package fr.dorvelor.core.brands;

public abstract interface RefreshCallback {
  public abstract void refresh();
}
