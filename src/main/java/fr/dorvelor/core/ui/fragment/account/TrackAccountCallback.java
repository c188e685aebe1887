/*
 * On a cache refresh it always records the account page view. It then redraws the account view
 * only if the fragment still has an activity.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;

class TrackAccountCallback implements RefreshCallback {
    final AccountFragment fragment;

    TrackAccountCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.trackAccountPage();

        if (fragment.getActivity() != null) {
            fragment.refreshAccountView();
        }
    }
}
