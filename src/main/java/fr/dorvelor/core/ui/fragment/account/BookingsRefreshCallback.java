/*
 * Receives the result of a pull-to-refresh fetch. On success it stores the fetched orders in the
 * reservation cache, and in both cases it ends the refresh spinner and reloads the fragment's
 * list.
 */
package fr.dorvelor.core.ui.fragment.account;

import com.dorvelor.api.client.FetchCallback;
import com.a.a.a.response.BookingResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.brands.UserDataCache;

class BookingsRefreshCallback implements FetchCallback {

    final PullRefreshListener refreshListener;

    BookingsRefreshCallback(PullRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    public void onSuccess(BookingResponse response)
    {
        // The cache is written before reloading, so the reload reads the new orders.
        UserDataCache.setReservations(refreshListener.fragment.listView.getContext(), response.getBookingOrders());
        refreshListener.fragment.listView.onRefreshComplete();
        BookingsFragment.callLoadBookings(refreshListener.fragment, refreshListener.view);
    }

    public void onError(ResponseType responseType)
    {
        refreshListener.fragment.listView.onRefreshComplete();
        // On failure the existing cached data is reloaded unchanged.
        BookingsFragment.callLoadBookings(refreshListener.fragment, refreshListener.view);
    }

}
