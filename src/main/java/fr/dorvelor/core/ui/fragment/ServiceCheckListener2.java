/*
 * Keeps SortFilterFragment.sortOptions in step with one service row's checkbox, identified by its
 * position in the adapter's serviceCodes array.
 */
package fr.dorvelor.core.ui.fragment;

import android.widget.CompoundButton;

class ServiceCheckListener2 implements CompoundButton.OnCheckedChangeListener {
	final ServiceListAdapter adapter;
	final int position;

	ServiceCheckListener2(ServiceListAdapter serviceListAdapter, int position) {
		adapter = serviceListAdapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// sortOptions is a list, so the contains check keeps a code from being added twice when
		// the box is checked again.
		if (isChecked && !adapter.fragment.sortOptions.contains(adapter.serviceCodes[position])) {
			adapter.fragment.sortOptions.add(adapter.serviceCodes[position]);
		} else if (!isChecked) {
			// Removes the first matching entry; unchecking a code that is not in the list changes
			// nothing.
			adapter.fragment.sortOptions.remove(adapter.serviceCodes[position]);
		}
	}
}
