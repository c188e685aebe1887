/*
 * Resumes a link that needs a login. After authentication succeeds, it passes the URL fixed at
 * construction to ContainerActivity.loginWithCode. An authentication error shows the account
 * screen instead.
 */
package fr.dorvelor.core.ui.activity;

import com.dorvelor.api.client.AuthCallback;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

import fr.dorvelor.core.ui.fragment.account.AccountFragment;

class OpenUrlCallback implements AuthCallback {
   final ContainerActivity activity;
   final String url;

   OpenUrlCallback(ContainerActivity activity, String url) {
      this.activity = activity;
      this.url = url;
   }

   @Override
   public void onSuccess(LoginResponse response) {
      this.activity.loginWithCode(this.url);
   }

   @Override
   public void onError(ResponseType error) {
      this.activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
   }
}
