/*
 * Handles taps on the four sort-order buttons of SortFilterFragment. It maps the tapped button's
 * id to a sort key and, when the key differs from fragment.currentSort, records it and asks the
 * parent ResaWebViewFragment to run filterModule.order with that key. It then deselects the other
 * three buttons and hides the services panel. The parent fragment must be a ResaWebViewFragment
 * for the casts to hold.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.ResourceIds;

class SortOrderListener implements View.OnClickListener {
	final SortFilterFragment fragment;
	final ViewGroup container;

	SortOrderListener(SortFilterFragment sortFilterFragment, ViewGroup container) {
		fragment = sortFilterFragment;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// Marked selected before the early return, so tapping the current order keeps its button
		// highlighted.
		v.setSelected(true);
		// A view id matching none of the four buttons leaves this empty string, which is still
		// compared and sent as the key.
		String newSort = "";
		if (v.getId() == ResourceIds.distanceOrder) {
			newSort = "DISTANCE";
		} else if (v.getId() == ResourceIds.defaultOrder) {
			newSort = "RANK";
		} else if (v.getId() == ResourceIds.brandOrder) {
			newSort = "BRAND";
		} else if (v.getId() == ResourceIds.priceOrder) {
			newSort = "PRICE";
		}
		// Tapping the order already in effect does nothing more: no reload, no deselection and no
		// panel change.
		if (newSort.equals(fragment.currentSort)) {
			return;
		}
		fragment.currentSort = newSort;
		((ResaWebViewFragment) fragment.getParentFragment()).loadUrl("javascript:filterModule.order('" + newSort + "')");

		// Clears the highlight on the three buttons that were not tapped, so only one order shows
		// as selected.
		if (v.getId() != ResourceIds.distanceOrder) {
			container.findViewById(ResourceIds.distanceOrder).setSelected(false);
		}
		if (v.getId() != ResourceIds.defaultOrder) {
			container.findViewById(ResourceIds.defaultOrder).setSelected(false);
		}
		if (v.getId() != ResourceIds.brandOrder) {
			container.findViewById(ResourceIds.brandOrder).setSelected(false);
		}
		if (v.getId() != ResourceIds.priceOrder) {
			container.findViewById(ResourceIds.priceOrder).setSelected(false);
		}
		((ResaWebViewFragment) fragment.getParentFragment()).hideServices(true, fragment);
	}
}
