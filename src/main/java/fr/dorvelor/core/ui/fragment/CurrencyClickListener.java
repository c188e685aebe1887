/*
 * Toggles the currency panel of the results web view and records a page hit. A child fragment
 * tagged with ServicesFragment's class name decides the action: if it is absent the currencies are
 * shown, and if present they are hidden, passing that fragment and false.
 */
package fr.dorvelor.core.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class CurrencyClickListener implements View.OnClickListener {

    final ResaWebViewFragment parent;

    CurrencyClickListener(final ResaWebViewFragment resaWebViewFragment) {

        parent = resaWebViewFragment;

    }

    @Override
    public void onClick(View v) {

        XitiTracker.trackPage("currencies", "hotelsearch", "results", null);
        final Fragment servicesFrag = parent.getChildFragmentManager().findFragmentByTag(ServicesFragment.class.getName());
        if (servicesFrag == null) {
            parent.showCurrencies();
        } else {
            parent.hideCurrencies(false, servicesFrag);
        }

    }

}
