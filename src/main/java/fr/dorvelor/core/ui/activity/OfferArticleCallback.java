/*
 * Opens an offer chosen by position once the offer list has loaded. A position past the end falls
 * back to the offers list. Otherwise a tracked click is recorded and OfferPagerFragment gets the
 * whole list and the chosen stay's title.
 */
package fr.dorvelor.core.ui.activity;

import android.os.Bundle;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Stay;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.offer.OfferPagerFragment;
import fr.dorvelor.core.ui.fragment.offer.OffersListFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

class OfferArticleCallback implements ResultCallback {
   final ContainerActivity activity;
   final int position;

   OfferArticleCallback(ContainerActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void onResult(Object result) {
      this.onOffersLoaded((List)result);
   }

   public void onOffersLoaded(List offers) {
      // Example: with 2 offers, position 1 opens the pager and position 2 opens the list. An empty
      // list always opens the list.
      if(offers.size() <= this.position) {
         this.activity.showFragment(new OffersListFragment(), false, false, 0, 0, 0, 0);
      } else {
         Stay offer = (Stay)offers.get(this.position);
         HashMap params = new HashMap();
         // f1 carries the position as text, for example "1", and f2 carries the chosen stay's
         // address.
         params.put("f1", String.valueOf(this.position));
         params.put("f2", offer.getAddress());
         XitiTracker.trackPage("offerarticle", "brand", "offerhub", "click", false, params, true);
         DialogBaseFragment fragment = new OfferPagerFragment();
         Bundle arguments = new Bundle();
         // The loaded list itself is cast to Serializable, so it must be of a serializable list
         // type or the cast throws.
         arguments.putSerializable("OFFRE_LIST", (Serializable)offers);
         arguments.putString("CONTENT_ID", offer.getTitle());
         fragment.setArguments(arguments);
         this.activity.showFragment(fragment, false, false, 0, 0, 0, 0);
      }

   }
}
