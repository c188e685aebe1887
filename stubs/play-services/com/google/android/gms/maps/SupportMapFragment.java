/*
 * Stand-in for Google Play services maps' SupportMapFragment, which no registry serves. A
 * support-library fragment whose view is its GoogleMap stand-in (markers on a plain background).
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	/** The map, once the fragment is attached; null before. */
	public GoogleMap getMap() {
		if (map == null && getActivity() != null) map = new GoogleMap(getActivity());
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getMap().view;
		if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
		return view;
	}
}
