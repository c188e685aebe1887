/*
 * Toggles the sort and filter panel of the results web view and records a page hit. If no child
 * fragment is tagged with SortFilterFragment's class name it calls showServices; otherwise it
 * calls hideServices with that fragment and false.
 */
package fr.dorvelor.core.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class FilterClickListener implements View.OnClickListener {

    final ResaWebViewFragment parent;

    FilterClickListener(final ResaWebViewFragment resaWebViewFragment) {

        parent = resaWebViewFragment;

    }

    @Override
    public void onClick(View v) {

        XitiTracker.trackPage("filter", "hotelsearch", "results", null);
        final Fragment servicesFrag = parent.getChildFragmentManager().findFragmentByTag(SortFilterFragment.class.getName());
        if (servicesFrag == null) {
            parent.showServices();
        } else {
            parent.hideServices(false, servicesFrag);
        }

    }

}
