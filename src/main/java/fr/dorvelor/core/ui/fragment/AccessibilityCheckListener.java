package fr.dorvelor.core.ui.fragment;

import android.widget.CompoundButton;

/**
 * Copies the checkbox state into the search fragment's accessibility criterion on every change.
 */
class AccessibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SearchFragment fragmentSF;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragmentSF.updateCompanyAccountFields(isChecked);
	}

    AccessibilityCheckListener(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }

}
