/*
 * First step of loading the push footer's content. The offer list it receives is kept, brand
 * content is requested next, and both lists reach OffersLoadedCallback together.
 */
package fr.dorvelor.core.ui.fragment.home;

import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.ResultCallback;

import java.util.List;

class OffersCallback implements ResultCallback
{
    final PushFooterFragment fragment;

    OffersCallback(PushFooterFragment pushFooterFragment)
    {
        fragment = pushFooterFragment;
    }

    @Override
    public void onResult(Object o) {
        List offerList = (List) o;
        showOffers(offerList);
    }

    public void showOffers(List offerList)
    {
        ContentHelper.loadBrandContent(fragment.pushFooterView.getContext(), new OffersLoadedCallback(this, offerList), false);
    }
}
