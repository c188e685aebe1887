/*
 * Gives the touched view focus on press and release if it does not have it. Returning false leaves
 * the event unconsumed, so the view still handles the touch itself.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

    final ResaWebViewFragment parent;

    FocusTouchListener(final ResaWebViewFragment resaWebViewFragment) {
        parent = resaWebViewFragment;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }

        return false;

    }

}
