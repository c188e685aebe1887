/*
 * Card callback registered by ShareAuthCallback. It reaches the activity through the chain of
 * callback, web client and fragment, sends the app status to the tracker and refreshes the
 * activity's menu.
 */
package fr.dorvelor.core.ui.fragment;

import fr.dorvelor.core.brands.OneShotCallback;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class ShareAuthNavigation implements OneShotCallback {

    final ShareAuthCallback parent;

    ShareAuthNavigation(final ShareAuthCallback shareAuthCallback) {
        parent = shareAuthCallback;

    }

    @Override
    public void refresh() {

        CapptainTracker.sendAppStatus(parent.parent.parent.getActivity());
        ((ContainerActivity) parent.parent.parent.getActivity()).refreshMenu();

    }

}
