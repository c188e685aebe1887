/*
 * Runs once before the next draw to push the description button down by the space between the
 * bottom of its zone and the bottom of the screen, then unregisters itself.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

    class BottomMarginPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        final HotelFragment fragment;

        BottomMarginPreDrawListener(HotelFragment hotelFragment) {
            this.fragment = hotelFragment;
        }

        @Override
        public boolean onPreDraw() {
            // space left between the button zone and the bottom of the screen
            int top[] = new int[2];
            this.fragment.descriBtnZone.getLocationOnScreen(top);
            int startY = top[1];
            int height = this.fragment.descriBtnZone.getHeight();
            // Example: a zone starting at y 1500 with height 300 on a 1920-pixel screen gives 120;
            // a zone reaching below the screen gives 0.
            int value = Math.max(
                    0,
                    this.fragment.screenHeight
                    - (startY + height)
                    );
            // update bottom margin change height
            ((RelativeLayout.LayoutParams) this.fragment.descriBtn
                    .getLayoutParams()).bottomMargin = value;
            this.fragment.descriBtn.requestLayout();
            this.fragment.descriBtnZone
                    .getViewTreeObserver().removeOnPreDrawListener(this);
            // True lets this frame draw.
            return true;
        }

    }
