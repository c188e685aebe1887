/*
 * Forwards each click on the check-in button to the reminder fragment's onCheckInClicked, which
 * holds all of the check-in logic.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

class CheckInClickListener implements View.OnClickListener {
    final ReservationReminderFragment fragment;
    CheckInClickListener(ReservationReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCheckInClicked();
    }
}
