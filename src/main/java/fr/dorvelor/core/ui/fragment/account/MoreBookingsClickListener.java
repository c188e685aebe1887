/*
 * Shows two more past bookings per click, capped at 15 and at the list size; for example, 5 past
 * bookings go 1, 3, 5. notifyDataSetChanged then redraws the list with the new count.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

class MoreBookingsClickListener implements View.OnClickListener {
    final BookingListAdapter adapter;
    MoreBookingsClickListener(final BookingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.visibleCount = Math.min(adapter.visibleCount+2, Math.min(15, adapter.pastBookings.size()));
        adapter.notifyDataSetChanged();
    }
}
