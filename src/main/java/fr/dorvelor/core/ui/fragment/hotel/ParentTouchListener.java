/*
 * Keeps an enclosing scroll container from taking over a gesture that starts on this view. On a
 * press it asks the touched group's parents not to intercept, then returns false so the view still
 * handles the event.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ParentTouchListener implements View.OnTouchListener {

    final HotelFragment fragment;

    ParentTouchListener(HotelFragment hotelFragment) {
        this.fragment = hotelFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (v instanceof ViewGroup) {
                // Disallow ScrollView to intercept touch events.
                ((ViewGroup) v)
                        .requestDisallowInterceptTouchEvent(true);
            }
            break;
        }
        return false;
    }
}
