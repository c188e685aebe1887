/*
 * Stays registered and asks the fragment to recompute its button visibility before every frame.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.ViewTreeObserver;

/**
     * Updates the button visibility before each draw.
     */
    class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        final HotelFragment fragment;

        LayoutPreDrawListener(HotelFragment hotelFragment) {
            this.fragment = hotelFragment;
        }

        @Override
        public boolean onPreDraw() {
            this.fragment.updateButtonVisibility();
            // Returning true lets each frame draw.
            return true;
        }

    }
