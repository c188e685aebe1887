/*
 * Recomputes the participants label's bottom margin on every scroll from where the header zone's
 * bottom edge sits on screen. It follows the same rule that HeightPreDrawListener applies once
 * before the first draw.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

class OfferDetailScrollListener implements AbsListView.OnScrollListener {
    /**
     * A reused buffer for getLocationOnScreen, allocated once instead of once per scroll event.
     */
    int[] location;

    final OfferDetailFragment fragment;
    int offsetY;

    OfferDetailScrollListener(final OfferDetailFragment fragment) {
        this.fragment = fragment;
        location = new int[2];
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.zone != null && fragment.participantsText != null) {
            fragment.zone.getLocationOnScreen(location);

            // Acts only while the zone's left edge lies between 0 and 100 pixels from the screen's
            // left.
            if (location[0] >= 0 && location[0] <= 100) {

                offsetY = location[1] + fragment.zone.getHeight();
                if (offsetY < fragment.screenHeight) {
                    ((RelativeLayout.LayoutParams) fragment.participantsText.getLayoutParams()).bottomMargin = Math.max(0, fragment.screenHeight - offsetY);
                    fragment.participantsText.requestLayout();
                } else {
                    ((RelativeLayout.LayoutParams) fragment.participantsText.getLayoutParams()).bottomMargin = 0;
                    fragment.participantsText.requestLayout();
                }
            }
        }
    }
}
