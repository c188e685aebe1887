/*
 * Runs once before the first draw to align the participants label with the bottom of the header's
 * zone view, then unregisters itself.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class HeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final OfferDetailFragment fragment;

    HeightPreDrawListener(final OfferDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onPreDraw() {
        int coords[] = new int[2];
        fragment.zone.getLocationOnScreen(coords);
        int zoneTop = coords[1];
        int zoneBottom = zoneTop + fragment.zone.getHeight();

        ((RelativeLayout.LayoutParams) fragment.participantsText.getLayoutParams()).bottomMargin = Math.max(0, fragment.screenHeight - zoneBottom);
        fragment.participantsText.requestLayout();
        fragment.zone.getViewTreeObserver().removeOnPreDrawListener(fragment.preDrawListener);
        return true;
    }
}
