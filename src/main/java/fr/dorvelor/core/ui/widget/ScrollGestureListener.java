/*
 * Gesture listener whose onScroll returns true only when a scroll step moves further vertically
 * than horizontally. For example, dx 3 and dy 5 give true, while equal distances give false.
 */
package fr.dorvelor.core.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CustomScrollView scrollView;

    ScrollGestureListener(CustomScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
