/*
 * Reacts to page changes in OfferPagerFragment's wrapping pager. Each selection logs a page view
 * labelled with the current offer's category or address. Every selection after the first also ends
 * the running activity tracking and starts it again for the new offer.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.support.v4.view.ViewPager;

import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.model.Stay;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.HashMap;

class OfferPageChangeListener implements ViewPager.OnPageChangeListener {
    final OfferPagerFragment fragment;

    OfferPageChangeListener(OfferPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        String f1 = "";

        if (fragment.offerDetails != null) {
            // Pager positions can exceed the list size, so they are reduced modulo it: with 4
            // details, position 9 maps to index 1. Details are checked before summaries when both
            // lists exist.
            Offer detailPortrait = (Offer) fragment.offerDetails.get(position % fragment.offerDetails.size());
            f1 = detailPortrait.getCategory();
        } else if (fragment.offers != null) {
            Stay offer = (Stay) fragment.offers.get(position % fragment.offers.size());
            f1 = offer.getAddress();
        }
        HashMap<String, String> additionalData = new HashMap<String, String>();
        additionalData.put("f1", f1);
        XitiTracker.trackPage("offerarticle", "brand", "offerarticle", null, true, additionalData, false);

        // The first selection is tracked by the fragment's onResume
        if (!fragment.firstPage) {
            CapptainTracker.endActivity2(fragment.getActivity());
            fragment.trackCurrentOffer();
        }
        fragment.firstPage = false;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
