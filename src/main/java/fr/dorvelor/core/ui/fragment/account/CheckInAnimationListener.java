/*
 * Carries the check-in arguments across the slide-out animation and calls
 * BookingListAdapter.checkIn only once the animation ends, so the web page opens after the row has
 * left the screen; the start and repeat callbacks do nothing.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.animation.Animation;

import fr.dorvelor.core.ui.activity.ContainerActivity;

class CheckInAnimationListener implements Animation.AnimationListener {
    final BookingListAdapter adapter;
    final ContainerActivity activity;
    /**
     * bookingId and email receive the reference and lastname arguments of slideOutThenCheckIn.
     */
    final String bookingId;
    final String email;
    final String date;
    final boolean flag;

    CheckInAnimationListener(BookingListAdapter adapter, final ContainerActivity activity, final String bookingId, final String email, final String date, final boolean isConnected) {
        this.adapter = adapter;
        this.activity = activity;
        this.bookingId = bookingId;
        this.email = email;
        this.date = date;
        flag = isConnected;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.checkIn(activity, bookingId, email, date, flag);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
