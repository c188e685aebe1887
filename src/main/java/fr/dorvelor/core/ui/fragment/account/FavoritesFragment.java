/*
 * Shows the hotels in the user's favourites from UserDataCache's profile in a pull-to-refresh
 * list. If no profile is cached yet, loadFavorites registers FavoritesReadyListener and runs again
 * once the profile is ready. An empty favourites list inflates a no-favourites view instead and
 * hides the header's edit control. showLoading and hideLoading switch the adapter's edit mode on
 * and off, and they depend on showFavorites having set the adapter first.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.List;

public class FavoritesFragment extends DialogBaseFragment {

	PullToRefreshListView listView;

	ViewGroup root;

	private void initViews(ViewGroup root) {
		this.root = root;
		listView = (PullToRefreshListView) root.findViewById(R.id.favsListView);
		// RefreshListener is given this fragment so it can act on pull-to-refresh.
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	final void loadFavorites() {
		if (UserDataCache.getProfile() != null) {

			final List favs = UserDataCache.getProfile().getFavoriteHotels();

			// A null list and an empty list are handled the same way.
			if (favs != null && !favs.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				showFavorites(favs);

			} else {
                // The empty-state layout is inflated straight into root, next to the list that is
                // hidden on the following line.
                LayoutInflater.from(root.getContext()).inflate(R.layout.view_no_fav_hotel, root);
                listView.setVisibility(View.GONE);
                ((ContainerActivity)getActivity()).getHeaderView().hideEditFavs();
			}
		} else {
			// The callback calls back into this method only while the fragment is still added.
			UserDataCache.addProfileCallback(new FavoritesReadyListener(this));
		}
	}

	private void updateTitle() {
		getController().setTitle(getString(R.string.favoris_navbar_label));
	}

	/**
	 * Reaches the FavoriteHotelAdapter through the HeaderViewListAdapter wrapper on the
	 * refreshable list, turns edit mode on and redraws the list.
	 */
	public void showLoading() {
		((FavoriteHotelAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter())
				.getWrappedAdapter()).setEditMode(true);
		((FavoriteHotelAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter())
				.getWrappedAdapter()).notifyDataSetChanged();
	}

	/**
	 * Replaces any earlier adapter and makes the header's edit control visible.
	 */
	protected void showFavorites(List hotels) {
		listView.getRefreshableView().setAdapter(new FavoriteHotelAdapter(this, hotels));
		((ContainerActivity) getActivity()).getHeaderView().showEditFavs();
	}

	@Override
	protected AnalyticsEvent getTrackingAction() {
		return AnalyticsEvent.ACT_FAVORIS;
	}

	/**
	 * The counterpart of showLoading, through the same cast chain: it turns edit mode off and
	 * redraws the list.
	 */
	public void hideLoading() {
		((FavoriteHotelAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter())
				.getWrappedAdapter()).setEditMode(false);
		((FavoriteHotelAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter())
				.getWrappedAdapter()).notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page view is tracked each time the view is created.
        XitiTracker.trackPage("favorite", "account", "favorite", null, true);
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_myfavs, container, false);
		// initViews must set listView and root before loadFavorites uses them.
		updateTitle();
		initViews(root);
		loadFavorites();
		return root;
	}

    /**
     * The header belongs to the activity, so the edit control shown by showFavorites is hidden
     * again when this view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ContainerActivity)getActivity()).getHeaderView().hideEditFavs();
    }
}
