/*
 * Stand-in for Google Play services maps' GoogleMap, which no registry serves at a version with the
 * members the app calls. Written from the app's calls.
 * It does: keep the markers, the camera and the listeners; show each marker's image at its place
 * (Web Mercator projection around the camera) on a plain background; a tap on a marker calls the
 * marker listener (and, unless it returns true, centres the camera on the marker), a tap elsewhere
 * calls the map listener with the place tapped; "my location" is the newest last fix of Android's
 * LocationManager once enabled.
 * It does not: draw tiles, roads or names, animate the camera, zoom or pan by gestures, or show
 * info windows.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final Context context;
	final Surface view;
	private final float worldSize;
	private final ArrayList<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private boolean myLocationEnabled;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	GoogleMap(Context context) {
		this.context = context;
		this.view = new Surface(context);
		this.worldSize = 256 * context.getResources().getDisplayMetrics().density;
	}

	public Marker addMarker(MarkerOptions options) {
		ImageView image = new ImageView(context);
		final Marker marker = new Marker(options, image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
				}
			}
		});
		markers.add(marker);
		view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera, worldSize);
		view.requestLayout();
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public Location getMyLocation() {
		if (!myLocationEnabled) return null;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (network == null) return gps;
		return gps != null && gps.getTime() >= network.getTime() ? gps : network;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Web Mercator y of a latitude, 0 at the north edge of the world and 1 at the south. */
	static double mercatorY(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double latitudeOf(double mercatorY) {
		return Math.toDegrees(Math.atan(Math.sinh((0.5 - mercatorY) * 2 * Math.PI)));
	}

	/** The map's view: each marker's image stands with its bottom centre on its place. */
	final class Surface extends FrameLayout {

		private final int touchSlop;
		private float downX, downY;

		Surface(Context context) {
			super(context);
			setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		private double scale() {
			return worldSize * Math.pow(2, camera.zoom);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			double scale = scale();
			double centreX = (camera.target.longitude + 180) / 360 * scale;
			double centreY = mercatorY(camera.target.latitude) * scale;
			for (int i = 0; i < markers.size(); i++) {
				View image = getChildAt(i);
				LatLng place = markers.get(i).getPosition();
				int x = (int) ((place.longitude + 180) / 360 * scale - centreX) + getWidth() / 2;
				int y = (int) (mercatorY(place.latitude) * scale - centreY) + getHeight() / 2;
				int w = image.getMeasuredWidth(), h = image.getMeasuredHeight();
				image.layout(x - w / 2, y - h, x - w / 2 + w, y);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP && mapClickListener != null
					&& Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
				double scale = scale();
				double x = (camera.target.longitude + 180) / 360 * scale + event.getX() - getWidth() / 2;
				double y = mercatorY(camera.target.latitude) * scale + event.getY() - getHeight() / 2;
				mapClickListener.onMapClick(new LatLng(latitudeOf(y / scale), x / scale * 360 - 180));
			}
			return true;
		}
	}
}
