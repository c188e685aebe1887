/*
 * Handles a login result. Success opens BookingsFragment and an error opens AccountFragment. Each
 * call builds a new fragment and passes it to showFragment with the same false flags and zero
 * values the other callbacks here use.
 */
package fr.dorvelor.core.ui.activity;

import com.dorvelor.api.client.AuthCallback;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;

class ShowBookingsListCallback implements AuthCallback {
   final ContainerActivity activity;

   ShowBookingsListCallback(ContainerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(LoginResponse response) {
      this.activity.showFragment(new BookingsFragment(), false, false, 0, 0, 0, 0);
   }

   @Override
   public void onError(ResponseType error) {
      this.activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
   }
}
