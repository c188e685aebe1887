/*
 * Makes each currency checkbox act like a radio button: checking one converts prices and closes
 * the panel in the parent ResaWebViewFragment.
 */
package fr.dorvelor.core.ui.fragment;

import android.widget.CompoundButton;

class ServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ServicesAdapter adapter;
    final String currency;

    ServiceCheckListener(ServicesAdapter servicesAdapter, String str) {
        this.adapter = servicesAdapter;
        this.currency = str;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ((ResaWebViewFragment) this.adapter.fragment.getParentFragment()).convertCurrency(this.currency);
            ((ResaWebViewFragment) this.adapter.fragment.getParentFragment()).hideCurrencies(true, this.adapter.fragment);
            return;
        }
        // Re-checking the box fires this listener again with true. That converts to this same
        // currency and closes the panel, so a box can never stay unchecked.
        buttonView.setChecked(true);
    }
}
