/*
 * Handles a tap on a participant's book button in an offer's detail list. It logs a click with the
 * offer's category and the participant's name, then opens a SearchFragment pre-filled from that
 * participant. The adapter's label decides whether the participant's name becomes the search's rid
 * or its destination. The offer's subtitle, when present, is carried as the content id.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.model.Option;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.HashMap;

/**
 * position is the row index in the adapter's offers list, fixed when ParticipantsAdapter.getView
 * built the row.
 */
class BookClickListener implements View.OnClickListener {
    final int position;
    final ViewGroup parent;
    final ParticipantsAdapter adapter;
    BookClickListener(ParticipantsAdapter parentAdapter, int position, final ViewGroup parent) {
        this.adapter = parentAdapter;
        this.position = position;
        this.parent = parent;
    }

    @Override
    public void onClick(final View v) {
   	 	HashMap<String, String> additionalData = new HashMap<String, String>();
		additionalData.put("f1", adapter.footer);
		additionalData.put("f2", ((Option)adapter.offers.get(position)).getName());
		XitiTracker.trackPage("ctabutton", "brand", "offerarticle", "click", false, additionalData, true);
        
        
        DialogBaseFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        SearchItem choice = new SearchItem();
        // Only the exact label "rid" fills the rid; any other label, "destination" included, fills
        // the destination with the same name.
        if (adapter.rid.equals("rid")) {
            choice.setRid(((Option)adapter.offers.get(position)).getName());
        } else {
            choice.setDestination(((Option)adapter.offers.get(position)).getName());
        }
        if (adapter.contentId != null) {
        	choice.setContentId(adapter.contentId);
        }
        args.putSerializable("SEARCH_ITEM", choice);
        args.putBoolean("CAN_GO_BACK", true);
        fragment.setArguments(args);
        ((ContainerActivity) parent.getContext()).showFragment(fragment, true);
    }
}
