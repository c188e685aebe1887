package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.ListView;

class ScrollToBottomListener implements View.OnClickListener {
    final BookingsFragment fragment;

    ScrollToBottomListener(BookingsFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        // Targets the position equal to the adapter's count, i.e. the very end of the list.
        // Nothing happens before the first adapter is set.
        if (((ListView)fragment.listView.getRefreshableView()).getAdapter() != null)
        {
            int pos = ((ListView)fragment.listView.getRefreshableView()).getAdapter().getCount();
            ((ListView)fragment.listView.getRefreshableView()).smoothScrollToPosition(pos);
        }
    }
}
