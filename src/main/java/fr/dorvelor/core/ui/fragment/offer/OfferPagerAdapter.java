/*
 * Builds one OfferDetailFragment per page from a list of offer summaries, a list of full details,
 * or both. Each item goes under OFFRE or OFFRE_DETAIL, and both lists are read at the same index.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferPagerAdapter extends FragmentStatePagerAdapter {

	private final ArrayList offers;
    private final ArrayList offerDetails;

	public OfferPagerAdapter(final FragmentManager fm, final ArrayList offerList, final ArrayList detailList) {
		super(fm);
		offers = offerList;
		offerDetails = detailList;
	}

	@Override
	public int getCount() {
		// The summaries decide the count when present; otherwise the details do.
		return offers != null ? offers.size() : offerDetails.size();
	}

	@Override
	public Fragment getItem(final int position) {
        // Positions at or past the count wrap around: with 3 offers, position 5 gives index 2.
        int index = position % getCount();
		Fragment fragment = new OfferDetailFragment();
		Bundle args = new Bundle();
        if (offers != null) {
            args.putSerializable("OFFRE", (Serializable) offers.get(index));
        }
        if (offerDetails != null) {
            args.putSerializable("OFFRE_DETAIL", (Serializable) offerDetails.get(index));
        }
		fragment.setArguments(args);
	    return fragment;
	}

}
