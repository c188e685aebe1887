/*
 * Fills the offer list: each row shows a Stay's city and country on two lines and a picture loaded
 * from the Stay's phone field, sized by ScreenScale.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Stay;
import fr.dorvelor.core.ui.ScreenScale;
import fr.dorvelor.core.ui.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * Adaptateur pour gérer l'affichage des offres.
 * 
 * 
 */
public class OffersAdapter extends BaseAdapter {

	private final ArrayList offers;

	public OffersAdapter(final ArrayList offerList) {
		offers = offerList;
	}

	@Override
	public int getCount() {
		return offers.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns the position itself rather than the Stay; OfferItemClickListener reads the Stay
		// from the list directly.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row's image
		// gets its own load and callback.
		View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_offres_item, parent, false);
		((TextView) root.findViewById(ResourceIds.offre_title)).setText(((Stay) offers.get(position)).getCity() + "\n" + ((Stay)offers.get(position)).getCountry());
		AsyncImageView image = (AsyncImageView) root.findViewById(ResourceIds.offre_visu);
		image.getLayoutParams().height = ScreenScale.scaleTo472(parent.getContext(), 1f);

        // The tag lets the callback ignore images for a recycled position
        image.setTag(position);
        ContentHelper.loadImage(parent.getContext(), ((Stay)offers.get(position)).getPhone(), image, new OfferImageCallback(this, image, position));
		return root;
	}


}
