/*
 * Shows the offer list with pull-to-refresh. onCreateView logs a page view, sets the title,
 * configures the list and starts a first load without reload; pulling the list calls loadOffers
 * with reload true. Results come back through OffersCallback, which fills the list or shows the
 * showNoConnectionError dialog.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.FontCache;
import fr.dorvelor.core.ui.helpers.XitiTracker;

public class OffersListFragment extends DialogBaseFragment {

	/**
	 * Set by setupList and read by OffersCallback, so loadOffers must not run before setupList.
	 */
	PullToRefreshListView list;

	private void setTitle4() {
		getController().setTitle(getString(ResourceIds2.specialOffer_navBar_label));		
	}

    private void setupList(final ViewGroup content) {
        ContainerActivity activity = (ContainerActivity) getActivity();
        activity.getSlidingMenu().setTouchModeAbove(1);

        list = (PullToRefreshListView) content.findViewById(ResourceIds.listView);
        list.getLoadingLayoutProxy().setTextTypeface(FontCache.getRegularTypeface(content.getContext()));
        list.setOnRefreshListener(new OffersRefreshListener(this));
    }

	@Override
	protected AnalyticsEvent getTrackingAction() {
		return AnalyticsEvent.ACT_OFFRES_HUB;
	}

	void loadOffers(final boolean reload) {
		// A new OffersCallback is created per call. reload goes to ContentHelper.loadOffers
		// unchanged: false on first display, true on refresh.
		ContentHelper.loadOffers(list.getContext(), new OffersCallback(this), reload);
	}

    final void showNoConnectionError() {
        // Uses the child fragment manager, so the dialog is tied to this fragment.
        SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setMessage(
                getString(ResourceIds2.dataservice_error_no_connection_message)).show();
    }
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
		XitiTracker.trackPage("newshub", "brand", "offerhub", null, true);
		
		ViewGroup content = (ViewGroup) inflater.inflate(LayoutIds.fragment_offres_list, parent, false);
        setTitle4();
        setupList(content);
        loadOffers(false);
		return content;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    
}
