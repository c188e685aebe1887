/*
 * Picks the account screen once a user profile fetch ends. An enrolled profile opens
 * AccountFragment, an unenrolled one opens LcahEnrolmentFragment, and an error also opens
 * AccountFragment. It reaches the activity through the ShowBookingCallback that created it.
 */
package fr.dorvelor.core.ui.activity;

import com.dorvelor.api.client.TicketCallback;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.UserProfileResponse;

import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.LcahEnrolmentFragment;

class BookingResultCallback implements TicketCallback {
   final ShowBookingCallback owner;

   BookingResultCallback(ShowBookingCallback owner) {
      this.owner = owner;
   }

   @Override
   public void onTicket(UserProfileResponse response) {
      if(response.getUserProfile().isEnrolled()) {
         this.owner.activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
      } else {
         this.owner.activity.showFragment(new LcahEnrolmentFragment(), false, false, 0, 0, 0, 0);
      }

   }

   @Override
   public void onError(ResponseType error) {
      this.owner.activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
   }
}
