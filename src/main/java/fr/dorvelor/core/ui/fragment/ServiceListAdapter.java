/*
 * Lists the services found in a HotelList as checkbox rows for SortFilterFragment. The constructor
 * takes the service codes from the label map's keys and seeds the fragment's sortOptions with the
 * list's selected services. Each row shows the code's icon, its label with its hotel count, and a
 * checkbox wired through ServiceCheckListener2 back to sortOptions. Row order follows HashSet
 * iteration, which is unspecified.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.model.HotelList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ServiceListAdapter extends BaseAdapter {
	final String[] serviceCodes;
	final SortFilterFragment fragment;

	public ServiceListAdapter(SortFilterFragment sortFilterFragment, HotelList hotelList) {
		fragment = sortFilterFragment;
		filterData = hotelList;
		// Zero-length array only fixes the element type; toArray allocates a new array of the
		// right size.
		String[] arr = new String[0];
		Set<String> set = new HashSet<String>();
		set.addAll(filterData.getServiceLabels().keySet());
		serviceCodes = set.toArray(arr);
		// Copied into a new ArrayList, so checking and unchecking rows edits this copy and leaves
		// the HotelList's collection untouched.
		fragment.sortOptions = new ArrayList<String>(filterData.getSelectedServices());

	}

	private final HotelList filterData;

	/**
	 * Returns the case-insensitive position of the code in Hotel2.SERVICE_CODES, or -1 when it is
	 * absent. The same index selects the icon in SERVICE_PICTOS.
	 */
	private int indexOfService(String sCode) {
		int index = 0;
		String[] codes = Hotel2.SERVICE_CODES;
		int count = codes.length;
		// index advances with i; on a match the break leaves it at the matching position,
		// otherwise the loop ends with index equal to the array length.
		for (int i = 0; i < count; ++index, ++i) {
			String s = codes[i];
			if (s.equalsIgnoreCase(sCode)) {
				break;
			}
		}
		// With 8 codes and no match, index ends at 8 and is turned into -1.
		if (index == Hotel2.SERVICE_CODES.length) {
			index = -1;
		}
		return index;
	}

	@Override
	public int getCount() {
		return serviceCodes.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup view = null;
		// A recycled row is reused as is; every field below is rewritten so no data from its
		// previous position remains.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = (ViewGroup) inflater.inflate(LayoutIds.view_service_row, parent, false);
		} else {
			view = (ViewGroup) convertView;
		}
		int servicePos = indexOfService(serviceCodes[position]);
		int drawableId = 0;
		// An unknown code keeps drawableId 0, so the row shows no icon.
		if (servicePos != -1) {
			drawableId = Hotel2.SERVICE_PICTOS[servicePos];
		}
		((ImageView) view.findViewById(ResourceIds.servicePicto)).setImageResource(drawableId);
		CheckBox box = (CheckBox) view.findViewById(ResourceIds.check);
		// The old listener is removed before setChecked, so restoring the fragment's current
		// selection reaches no listener; this row's listener is attached afterwards.
		box.setOnCheckedChangeListener(null);
		box.setChecked(fragment.sortOptions.contains(serviceCodes[position]));
		// A new listener is built each time so the callback uses this row's current position, not
		// the position the recycled view had before.
		box.setOnCheckedChangeListener(new ServiceCheckListener2(this, position));
		String serviceTxt = filterData.getServiceLabels().get(serviceCodes[position]);
		// Codes without a count entry show 0; the map lookup is guarded so a missing key never
		// unboxes null, e.g. a label Pool with 3 hotels reads "Pool (3)".
		int serviceCount = 0;
		if (filterData.getServiceCounts().containsKey(serviceCodes[position])) {
			serviceCount = filterData.getServiceCounts().get(serviceCodes[position]);
		}
		((TextView) view.findViewById(ResourceIds.textView)).setText(serviceTxt + " (" + serviceCount + ")");
		return view;
	}
}
