/*
 * Called once the session's reservation cache has been filled. It shows those reservations, or the
 * empty state when there are none, and does nothing once the fragment has no activity.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;

class BookingsLoadedListener
	implements RefreshCallback
{

	final BookingsFragment fragment;

	BookingsLoadedListener(BookingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public void refresh()
	{
		// The fragment may already be detached when the cache fills.
		if (fragment.getActivity() == null) {
			return;
		}
		if (UserDataCache.hasAnyReservation())
		{
			//add the reservations to the view
			BookingsFragment.callDisplayBookings(fragment, UserDataCache.getReservations());
		}
		else
		{
			//display the empty state
			fragment.showEmptyState();
		}
	}
}
