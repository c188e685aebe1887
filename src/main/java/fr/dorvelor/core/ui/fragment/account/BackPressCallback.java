/*
 * Runs after the post-login profile refresh and leaves the account screen by triggering the
 * activity's back press.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class BackPressCallback implements RefreshCallback {
    final LoginAuthCallback callback;

    BackPressCallback(LoginAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void refresh() {
        // Skipped when the fragment is no longer added.
        if (callback.accountFragment.isAdded()) {
            ((ContainerActivity) callback.accountFragment.getActivity()).onBackPressed();
        }
    }
}
