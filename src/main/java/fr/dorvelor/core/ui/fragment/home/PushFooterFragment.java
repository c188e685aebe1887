/*
 * Shows one randomly chosen push entry from the PUSH_LIST argument as a footer card, and opens its
 * detail when tapped. onCreateView picks the entry and keeps its payload as offer or news,
 * depending on whether its title is "specialOffer" or "news". When the layout has a push title, it
 * also fills in texts and image and starts loading offers. A tap tracks the push, then opens an
 * offer pager or a news detail, each fed with every entry of the same kind from the list. The
 * offer and news fields, set in onCreateView, control both the binding and the click handling.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Offer;
import fr.dorvelor.core.model.Reservation;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.ListenerFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailFragment;
import fr.dorvelor.core.ui.fragment.offer.OfferPagerFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class PushFooterFragment extends ListenerFragment
    implements View.OnClickListener {

    ViewGroup pushFooterView;
    private ArrayList pushList;
    private Reservation currentPush;
    /**
     * Title of the chosen offer or news, passed as CONTENT_ID on click; it stays null when the
     * entry is neither kind.
     */
    String contentId;

    Offer offer;

    private Folder news;

    /**
     * Keeps, in list order, the payloads of entries titled news, cast to Folder; a payload that is
     * not a Folder throws ClassCastException.
     */
    private ArrayList filterNews(ArrayList<Reservation> rList) {
        final ArrayList<Folder> res = new ArrayList<>();
        for (int i = 0; i < rList.size(); i++) {
            if (rList.get(i).getTitle().equals("news")) {
                res.add((Folder) rList.get(i).getPayload());
            }
        }
        return res;
    }

    /**
     * With neither offer nor news set, only the push fields are bound.
     */
    private void bindPushContent() {

        // The header is the news label for news entries and the special-offer label for every
        // other entry.
        String pushHeader = getString(currentPush.getTitle().equals("news") ?
                                      ResourceIds2.push_type_news :
                                      ResourceIds2.push_type_offre_speciale);
        // The card stays invisible while it is filled; animateIn later fades it to full opacity.
        pushFooterView.setVisibility(View.INVISIBLE);

        ((TextView) (pushFooterView.findViewById(ResourceIds.push_header))).setText(pushHeader);

        // The title is the entry's country field when set; otherwise the offer detail, then the
        // news token, then null.
        String pushTitle = currentPush.getCountry();
        if (AppUtils.isNullOrEmpty(pushTitle)) {
            pushTitle = offer != null ? offer.getDetail() : news != null ? news.getToken() : null;
        }
        ((TextView) (pushFooterView.findViewById(ResourceIds.push_title))).setText(
            pushTitle);

        // The subtitle falls back to the offer URL only; news entries have no fallback.
        String pushSubtitle = currentPush.getPhone();
        if (AppUtils.isNullOrEmpty(pushSubtitle)) {
            if (offer != null) {
                pushSubtitle = offer.getUrl();
            }
        }

        // Without a subtitle, the title may wrap to two lines and the subtitle view is removed
        // from the layout.
        if (!AppUtils.isNullOrEmpty(pushSubtitle)) {
            ((TextView) (pushFooterView.findViewById(ResourceIds.push_subtitle))).setText(
                pushSubtitle);
        }
        else {

            ((TextView) (pushFooterView.findViewById(ResourceIds.push_title))).setMaxLines(2);
            pushFooterView.findViewById(ResourceIds.push_subtitle)
                          .setVisibility(View.GONE);
        }

        // The arrow is hidden for an unavailable offer or for a news item whose flag is false.
        if ((offer != null && !offer.isAvailable())
            || (news != null && !news.isFlag())) {
            pushFooterView.findViewById(ResourceIds.arrow_gif)
                          .setVisibility(View.GONE);
        }

        // The detail is built only when an email is present: the email, then website and fax, each
        // added with a leading space when non-empty. For example, email a and website b with no
        // fax give "a b".
        if (!AppUtils.isNullOrEmpty(currentPush.getEmail())) {

            String pushDetail = "";

            if (!AppUtils.isNullOrEmpty(currentPush.getEmail())) {
                pushDetail += currentPush.getEmail();
            }
            if (!AppUtils.isNullOrEmpty(currentPush.getWebsite())) {
                pushDetail += " " + currentPush.getWebsite();
            }
            if (!AppUtils.isNullOrEmpty(currentPush.getFax())) {
                pushDetail += " " + currentPush.getFax();
            }
            ((TextView) (pushFooterView.findViewById(ResourceIds.push_detail))).setText(
                pushDetail);
        }
        else {
            pushFooterView.findViewById(ResourceIds.push_detail)
                          .setVisibility(View.GONE);
        }

        // The image comes from the offer image or, for news, from its status field; an entry of
        // neither kind loads no image.
        if (offer != null || news != null) {
            ContentHelper.loadImageIntoView(this,
                                            offer != null ?
                                            offer.getImage() :
                                            news.getStatus(),
                                            (ImageView) pushFooterView.findViewById(ResourceIds.push_visu));
        }
    }

    /**
     * Counterpart of filterNews: keeps the payloads of entries titled specialOffer, cast to Offer.
     */
    private ArrayList filterOffers(ArrayList<Reservation> rList) {
        final ArrayList<Offer> res = new ArrayList<>();
        for (int i = 0; i < rList.size(); i++) {
            if (rList.get(i).getTitle().equals("specialOffer")) {
                res.add((Offer) rList.get(i).getPayload());
            }
        }
        return res;
    }

    /**
     * The card becomes clickable as its 500 ms fade-in starts, and fillAfter keeps it opaque
     * afterwards.
     */
    final void animateIn() {
        final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimateInEndListener(this));
        animation.setDuration(500L);
        pushFooterView.setClickable(true);
        pushFooterView.startAnimation(animation);
    }

    private void loadPushVisual() {
        // OffersCallback gets this fragment so it can act once offers load; false is passed as the
        // last flag.
        ContentHelper.loadOffers(pushFooterView.getContext(), new
            OffersCallback(this), false);
    }

    @Override
    public void onClick(View view) {
        final HashMap p = new HashMap<>();
        // f1 and f2 carry the entry's title and region to the page tracking.
        p.put("f1", currentPush.getTitle());
        p.put("f2", currentPush.getRegion());
        XitiTracker.trackPage("push",
                              "homepage",
                              "click",
                              null,
                              false,
                              p,
                              true);
        final Bundle bundle = new Bundle();

        final DialogBaseFragment fragment;
        // Any entry that is not a special offer, unknown kinds included, opens a news detail.
        if (offer != null) {
            fragment = new OfferPagerFragment();
            bundle.putSerializable("OFFRE_DETAIL_LIST", filterOffers(pushList));
        }
        else {
            fragment = new NewsDetailFragment();
            bundle.putSerializable("ACTUALITE_LIST", filterNews(pushList));
        }
        bundle.putString("CONTENT_ID", contentId);
        fragment.setArguments(bundle);
        ((ContainerActivity) getActivity()).showFragment(fragment, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        pushFooterView = (ViewGroup) inflater.inflate(LayoutIds.fragment_push_footer,
                                                      container,
                                                      false);
        pushFooterView.setClickable(false);

        // PUSH_LIST must be present and non-empty; with an empty list, the index below is 0 and
        // get fails.
        pushList = (ArrayList) getArguments().getSerializable("PUSH_LIST");
        // Math.random() is in [0,1), so the index runs from 0 to size minus 1. For example, size 3
        // and random 0.7 give 2.1, truncated to index 2.
        currentPush = (Reservation) pushList.get((int) (Math.random() * pushList.size()));

        if (currentPush.getTitle().equals("specialOffer")) {
            offer = (Offer) currentPush.getPayload();
            contentId = offer.getTitle();
        }
        else if (currentPush.getTitle().equals("news")) {
            news = (Folder) currentPush.getPayload();
            contentId = news.getTitle();
        }

        // Le contenu n'est rempli que si le layout contient le titre du push
        if (pushFooterView.findViewById(ResourceIds.push_title) != null) {
            bindPushContent();
            loadPushVisual();
        }

        return pushFooterView;
    }
}
