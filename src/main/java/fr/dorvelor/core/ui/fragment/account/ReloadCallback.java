/*
 * Refresh hook that only makes the account screen show its name section again.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;

class ReloadCallback implements RefreshCallback {
    final MyInfosFragment fragment;

    ReloadCallback(MyInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.showNameSection();
    }
}
