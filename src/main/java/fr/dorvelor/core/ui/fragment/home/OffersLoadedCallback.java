/*
 * Second step after OffersCallback. Once brand content arrives, it animates the push footer in and
 * makes a tap on the footer open the content through OfferClickListener, which gets both the offer
 * list and this brand list.
 */
package fr.dorvelor.core.ui.fragment.home;

import fr.dorvelor.core.callback.ResultCallback;

import java.util.List;

class OffersLoadedCallback implements ResultCallback
{
    final OffersCallback parent;
    final List offers;

    OffersLoadedCallback(OffersCallback offersCallback, List offerList)
    {
        parent = offersCallback;
        offers = offerList;
    }

    @Override
    public void onResult(Object data) {
        List offerList = (List) data;
        showOfferList(offerList);
    }

    public void showOfferList(List offerList)
    {
        parent.fragment.animateIn();
        parent.fragment.pushFooterView.setOnClickListener(new OfferClickListener(this, offerList));
    }
}
