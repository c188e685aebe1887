package fr.dorvelor.core.ui.fragment;

import android.location.Location;
import android.os.Handler;

/**
 * Cancels the pending timeout and runs the same runnable immediately, so the work runs once. The
 * runnable reads the location from LocationHelper itself.
 */
class LocationCallback implements fr.dorvelor.core.LocationCallback {
	
	final Handler handler;
	
	final Runnable runnable;
	
	final SearchFragment fragmentSF;

	@Override
	public void onLocationFound(Location location) {
		// Cancel the delayed timeout
		handler.removeCallbacks(runnable);

		// Run the callback with loc == null or not
		runnable.run();
	}

	LocationCallback(SearchFragment fragment, Handler handler, Runnable runnable) {
      this.fragmentSF = fragment;
      this.handler = handler;
      this.runnable = runnable;
   }

}
