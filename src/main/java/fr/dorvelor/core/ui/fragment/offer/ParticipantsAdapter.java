/*
 * Lists an offer's participants, the Option items of an Offer, each with a name, a price line and
 * a book button whose BookClickListener starts a search for that participant. The offer's label,
 * subtitle and category are copied at construction for use by the rows and the click tracking.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.model.Option;

import java.util.ArrayList;

/**
 * Adaptateur pour gérer l'affichage des participants.
 *
 */
public class ParticipantsAdapter extends BaseAdapter {
	
	final ArrayList offers;
	/**
	 * The offer's label. The exact value "rid" makes rows show the item's code and search by rid;
	 * any other value shows the name and searches by destination.
	 */
	final String rid;
	final String contentId;
	final String footer;
	
	public ParticipantsAdapter(final Offer offer) {
		offers = offer.getItems();
		rid = offer.getLabel();
		contentId = offer.getSubtitle();
		footer = offer.getCategory();
	}

	@Override
	public int getCount() {
		return offers.size();
	}

	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
    	View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_offre_detail_item, parent, false);
    	// Only the first row shows the arrow.
    	root.findViewById(ResourceIds.arrow_gif).setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        String ridValue = rid.equals("rid") ? ((Option)offers.get(position)).getCode() : ((Option)offers.get(position)).getName();
        ((TextView) root.findViewById(ResourceIds.hotel_name)).setText(ridValue);
        String price = "";
        // A non-empty type is shown as is. Otherwise a non-empty description becomes a bold price
        // between two string resources. With neither, the line stays empty.
        if (!AppUtils.isNullOrEmpty(((Option)offers.get(position)).getType())) {
        	price = ((Option)offers.get(position)).getType();
        } else if (!AppUtils.isNullOrEmpty(((Option)offers.get(position)).getDescription())) {
        	price = parent.getResources().getString(ResourceIds2.specialOffer_participant_aPartirDe) + " <b>" + ((Option)offers.get(position)).getDescription() + "</b> " + parent.getResources().getString(ResourceIds2.specialOffer_participant_nuit);
        }
        ((TextView) root.findViewById(ResourceIds.offre_price)).setText(Html.fromHtml(price));
        root.findViewById(ResourceIds.hotel_book).setOnClickListener(new BookClickListener(this, position, parent));

    	return root;
	}

}
