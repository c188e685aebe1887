/*
 * Handles a login result. Success shows MyInfosFragment and an error shows AccountFragment. Both
 * build a new fragment and call showFragment with false flags and zero values.
 */
package fr.dorvelor.core.ui.activity;

import com.dorvelor.api.client.AuthCallback;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.MyInfosFragment;

class ShowFragmentCallback implements AuthCallback {
   final ContainerActivity activity;

   ShowFragmentCallback(ContainerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(LoginResponse response) {
      this.activity.showFragment(new MyInfosFragment(), false, false, 0, 0, 0, 0);
   }

   @Override
   public void onError(ResponseType error) {
      this.activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
   }
}
