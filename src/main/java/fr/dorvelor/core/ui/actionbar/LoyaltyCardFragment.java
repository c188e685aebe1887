/*
 * Fragment showing one loyalty card page, built from a CacheEntry card or, when none is set, from
 * a CardItem availability entry. setCard or setAvailability must be called before onCreateView, or
 * the page is left unpopulated. populateCard fills the image, holder name, number and text color,
 * plus points and status for a card. Package-visible fields are shared with the listener classes
 * of this package, which handle taps and animation ends. The info panel slides in while the
 * on-card infos fade out and an arrow turns, each over 400 ms.
 */
package fr.dorvelor.core.ui.actionbar;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.CacheEntry;
import fr.dorvelor.core.brands.CardImageUrls;
import fr.dorvelor.core.brands.CardItem;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.DatedCard;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.fragment.FlagshipFragment;
import fr.dorvelor.core.ui.fragment.ListenerFragment;
import fr.dorvelor.core.ui.helpers.DateFormatter;
import fr.dorvelor.core.ui.widget.AsyncImageView;

import java.text.SimpleDateFormat;

public class LoyaltyCardFragment extends ListenerFragment {
	/**
	 * When set, card takes precedence over availability in getCardNumber and
	 * getFormattedCardNumber.
	 */
	CacheEntry card;
	private CardItem availability;
	ViewGroup rootView;
	private void populateCard(View view) {
		// An optional CROP_CENTER boolean argument switches the card image to center crop; without
		// it the layout's scale type stays.
		if (getArguments() != null && getArguments().containsKey("CROP_CENTER") && getArguments().getBoolean("CROP_CENTER")) {
			
			((AsyncImageView) view.findViewById(ResourceIds.imgView)).setScaleType(ImageView.ScaleType.CENTER_CROP);
			
		}
		// Exactly one click listener ends up on the card view: CardItemClickListener when
		// itemClickListener is set, otherwise CardClickListener.
		if (itemClickListener != null){
			view.setOnClickListener(new CardItemClickListener(LoyaltyCardFragment.this,view));
		}

			
		// infosTrigger is looked up in onCreateView before this method runs, so it is non-null
		// here.
		infosTrigger.setOnClickListener(new InfosToggleClickListener(LoyaltyCardFragment.this));			
		
		if (itemClickListener == null) {
			view.setOnClickListener(new CardClickListener(LoyaltyCardFragment.this, view));
		}
		
		
		// load card image
		ContentHelper.loadAsyncImageWithMaxAge(this, getFormattedCardNumber(),
				(AsyncImageView) view.findViewById(ResourceIds.imgView),
				14400000L);

		// name
		String value = "";
		// Builds "first last" and skips null parts, e.g. only a first name X gives "X " with a
		// trailing space; the cached profile must be non-null.
		if (UserDataCache.getProfile().getFirstName() != null) {
			value += UserDataCache.getProfile().getFirstName() + " ";
		}
		if (UserDataCache.getProfile().getLastName() != null) {
			value += UserDataCache.getProfile().getLastName();
		}
		((TextView) view.findViewById(ResourceIds.userNameTxtView))
				.setText(value);

		
		// number
		((TextView) view.findViewById(ResourceIds.cardNumberTxtView))
				.setText(getCardNumber());

		
		// color
		CardImageUrls.fetchCardStyles(getActivity(), getCardNumber(),
				new ColorCallback(LoyaltyCardFragment.this, view));

		
		// points and status 
		if (this.card != null) {
			// Points, status and the advantages link apply only to a card, not to an availability
			// entry.
			populatePoints(view);
			view.findViewById(ResourceIds.LCAHAdvantagesBtn).setOnClickListener(new AdvantagesClickListener(LoyaltyCardFragment.this));
		}
		// Pre-availability
		if (this.availability != null) {
			// The date pattern comes from resources and is parsed with the default locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					getString(ResourceIds2.general_pattern_date));
			((TextView) view.findViewById(ResourceIds.availabilityDateTxtView))
					.setText(String.format(
							getString(ResourceIds2.caroussel_overlay_expiration),
							DateFormatter.formatDateWith(
									this.availability.getExpiryDate(),
									dateFormat)));
		}
	}
	
	/**
	 * The recto image URL is derived from the card number; availability must be non-null whenever
	 * card is null.
	 */
	private String getFormattedCardNumber() {
		if (card != null) {
			return CardImageUrls.getRectoCardImage(card.getCardNumber());
		}
		
		return CardImageUrls.getRectoCardImage(availability.getCardNumber());
	}
	
	private String getCardNumber() {
		if (card != null) {
			return card.getCardNumber();
		}
		
		return availability.getCardNumber();
	}
	
	private void populatePoints(View view) {
		// getMaxAge is shown as the points value, e.g. 1200 is formatted as "1200" with
		// card.getDate(). Gold status is hidden here in both branches and may be shown again
		// below.
		if (card.getMaxAge() > 0) {
			// there are points, show them!
			view.findViewById(ResourceIds.pointDesc).setVisibility(View.VISIBLE);
			view.findViewById(ResourceIds.goldStatus).setVisibility(View.GONE);
			SimpleDateFormat dateFormat = DateFormatter.createDateFormat(this.getActivity(), 
					this.getString(ResourceIds2.general_pattern_date));
			String date = DateFormatter.formatDateWith(card.getDate(), dateFormat);
			((TextView) view.findViewById(ResourceIds.caPointsTxtView))
					.setText(String.format(
							getString(ResourceIds2.caroussel_overlay_points),
							String.valueOf(card.getMaxAge()), date));
		} else {
			// no points, make sure the points element is absent.
			view.findViewById(ResourceIds.pointDesc).setVisibility(View.GONE);
			view.findViewById(ResourceIds.goldStatus).setVisibility(View.GONE);
		}

		// status
		String statusText = String.format(
				getString(ResourceIds2.caroussel_overlay_tiering_platinum),
				card.getKey());
		if (!AppUtils.isNullOrEmpty(card.getUrl())) {
			statusText += "\n";
			
			statusText += String.format(
					getString(ResourceIds2.caroussel_overlay_tiering),
					card.getStaleAge(), 
					card.getMinAge(),
					card.getUrl());
			
			// Only a DatedCard adds the expiration text and reveals goldStatus.
			if (card instanceof DatedCard) {
				// gold status. add expiration date
				DatedCard dcard = (DatedCard) card;
				SimpleDateFormat df = DateFormatter.createDateFormat(this.getActivity(), this.getString(ResourceIds2.general_pattern_date));
				String date = DateFormatter.formatDateWith(dcard.getExpiryDate(), df);
				((TextView) view.findViewById(ResourceIds.caExpirationTxtView))
				.setText(String.format(
						getString(ResourceIds2.caroussel_overlay_expiration),
						date));
				
				view.findViewById(ResourceIds.goldStatus).setVisibility(View.VISIBLE);
			}
		}
		((TextView) view.findViewById(ResourceIds.caStatusTxtView))
				.setText(statusText);

		// underline the LCAH advantages link
		((TextView) view.findViewById(ResourceIds.LCAHAdvantagesBtn)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private View infosView;
	/**
	 * Starts false and is flipped only by the expand and collapse animation listeners when their
	 * animations end.
	 */
	boolean infosExpanded = false;

	/**
	 * Fill-after keeps the final alpha once the 400 ms animation ends; fadeOutInfos mirrors this
	 * from 1 to 0.
	 */
	private void fadeInInfos() {
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(400);
		anim.setFillAfter(true);
		this.infosView.startAnimation(anim);
	}

	/**
	 * The arrow turns down and the on-card infos fade out while the target slides up from two of
	 * its own heights below to its resting place.
	 */
	final void expandInfos(final View target) {
		rotateArrowDown();
		fadeOutInfos();
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(400);
		// Fill-before applies the start offset immediately, so the target does not flash at its
		// final position before sliding.
		anim.setFillBefore(true);
		anim.setAnimationListener(new ExpandAnimationListener(LoyaltyCardFragment.this));
		// The target is made visible before the animation starts so the slide is drawn.
		target.setVisibility(View.VISIBLE);
		target.startAnimation(anim);
	}

	private void fadeOutInfos() {
		AlphaAnimation anim = new AlphaAnimation(1, 0);
		anim.setDuration(400);
		anim.setFillAfter(true);
		this.infosView.startAnimation(anim);
	}

	/**
	 * The arrow turns back and the infos fade in while the target slides from its place down by
	 * two of its heights. Fill-after keeps it there, and its visibility is left unchanged.
	 */
	final void collapseInfos(final View target) {
		rotateArrowUp();
		fadeInInfos();
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2);
		anim.setDuration(400);
		anim.setFillAfter(true);
		anim.setAnimationListener(new CollapseAnimationListener(LoyaltyCardFragment.this));
		target.startAnimation(anim);
	}

	private View rotatingArrow;

	/**
	 * Rotates 0 to 180 degrees about the arrow's center; fill-after keeps it turned, and
	 * rotateArrowUp runs the reverse.
	 */
	private void rotateArrowDown() {
		final RotateAnimation anim = new RotateAnimation(0, 180.f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(400);
		anim.setFillAfter(true);
		this.rotatingArrow.startAnimation(anim);
	}

	private void rotateArrowUp() {
		final RotateAnimation anim = new RotateAnimation(180, 0.f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(400);
		anim.setFillAfter(true);
		this.rotatingArrow.startAnimation(anim);
	}

	View infosTrigger;
	
	public void setCard(CacheEntry card) {
		this.card = card;
	}

	public void setAvailability(CardItem availability) {
		this.availability = availability;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle b) {
		// attachToRoot is false, so container only supplies layout params and the fragment manager
		// attaches the view.
		View root = inflater.inflate(LayoutIds.view_cardviewforpager, container, false);
		this.rootView = (ViewGroup) root;
		// With neither card nor availability set, the child views are not looked up and no
		// listeners are attached.
		if (this.card != null || this.availability != null) {
			this.rotatingArrow = root.findViewById(ResourceIds.rotatingarrow);
			this.infosTrigger = root.findViewById(ResourceIds.infosTrigger);
			this.infosView = root.findViewById(ResourceIds.onCardInfos);
			populateCard(root);
		}
		return root;
	}

	/**
	 * Used by CardClickListener; when null, taps on the card do nothing.
	 */
	FlagshipFragment cardListener;
	
	public void setListener(FlagshipFragment flagshipFragment) {
		this.cardListener = flagshipFragment;
	}

	/**
	 * Read by populateCard, so it must be assigned before onCreateView to route card taps through
	 * CardItemClickListener.
	 */
	AdapterView.OnItemClickListener itemClickListener;
	
}
