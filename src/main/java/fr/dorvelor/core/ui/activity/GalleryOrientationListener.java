/*
 * Closes CardGalleryActivity on rotation, using the same angle rule as DiapoOrientationListener
 * but setting no result.
 */
package fr.dorvelor.core.ui.activity;

import android.content.Context;
import android.view.OrientationEventListener;

class GalleryOrientationListener extends OrientationEventListener {
    final CardGalleryActivity activity;
    /**
     * -1 means no reading yet, so the first reading only becomes the previous value.
     */
    int lastOrientation = -1;

    GalleryOrientationListener(CardGalleryActivity activity, Context context,
                               int rate) {
        super(context, rate);
        this.activity = activity;
    }


    @Override
    public void onOrientationChanged(int orientation) {

        if (orientation == ORIENTATION_UNKNOWN) return;

        // Once the previous reading lay in 45..89 or 270..314 degrees, any new reading in 0..44 or
        // 315..359 finishes the activity; for example, 280 then 10.
        boolean verticalNow = (lastOrientation >= 45 && lastOrientation < 90) || (lastOrientation >= 270 && lastOrientation < 315);

        if (verticalNow) {
            if (lastOrientation >= 45 && orientation >= 0 && orientation < 45) {
                activity.finish();
                return;
            } else if (lastOrientation < 315 && orientation >= 315 && orientation < 360) {
                activity.finish();
                return;
            }
        }

        lastOrientation = orientation;
    }
}
