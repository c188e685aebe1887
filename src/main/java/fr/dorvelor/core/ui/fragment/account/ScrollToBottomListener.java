/*
 * Scrolls the booking list to its end when the scroll-down button is tapped.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

class ScrollToBottomListener implements View.OnClickListener {
    final BookingsFragment fragment;

    ScrollToBottomListener(BookingsFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        if (fragment.listView.getRefreshableView().getAdapter() != null)
        {
            // The count is one past the last position, which puts the footer search form in view.
            int pos = fragment.listView.getRefreshableView().getAdapter().getCount();
            fragment.listView.getRefreshableView().smoothScrollToPosition(pos);
        }
    }
}
