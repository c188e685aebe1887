/*
 * Shows hotels as pins on a Google map, with a card for the selected hotel. Hotels arrive either
 * as a ready list or as rids fetched one by one through HotelResultCallback, which adds each hotel
 * to hotels and draws it; once every rid has answered, the camera is fitted to all pins. Opened
 * from a hotel page (FROM_FH), a hotel is centred and shown selected. Otherwise MarkerClickHandler
 * and MapClickHandler select and deselect pins, sharing selectedMarker, selectedHotel and
 * markerHotels. If the map is not ready at setup, MapReadyRunnable retries once later, and card
 * buttons save cameraPosition so loadHotels can restore it.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class HotelMapFragment extends DialogBaseFragment {

	/**
	 * Set from FICHE_HOTEL_LIST, or created empty by loadHotels and filled by HotelResultCallback
	 * as each rid's data arrives.
	 */
	ArrayList hotels;
	/**
	 * Read only when no hotel list was passed; its size is the number of callback responses
	 * awaited before the camera is fitted.
	 */
	ArrayList hotelRids;

	ViewGroup view;
	SupportMapFragment mapFragment;
	/**
	 * Marker currently drawn with the selected pin; both click handlers reset its icon before
	 * changing the selection.
	 */
	Marker selectedMarker;
	/**
	 * Maps each marker to its hotel so a marker tap can find which hotel card to show.
	 */
	final HashMap markerHotels = new HashMap();
	/**
	 * Overwritten in onCreateView by FROM_FH, which reads false when that argument is absent.
	 */
	boolean fromHotel = true; // Display map with FicheHotel, else with HotelRid.
	Hotel2 selectedHotel;
	SearchItem searchItem = null;
	/**
	 * When set, loadHotels animates back to this position and re-shows the selected hotel's card
	 * instead of refitting the camera.
	 */
	CameraPosition cameraPosition;

	private final Handler handler = new Handler();

	/**
	 * Adds the preferred code, the fidelity card number and the company contract to url, each
	 * URL-encoded and each only when present; the contract is added only when both the company and
	 * the contract codes are non-empty. Values are read from the fragment's searchItem field.
	 */
	String appendSearchParams(SearchItem searchItem, String url) {
		if (!AppUtils.isNullOrEmpty(this.searchItem.getPreferredCode())) {
			url = AppConfig.addPreferredCode(url, URLEncoder.encode(this.searchItem.getPreferredCode()));
		}
		if (!AppUtils.isNullOrEmpty(this.searchItem.getFidelityCardNumber())) {
			url = AppConfig.addFidelityCard(url, URLEncoder.encode(this.searchItem.getFidelityCardNumber()));
		}
		if (!AppUtils.isNullOrEmpty(this.searchItem.getCompanyCode()) && !AppUtils.isNullOrEmpty(this.searchItem.getContractCode())) {
			url = AppConfig.addCompanyContract(url, URLEncoder.encode(this.searchItem.getCompanyCode()), URLEncoder.encode(this.searchItem.getContractCode()));
		}
		return url;
	}

	private void disableSlidingMenuTouch() {
		((ContainerActivity) getActivity()).getSlidingMenu().setTouchModeAbove(0);
	}

	private void initViews(ViewGroup view) {

		this.view = view;

		// Without a hotel page behind it, the card and itinerary button stay hidden until a marker
		// is tapped; from a hotel page the More button is hidden, since DetailClickListener just
		// goes back.
		if (!fromHotel) {
			view.findViewById(ResourceIds.hotel_frame).setVisibility(View.GONE);
			view.findViewById(ResourceIds.hotel_itinerary).setVisibility(View.GONE);
		} else {
			view.findViewById(ResourceIds.hotel_more).setVisibility(View.GONE);
		}

		// Looked up in this fragment's FragmentManager, the same one onDestroyView removes it
		// from.
		mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(ResourceIds.map);

		// A null map means it is not ready yet; MapReadyRunnable checks once more after 2000 ms
		// and shows the map error if it is still null.
		if (mapFragment.getMap() != null) {
			initMap();
		} else {
			handler.postDelayed(new MapReadyRunnable(this), 2000);
		}

		view.findViewById(ResourceIds.myLocBtn).setOnClickListener(new MyLocationListener(this));
	}

	/**
	 * Adds the hotel's marker. In fromHotel mode it also centres the camera on the hotel at zoom
	 * 18 and shows its card as the selected hotel. Otherwise it installs a new blank-tap handler
	 * for each hotel shown.
	 */
	void showHotel(Hotel2 hotel) {
		addHotelMarker(hotel); // Add hotel to map

		if (fromHotel) {
			LatLng hotelLL = new LatLng(hotel.getLatitude(), hotel.getLongitude());
			final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(hotelLL, 18);
			mapFragment.getMap().moveCamera(update);
			mapFragment.getMap().setMyLocationEnabled(true);
			selectedHotel = hotel;
			showHotelCard(selectedHotel);
		} else {
			mapFragment.getMap().setOnMapClickListener(new MapClickHandler(this)); // When user tap blank area, deselect
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// MARKERS

	private void addHotelMarker(Hotel2 hotel) {
		final LatLng hotelLL = new LatLng(hotel.getLatitude(), hotel.getLongitude());

		// In fromHotel mode the pin starts selected; otherwise every pin starts unselected until
		// tapped.
		final BitmapDescriptor markerIcon = fromHotel ? createSelectedPin() : createUnselectedPin();
		final MarkerOptions marker = new MarkerOptions().icon(markerIcon).position(hotelLL);

		final Marker mapMarker = mapFragment.getMap().addMarker(marker);

		markerHotels.put(mapMarker, hotel);
	}

	/**
	 * Fills the card with the hotel's image, name and price, points the Book, More, frame and
	 * itinerary buttons at this hotel, and makes the card visible. A currency of EUR is shown as
	 * the euro sign, so a price of 120 EUR reads as 120 €; other codes are shown unchanged.
	 */
	void showHotelCard(Hotel2 hotel) {
		ContentHelper.loadImageIntoView(this, AppConfig.siteBaseUrl + hotel.getImagePath(), (ImageView) view.findViewById(ResourceIds.hotel_visu));
		((TextView) view.findViewById(ResourceIds.hotel_name)).setText(hotel.getName());
		((TextView) view.findViewById(ResourceIds.hotel_price)).setText(Html.fromHtml(getString(ResourceIds2.search_result_map_price_from) + "<br><big><b>" + hotel.getPrice()
				+ " " + (hotel.getCurrency().equals("EUR") ? "\u20ac" : hotel.getCurrency()) + "</b></big>" + getString(ResourceIds2.search_result_map_price_by)));

		view.findViewById(ResourceIds.hotel_book).setOnClickListener(new BookClickListener(this, hotel));

		final DetailClickListener detailClickListener = new DetailClickListener(this, hotel);
		view.findViewById(ResourceIds.hotel_more).setOnClickListener(detailClickListener);
		view.findViewById(ResourceIds.hotel_frame).setOnClickListener(detailClickListener);

		view.findViewById(ResourceIds.hotel_itinerary).setOnClickListener(new MapItineraryClickListener(this, hotel));

		view.findViewById(ResourceIds.hotel_frame).setVisibility(View.VISIBLE);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// MAP ERROR

	final void showMapError() {
		SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setMessage(ResourceIds2.general_android_map_error)
				.setPositiveButtonText(android.R.string.ok).show();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// MAP

	final void initMap() {
		// Turns on the location layer but hides the built-in location and zoom buttons; the
		// layout's myLocBtn handles moving to the user's location.
		mapFragment.getMap().setMyLocationEnabled(true);
		mapFragment.getMap().getUiSettings().setMyLocationButtonEnabled(false);
		mapFragment.getMap().getUiSettings().setZoomControlsEnabled(false);

		loadHotels();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// HOTELS LOADING

	private void loadHotels() {
		// A passed-in list is drawn at once; a saved camera is restored, and otherwise the camera
		// is fitted to all hotels.
		if (hotels != null) {
			for (int i = 0; i < hotels.size(); i++) {
				showHotel((Hotel2) hotels.get(i));
			}

			if (cameraPosition != null) {
				mapFragment.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				if (selectedHotel != null) {
					showHotelCard(selectedHotel);
				}
			} else {
				fitCameraToHotels();
			}
		} else {
			// Otherwise one request is sent per rid, and each callback adds its hotel to this
			// list; the camera is fitted when the count of responses reaches the count of rids.
			hotels = new ArrayList();
			final ArrayList results = new ArrayList(); // Same instance will be provided to all hotel callbacks (one per hotel) to compare current array size
														// with hotelRids size.
			for (int i = 0; i < hotelRids.size(); i++) {
				final StatusCallback callback = new HotelResultCallback(this, results); // Create a new result callback for each hotel.

				String hotelRid = (String) hotelRids.get(i);

				HashMap header = new HashMap();
				header.put("user-agent", "linux");
				ContentHelper.loadJsonWithHeaders(getActivity(), hotelRid, callback, header);
			}
		}

		// Marker selection is wired only when not opened from a hotel page, where every pin starts
		// unselected.
		if (!fromHotel) {
			mapFragment.getMap().setOnMarkerClickListener(new MarkerClickHandler(this)); // When user selects marker, modify pin overlays and move hotel card to show
																						// this hotel
		}
	}

	// If more than one hotel has been added to the map, move the camera so that all hotels can be watched. If only one hotel, center on it.
	final void fitCameraToHotels() {
		// Cleared first; it is set again only on the branch that backs out because no bounds could
		// be computed.
		ContainerActivity.errorDialogPending = false;
		// A single hotel gets a zoom 18 close-up, because bounds around one point would have no
		// extent.
		if (hotels.size() == 1) {
			LatLng dstLL = new LatLng(((Hotel2) hotels.get(0)).getLatitude(), ((Hotel2) hotels.get(0)).getLongitude());
			mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(dstLL, 18));
		} else {
			double maxLat = getMaxLatitude();
			double minLat = getMinLatitude();
			double maxLong = getMaxLongitude();
			double minLong = getMinLongitude();

			// With an empty list every extreme keeps its starting value, so the fragment backs out
			// and flags a pending error dialog for ContainerActivity.
			if (maxLat == -Double.MAX_VALUE || minLat == Double.MAX_VALUE || maxLong == -Double.MAX_VALUE || minLong == Double.MAX_VALUE) {
				getActivity().onBackPressed();
				ContainerActivity.errorDialogPending = true;
			} else {
				// LatLngBounds takes the south-west corner first, then the north-east one; hotels
				// at (48.8, 2.3) and (45.7, 4.8) give corners (45.7, 2.3) and (48.8, 4.8).
				LatLng latLng1 = new LatLng(minLat, minLong);
				LatLng latLng2 = new LatLng(maxLat, maxLong);
				LatLngBounds bounds = new LatLngBounds(latLng1, latLng2);

				// The screen width is passed as both the width and the height of the area to fit,
				// with 100 px of padding.
				mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.getScreenWidth(view.getContext()), AppUtils.getScreenWidth(view.getContext()),
						100));
			}
		}
	}

	/**
	 * Starts from -Double.MAX_VALUE so any real latitude replaces it; an empty list returns that
	 * starting value, which fitCameraToHotels tests for.
	 */
	private double getMaxLatitude() {
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < hotels.size(); i++) {
			if (((Hotel2) hotels.get(i)).getLatitude() > max) {
				max = ((Hotel2) hotels.get(i)).getLatitude();
			}
		}
		return max;
	}

	/**
	 * Mirrors getMaxLatitude, starting from Double.MAX_VALUE; the longitude pair below works the
	 * same way.
	 */
	private double getMinLatitude() {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < hotels.size(); i++) {
			if (((Hotel2) hotels.get(i)).getLatitude() < min) {
				min = ((Hotel2) hotels.get(i)).getLatitude();
			}
		}
		return min;
	}

	private double getMaxLongitude() {
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < hotels.size(); i++) {
			if (((Hotel2) hotels.get(i)).getLongitude() > max) {
				max = ((Hotel2) hotels.get(i)).getLongitude();
			}
		}
		return max;
	}

	private double getMinLongitude() {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < hotels.size(); i++) {
			if (((Hotel2) hotels.get(i)).getLongitude() < min) {
				min = ((Hotel2) hotels.get(i)).getLongitude();
			}
		}
		return min;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	// MAP PIN

	final BitmapDescriptor createSelectedPin() {
		// Decodes a new copy of the selected pin image on each call and draws it through a
		// lighting filter that multiplies its colours by map_pin_color.
		final Bitmap pinImage = BitmapFactory.decodeResource(getResources(), DrawableIds.map_pin_selected_border);
		final ColorFilter filter = new LightingColorFilter(getResources().getColor(ColorResourceIds.map_pin_color), 1);
		final Paint paint = new Paint(getResources().getColor(ColorResourceIds.map_pin_color));
		paint.setColorFilter(filter);

		// The filter acts only while painting, so the tinted pin is drawn onto a new bitmap of the
		// same size and config.
		final Bitmap bitmap = Bitmap.createBitmap(pinImage.getWidth(), pinImage.getHeight(), pinImage.getConfig());
		final Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(pinImage, 0f, 0f, paint);

		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	final BitmapDescriptor createUnselectedPin() {
		final Bitmap pinImage = BitmapFactory.decodeResource(getResources(), DrawableIds.map_pin_unselected);
		// Multiplying by transparent (0) and adding map_pin_color sets every pixel's RGB to the
		// pin colour while keeping its alpha, so the unselected pin becomes a solid silhouette in
		// that colour.
		final ColorFilter filter = new LightingColorFilter(Color.TRANSPARENT, getResources().getColor(ColorResourceIds.map_pin_color));
		final Paint paint = new Paint(getResources().getColor(ColorResourceIds.map_pin_color));
		paint.setColorFilter(filter);

		final Bitmap bitmap = Bitmap.createBitmap(pinImage.getWidth(), pinImage.getHeight(), pinImage.getConfig());
		final Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(pinImage, 0f, 0f, paint);

		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}
	
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are required, because getArguments() is used without a null check. After
		// reading them it initialises the maps library and inflates the layout. If Play services
		// report success it sets up the views and the map; otherwise only the error dialog is
		// shown and the map is never set up.
		XitiTracker.trackPage("maphotel", "hotel", null, null, true);

        if (getArguments().containsKey("FICHE_HOTEL_LIST")) {
            hotels = (ArrayList) getArguments().getSerializable("FICHE_HOTEL_LIST");
        }

		if (getArguments().containsKey("HOTEL_RID_LIST")) {
			hotelRids = (ArrayList) getArguments().getSerializable("HOTEL_RID_LIST");
		}

		if (getArguments().containsKey("SEARCH_ITEM")) {
			searchItem = (SearchItem) getArguments().getSerializable("SEARCH_ITEM");
		}

		fromHotel = getArguments().getBoolean("FROM_FH");
		
		// The exception is dropped; the availability check below decides whether the map gets
		// used.
		try {
			MapsInitializer.initialize(container.getContext());
		} catch (GooglePlayServicesNotAvailableException e) {
		}
		final ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_map_hotel, container, false);

		disableSlidingMenuTouch();

		// Display dialog box if error with google play services.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) != ConnectionResult.SUCCESS) {
			showMapError();
		} else {
			initViews(view);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		// commitAllowingStateLoss lets the map fragment's removal go through even if the
		// activity's state has already been saved.
		super.onDestroyView();

		SupportMapFragment fragment = (SupportMapFragment) getFragmentManager().findFragmentById(ResourceIds.map);
		if (fragment != null) {
			getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}
}
