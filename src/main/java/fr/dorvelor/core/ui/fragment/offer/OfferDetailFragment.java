/*
 * Shows one offer's page: a list whose header carries a picture, a title and a description,
 * followed by the participants list. onCreateView reads an optional summary (a Stay under OFFRE)
 * and an optional full detail (an Offer under OFFRE_DETAIL); the header is built from the summary
 * when present, otherwise from the detail. If no detail was passed, it is fetched through
 * ContentHelper and OfferDetailCallback then calls bindDetail; otherwise bindDetail runs at once.
 * HeightPreDrawListener and OfferDetailScrollListener both tie the participants label's bottom
 * margin to the header zone, using screenHeight.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.model.Stay;
import fr.dorvelor.core.ui.ScreenScale;
import fr.dorvelor.core.ui.fragment.ListenerFragment;
import fr.dorvelor.core.ui.widget.AsyncImageView;

public class OfferDetailFragment extends ListenerFragment {

	/**
	 * Either offer or offerDetail must be non-null, because getTitle and getImageUrl fall back to
	 * offerDetail when offer is null.
	 */
	private Stay offer;
	Offer offerDetail;
    private ListView listView;
    private ViewGroup header;

    View zone;
    TextView participantsText;

    @SuppressLint("NewApi")
	ViewTreeObserver.OnPreDrawListener preDrawListener = new HeightPreDrawListener(this);

    /**
     * Screen height in pixels, taken in onCreateView before setupViews and used by both margin
     * listeners.
     */
    int screenHeight;

	/**
	 * Needs participantsText, listView and header already set by setupViews, and a non-null
	 * offerDetail.
	 */
	final void bindDetail() {
		if (offerDetail.getLabel().equals("destination")) {
			participantsText.setText(ResourceIds2.specialOffer_label_participants_destination);
		} else {
			participantsText.setText(ResourceIds2.specialOffer_label_participants_rid);
		}

        listView.setAdapter(new ParticipantsAdapter(offerDetail));

        ((TextView) header.findViewById(ResourceIds.offre_detail)).setText(Html.fromHtml(offerDetail.getCode()));
        // An empty name or the bare markup "<p></p>" counts as no conditions, so the link is
        // hidden rather than opening an empty page.
        if (AppUtils.isNullOrEmpty(offerDetail.getName()) || offerDetail.getName().equals("<p></p>")) {
        	header.findViewById(ResourceIds.conditions_link).setVisibility(View.GONE);
        } else {
            header.findViewById(ResourceIds.conditions_link).setOnClickListener(new ConditionsClickListener(this));
        }


	}

	private void setupViews(final ViewGroup content) {
        listView = (ListView) content.findViewById(ResourceIds.listView);

        // The header is inflated against the list for its layout params but not attached;
        // addHeaderView then adds it as a non-selectable first row.
        header = (ViewGroup) LayoutInflater.from(content.getContext()).inflate(LayoutIds.view_offre_detail_header, listView, false);
        bindHeader(header);
        listView.addHeaderView(header, null, false);
        
        listView.setOnScrollListener(new OfferDetailScrollListener(this));

        participantsText = (TextView) content.findViewById(ResourceIds.hotels_participants);

        // zone is set by bindHeader above, so the listener is registered only after it exists.
        zone.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // Without a preloaded detail, it is fetched by the offer's id
        if (offerDetail == null) {
        	ContentHelper.loadBrandContentById(content.getContext(), offer.getTitle(), new OfferDetailCallback(this), false);
        } else {
        	bindDetail();
        }

    }

    private String getTitle() {
        return offer != null ? offer.getCity() + "\n" +  offer.getCountry() : offerDetail.getDetail() + "\n" + offerDetail.getUrl();
    }

    private void bindHeader(final ViewGroup header) {
        ((TextView) header.findViewById(ResourceIds.offre_title)).setText(getTitle());
        ((TextView) header.findViewById(ResourceIds.offre_detail)).setText("");

        header.findViewById(ResourceIds.offre_visu).getLayoutParams().height = ScreenScale.scaleTo472(header.getContext(), 1f);

        zone = header.findViewById(ResourceIds.offre_zone);
        ContentHelper.loadAsyncImage(this, getImageUrl(), (AsyncImageView) header.findViewById(ResourceIds.offre_visu));
    }

    private String getImageUrl() {
        return offer != null ? offer.getPhone() : offerDetail.getImage();
    }
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
		screenHeight = AppUtils.getScreenHeight(getActivity());
		if (getArguments().containsKey("OFFRE")) {
			offer = (Stay) getArguments().getSerializable("OFFRE");
		}
		if (getArguments().containsKey("OFFRE_DETAIL")) {
			offerDetail = (Offer) getArguments().getSerializable("OFFRE_DETAIL");
		}

		ViewGroup content = (ViewGroup) inflater.inflate(LayoutIds.view_offre_detail, parent, false);
        setupViews(content);
		return content;
	}

    @Override
	@SuppressLint("NewApi")
    public void onDestroyView() {
        super.onDestroyView();
        try {
        	zone.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        } catch (Exception e) {

        }

    }

}
