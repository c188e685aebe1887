/*
 * Tap handler for the push footer view that opens either an offer pager or a news detail screen in
 * the ContainerActivity. The content list and the footer fragment's content id go in the arguments
 * Bundle.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.news.NewsDetailFragment;
import fr.dorvelor.core.ui.fragment.offer.OfferPagerFragment;

import java.io.Serializable;
import java.util.List;

class OfferClickListener implements android.view.View.OnClickListener
{

    final OffersLoadedCallback parent;
    final List offers;

    OfferClickListener(OffersLoadedCallback offersloadedcallback, List list)
    {
        parent = offersloadedcallback;
        offers = list;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        DialogBaseFragment dialogbasefragment;
        // A non-null offer on the PushFooterFragment selects the pager, fed with the offer list
        // that OffersLoadedCallback holds. Otherwise the news screen gets this listener's own
        // list, the brand content loaded afterwards.
        if(parent.parent.fragment.offer != null)
        {
            dialogbasefragment = new OfferPagerFragment();
            bundle.putSerializable("OFFRE_LIST", (Serializable)parent.offers);
        } else
        {
            dialogbasefragment = new NewsDetailFragment();
            bundle.putSerializable("ACTUALITE_LIST", (Serializable)offers);
        }
        bundle.putString("CONTENT_ID", parent.parent.fragment.contentId);
        dialogbasefragment.setArguments(bundle);
        ((ContainerActivity)parent.parent.fragment.getActivity()).showFragment(dialogbasefragment, false);
    }
}
