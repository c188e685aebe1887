/*
 * On touch-down, tells the image pager's parents not to intercept the gesture, so an enclosing
 * pager does not take its swipes.
 */
package fr.dorvelor.core.ui.fragment.brand;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class TouchDisallowListener implements View.OnTouchListener {

    final BrandArticleFragment fragment;

    TouchDisallowListener (BrandArticleFragment aFragment) {
        this.fragment = aFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && v instanceof ViewGroup) {
            ((ViewGroup)v).requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the pager still handle the event.
        return false;
    }

}
