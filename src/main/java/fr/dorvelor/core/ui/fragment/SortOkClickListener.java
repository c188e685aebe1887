/*
 * Confirms the sort panel. It records a page view and an event, asks the parent
 * ResaWebViewFragment to filter hotels by the chosen sort and options, then hides this panel.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class SortOkClickListener implements View.OnClickListener {
    final SortFilterFragment fragment;

    SortOkClickListener(SortFilterFragment sortFilterFragment) {
        this.fragment = sortFilterFragment;
    }

    /**
     * The parent fragment must be a ResaWebViewFragment. Filtering is requested before the panel
     * is hidden.
     */
    public void onClick(View v) {
        XitiTracker.trackPage("edit", "hotelsearch", "results", null);
        CapptainTracker.sendEvent3(this.fragment.getActivity(), AnalyticsEvent.EVT_RECHERCHE_AFFINER_CLIC);
        ((ResaWebViewFragment) this.fragment.getParentFragment()).filterHotels(this.fragment.currentSort, this.fragment.sortOptions);
        ((ResaWebViewFragment) this.fragment.getParentFragment()).hideServices(true, this.fragment);
    }
}
