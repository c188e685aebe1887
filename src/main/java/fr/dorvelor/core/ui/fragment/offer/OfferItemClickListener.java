/*
 * Opens the offer pager when a row of the offer list is tapped. It logs the click with the row
 * index and the offer's address. It then passes the whole list, plus the tapped offer's title as
 * CONTENT_ID, to an OfferPagerFragment, which uses that title to pick the starting page.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import fr.dorvelor.core.model.Stay;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

class OfferItemClickListener implements AdapterView.OnItemClickListener {
    final List offers;
    final OffersCallback parent;

    OfferItemClickListener(OffersCallback parent, List offers) {
        this.parent = parent;
        this.offers = offers;
    }

    @Override
    public void onItemClick(final AdapterView parent2, final View view, final int position, final long id) {
        // Positions are shifted by the list's header
        Stay offer = (Stay) offers.get(position-1);

        HashMap<String, String> additionalData = new HashMap<String, String>();
        additionalData.put("f1", String.valueOf(position-1));
        additionalData.put("f2", offer.getAddress());
        XitiTracker.trackPage("offerarticle", "brand", "offerhub", "click", false, additionalData, true);
        
        DialogBaseFragment fragment = new OfferPagerFragment();
        Bundle args = new Bundle();
        // The list is the one OffersCallback handed to OffersAdapter as an ArrayList, so it can go
        // into the Bundle as Serializable.
        args.putSerializable("OFFRE_LIST", (Serializable) offers);
        args.putString("CONTENT_ID", offer.getTitle());
        fragment.setArguments(args);
        ((ContainerActivity) this.parent.fragment.getActivity()).showFragment(fragment, true);
    }
}
