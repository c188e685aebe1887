/*
 * Full-screen host for a VideoGalleryFragment. It forwards the image list, video URL, start index
 * and playback state from the launching intent. Before closing, by back press or by rotation
 * through DiapoOrientationListener, it sets a RESULT_OK intent carrying IS_PLAYING and
 * CURRENT_POSITION for the caller.
 */
package fr.dorvelor.core.ui.activity;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.OrientationEventListener;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.VideoGalleryFragment;

public class DiapoActivity extends FragmentActivity {
	/**
	 * Always holds a VideoGalleryFragment after onCreate. Both onBackPressed and
	 * DiapoOrientationListener cast it to that type.
	 */
	DialogBaseFragment fragment;
    private OrientationEventListener orientationListener;

	/**
	 * Must run before finish() or super.onBackPressed() so that the caller receives these extras.
	 */
	final void setPlaybackResult(boolean isPlaying, int currentPosition) {
		Intent intent = new Intent();
		intent.putExtra("IS_PLAYING", isPlaying);
		intent.putExtra("CURRENT_POSITION", currentPosition);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onBackPressed()	{
		if (fragment != null) {
			// When fadeInNav() returns true the back press is consumed and the activity stays
			// open. Otherwise it reports playback stopped at position 0 and closes.
			if (((VideoGalleryFragment) fragment).fadeInNav()) {
				((VideoGalleryFragment) fragment).isNavVisible();
			} else {
				setPlaybackResult(false, 0);
				super.onBackPressed();
			}
		} else {
			// Before onCreate has set the fragment, back closes the activity with the same
			// stopped-at-0 result.
			setPlaybackResult(false, 0);
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		setContentView(LayoutIds.diapoactivity_main);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragment = new VideoGalleryFragment();

		Bundle extras = new Bundle();
		// INDEX is forwarded only when present, so the fragment can tell a missing index from 0.
		if (getIntent().hasExtra("INDEX")) {
			extras.putInt("INDEX", getIntent().getIntExtra("INDEX", 0));
		}
		extras.putSerializable("IMG_URL_LIST", getIntent().getSerializableExtra("IMG_URL_LIST"));
		extras.putString("VIDEO_URL", getIntent().getStringExtra("VIDEO_URL"));

		// The playback state defaults to not playing at position 0 when the caller passes none,
		// and lets the fragment resume where the caller left off.
		extras.putBoolean("IS_PLAYING", getIntent().getBooleanExtra("IS_PLAYING", false));
		extras.putInt("CURRENT_POSITION", getIntent().getIntExtra("CURRENT_POSITION", 0));
		fragment.setArguments(extras);

		fragmentManager.beginTransaction().replace(ResourceIds.fragment_container, fragment).commit();

        // Enabled only when the sensor can report orientation. onDestroy disables it.
        orientationListener = new DiapoOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
