/*
 * Shows an offer's terms. onCreateView reads the Offer passed under OFFRE, sets the activity
 * header title, and fills the inflated layout with the offer's detail and URL as a two-line title
 * and with its name field rendered as HTML in a WebView.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.HtmlHelper;

public class ConditionsFragment extends DialogBaseFragment {

    private Offer offer;

	private void setTerms() {
		((ContainerActivity) getActivity()).getHeaderView().setTitle(getString(ResourceIds2.specialOffer_terms_navBar_label));		
	}

    /**
     * The title joins detail and URL with a newline. The conditions HTML comes from the offer's
     * name field, the same field OfferDetailFragment checks before showing the conditions link.
     */
    private void bindConditions(final ViewGroup content) {
        ((TextView) content.findViewById(ResourceIds.offre_title)).setText(offer.getDetail() + "\n" + offer.getUrl());
        HtmlHelper.loadHtml((WebView) content.findViewById(ResourceIds.offre_detail),offer.getName(), ColorResourceIds.brand_detail_text_color);
    }

    @Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
		offer = (Offer) getArguments().getSerializable("OFFRE");

		ViewGroup content = (ViewGroup) inflater.inflate(LayoutIds.fragment_offre_detail_conditions, parent, false);
		setTerms();
        bindConditions(content);
		return content;
	}
    
}
