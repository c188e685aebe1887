/*
 * Reloads bookings from the web service when the list is pulled down. It keeps the fragment and
 * root view so the callback can reload the list.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorvelor.api.client.SessionManager;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {


    final BookingsFragment fragment;
    final ViewGroup view;

    PullRefreshListener(BookingsFragment fragment, ViewGroup view){
        this.fragment = fragment;

        this.view = view;
    }


    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        //reload the bookings from the webservice
        boolean previewMode = false;
        // Fetches with preview mode off and passes this listener so the callback can reach the
        // fragment and view.
        SessionManager.getInstance().fetchBookings(Boolean.valueOf(previewMode), new BookingsRefreshCallback(this));
    }

}
