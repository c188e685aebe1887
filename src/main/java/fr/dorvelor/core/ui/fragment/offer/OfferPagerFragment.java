/*
 * Hosts a wrapping pager of offer pages built from the OFFRE_LIST summaries or the
 * OFFRE_DETAIL_LIST details in its arguments. onCreateView loads the lists, sets the title and
 * builds the pager, opening on the page whose title matches CONTENT_ID. Activity tracking for the
 * current offer starts in onResume and ends in onPause. OfferPageChangeListener restarts it on
 * each later page change, using firstPage and trackCurrentOffer.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.model.Stay;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.SnapshotFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.widget.InfinitePagerAdapter;

import java.util.ArrayList;

public class OfferPagerFragment extends SnapshotFragment {

    ArrayList offers;
    ArrayList offerDetails;

    private ViewPager pager;

    /**
     * True until the first onPageSelected call, which leaves tracking to onResume and clears this
     * flag.
     */
    boolean firstPage = true;

    /**
     * Linear search by title that returns the first match. It returns 0 when nothing matches or
     * contentId is null, so the pager then opens on the first offer.
     */
    private int indexOfContent(final String contentId) {
        int index = 0;
        if (offers != null) {
            for (int i = 0; i < offers.size(); i++) {
                if (((Stay) offers.get(i)).getTitle().equals(contentId)) {
                    index = i;
                    break;
                }
            }

        } else {
            for (int i = 0; i < offerDetails.size(); i++) {
                if (((Offer) offerDetails.get(i)).getTitle().equals(contentId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

	private void setTitle3() {
		getController().setTitle(getString(ResourceIds2.specialOffer_detail_navBar_label));
	}

	private void setupPager(final ViewGroup content) {

        int currentPage = indexOfContent(getArguments().getString("CONTENT_ID"));
        ContainerActivity activity = (ContainerActivity) getActivity();
        // This screen sets the sliding menu's above-content touch mode to 2, while the offer list
        // sets 1.
        activity.getSlidingMenu().setTouchModeAbove(2);
        pager = (ViewPager) content.findViewById(ResourceIds.pager);
        pager.setOnPageChangeListener(new OfferPageChangeListener(this));

        // The child fragment manager scopes the page fragments to this fragment. Pages are served
        // through InfinitePagerAdapter, and every index used elsewhere is reduced modulo the list
        // size.
        OfferPagerAdapter adapter = new OfferPagerAdapter(getChildFragmentManager(), offers, offerDetails);
        InfinitePagerAdapter wrapperAdapter = new InfinitePagerAdapter(adapter);
        pager.setAdapter(wrapperAdapter);


        pager.setCurrentItem(currentPage);
    }

    /**
     * Summaries are preferred when present. The current item is reduced modulo the list size, so
     * item 10 over 4 offers tracks index 2. It needs pager, so it relies on onCreateView having
     * run before onResume.
     */
    final void trackCurrentOffer() {
        if (offers != null) {
            Stay offer = (Stay) offers.get(pager.getCurrentItem() % offers.size());
            CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_OFFRE,
                    new Pair<String, String>("OfferArticleName", offer.getAddress()));
        } else {
            Offer offer = (Offer) offerDetails.get(pager.getCurrentItem() % offerDetails.size());
            CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_OFFRE,
                    new Pair<String, String>("OfferArticleName", offer.getCategory()));
        }
    }
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
		if (getArguments().containsKey("OFFRE_LIST")) {
			offers = (ArrayList) getArguments().getSerializable("OFFRE_LIST");
		}
        if (getArguments().containsKey("OFFRE_DETAIL_LIST")) {
            offerDetails = (ArrayList) getArguments().getSerializable("OFFRE_DETAIL_LIST");
        }

		ViewGroup content = (ViewGroup) inflater.inflate(LayoutIds.infiniteviewpager, parent, false);
        setTitle3();
        setupPager(content);
		return content;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		CapptainTracker.endActivity2(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
        trackCurrentOffer();

	}


}
