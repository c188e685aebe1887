/*
 * Watches device rotation while DiapoActivity is open. When the previous reading lay in one of two
 * angle bands and the new one falls in a closing band, it records the playback result from the
 * fragment and finishes the activity.
 */
package fr.dorvelor.core.ui.activity;

import android.content.Context;
import android.view.OrientationEventListener;

import fr.dorvelor.core.ui.fragment.VideoGalleryFragment;

class DiapoOrientationListener extends OrientationEventListener {
    final DiapoActivity activity;
    /**
     * -1 means no reading yet, so the first reading can never close the activity; it only becomes
     * the previous value.
     */
    int lastOrientation = -1;

    DiapoOrientationListener(DiapoActivity activity, Context context,
                             int rate) {
        super(context, rate);
        this.activity = activity;
    }


    @Override
    public void onOrientationChanged(int orientation) {

        if (orientation == ORIENTATION_UNKNOWN) return;

        // True when the previous reading lay in 45..89 or 270..314 degrees.
        boolean verticalNow = (lastOrientation >= 45 && lastOrientation < 90) || (lastOrientation >= 270 && lastOrientation < 315);

        if (verticalNow) {
            // Inside this branch, lastOrientation >= 45 and lastOrientation < 315 always hold, so
            // any new reading in 0..44 or 315..359 closes the activity. For example, 60 then 30
            // takes this branch, and 300 then 320 takes the next one.
            if (lastOrientation >= 45 && orientation >= 0 && orientation < 45) {
                // The playback result comes from the values returned by fadeInNav() and
                // fadeOutNav() on the fragment.
                activity.setPlaybackResult(((VideoGalleryFragment) activity.fragment).fadeInNav(), ((VideoGalleryFragment) activity.fragment).fadeOutNav());
                activity.finish();
                return;
            } else if (lastOrientation < 315 && orientation >= 315 && orientation < 360) {
                activity.setPlaybackResult(((VideoGalleryFragment) activity.fragment).fadeInNav(), ((VideoGalleryFragment) activity.fragment).fadeOutNav());
                activity.finish();
                return;
            }
        }

        // Updated only when the activity stays open; the closing paths return first.
        lastOrientation = orientation;
    }
}
