/*
 * ScrollView that claims a touch stream only when its own interception logic and its gesture
 * detector both agree. Through ScrollGestureListener, the detector accepts only scroll steps with
 * more vertical than horizontal travel, which leaves sideways drags to the children. Every
 * scroll-position change is also forwarded to an optional OnScrollListener.
 */
package fr.dorvelor.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that only intercepts touch events of mostly vertical scroll gestures.
 */
public class CustomScrollView extends ScrollView {

    private final GestureDetector gestureDetector;

    OnScrollListener scrollListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector sees an event only when the superclass would
        // already intercept it.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged();
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
