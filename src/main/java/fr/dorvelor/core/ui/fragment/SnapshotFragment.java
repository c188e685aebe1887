package fr.dorvelor.core.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import fr.dorvelor.core.loader.AnalyticsHelper;

/*
 * captures a snapshot of the fragment's view when the fragment gets paused
 * and uses it as the view's background when the view gets destroyed
 */
public class SnapshotFragment extends DialogBaseFragment {

	private Bitmap snapshot = null;
	
	
	/**
	 * Returns null when the view has no size yet (zero width or height) or the bitmap cannot be
	 * allocated, so callers must accept null.
	 */
	public static Bitmap captureView(View view) {
	    Bitmap bitmap = null;
	    if(view.getWidth() > 0 && view.getHeight() > 0) {
		    try {
		        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(bitmap);
		        // Lays the view out at the origin with its current size so it draws fully into the
		        // bitmap.
		        view.layout(0, 0, view.getWidth(), view.getHeight());
		        view.draw(canvas);
		    } catch (OutOfMemoryError e) {
		    	// no snapshot when out of memory, nothing else to do
		    }
	    }

	    return bitmap;
	}


	@Override
	public void onDestroyView() {
		// Set while the view still exists, before super tears it down; clearing the field drops
		// this fragment's reference to the bitmap.
		if (snapshot != null) {
			BitmapDrawable drawableBitmap = new BitmapDrawable(snapshot);
			getView().setBackgroundDrawable(drawableBitmap);
			snapshot = null;
		}
		super.onDestroyView();
	}
	

	@Override
	public void onPause() {
		snapshot = captureView(getView());
		super.onPause();
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		AnalyticsHelper.endActivity(getActivity());
		AnalyticsHelper.stopSession();
	}

	
}
