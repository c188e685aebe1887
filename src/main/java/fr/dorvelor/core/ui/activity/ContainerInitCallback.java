/*
 * Registered by ContainerInitListener as a card-cache callback. When refresh() fires, it sends the
 * app status to the tracker and rebuilds the activity's menu, reaching the activity through its
 * parent listener.
 */
package fr.dorvelor.core.ui.activity;

import fr.dorvelor.core.brands.OneShotCallback;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class ContainerInitCallback implements OneShotCallback {
    final ContainerInitListener parent;

    ContainerInitCallback(ContainerInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void refresh() {
        CapptainTracker.sendAppStatus(parent.activity);
        parent.activity.refreshMenu();
    }
}
