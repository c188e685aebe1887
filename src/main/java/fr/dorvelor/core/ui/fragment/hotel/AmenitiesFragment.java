/*
 * Shows a hotel's amenities in a list inside a dialog fragment. onCreateView inflates the layout
 * and reads the string list under the AMENITIES argument when it is present. setupAmenities then
 * hides the header's right buttons, switches the controller to back mode with a
 * HotelBackClickListener and fills the ListView through an AmenitiesAdapter. onDestroyView shows
 * the header's right buttons again, undoing what setup hid.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;

import java.util.ArrayList;

public class AmenitiesFragment extends DialogBaseFragment {

	private ArrayList amenities;

	private void setupAmenities(ViewGroup view) {
		((ContainerActivity) getActivity()).getHeaderView().hideRightButtons();
		getController().setBackMode();
		getController().setOnBackClickListener(new HotelBackClickListener(this));
		// Without the AMENITIES argument the list gets no adapter, but the header and back
		// handling are still set up.
		if (amenities != null) {
			ListView amenitiesLv = (ListView) view.findViewById(ResourceIds.amenitieslv);
			amenitiesLv.setAdapter(new AmenitiesAdapter(this, getActivity(), amenities));
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_amenities, container, false);

		if (getArguments() != null && getArguments().containsKey("AMENITIES")) {
			amenities = getArguments().getStringArrayList("AMENITIES");
		}

		setupAmenities(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		((ContainerActivity) getActivity()).getHeaderView().showRightButtons();
		super.onDestroyView();
	}
}
