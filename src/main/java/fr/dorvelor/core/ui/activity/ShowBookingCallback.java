/*
 * First step of a two-step chain. A successful login asks the SessionManager singleton for the
 * user profile and passes a BookingResultCallback tied to this object, which then picks the
 * screen. A login error goes straight to AccountFragment.
 */
package fr.dorvelor.core.ui.activity;

import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.AuthCallback;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

import fr.dorvelor.core.ui.fragment.account.AccountFragment;

class ShowBookingCallback implements AuthCallback {
   final ContainerActivity activity;

   ShowBookingCallback(ContainerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(LoginResponse response) {
      SessionManager.getInstance().fetchUserProfile(new BookingResultCallback(this));
   }

   @Override
   public void onError(ResponseType error) {
      this.activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
   }
}
