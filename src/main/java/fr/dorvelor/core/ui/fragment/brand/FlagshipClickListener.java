/*
 * Click handler on the hub's flagship area: records a click page view, then asks the
 * ContainerActivity to show a new FlagshipListFragment.
 */
package fr.dorvelor.core.ui.fragment.brand;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;
import fr.dorvelor.core.ui.fragment.flagship.FlagshipListFragment;

class FlagshipClickListener implements View.OnClickListener {

    final BrandHubFragment fragment;

    FlagshipClickListener (BrandHubFragment aFragment) {
        this.fragment = aFragment;
    }

    @Override
    public void onClick(View v) {
        // The click is recorded before the new fragment is shown.
        XitiTracker.trackPage("flagship", "brand", "click", null);
        ((ContainerActivity)fragment.getActivity()).showFragment(new FlagshipListFragment(), true);
    }

}
