/*
 * Feeds a fetched user profile to UserDataCache.setProfile while the user is still logged in. That
 * call caches and persists it, runs queued profile callbacks, prefetches favourite hotels and
 * refreshes the menu.
 */
package fr.dorvelor.core.brands;

import android.content.Context;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.client.TicketCallback;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.UserProfileResponse;
import com.dorvelor.api.util.ResponseType;

final class ProfileListener
        implements TicketCallback {
  ProfileListener(Context context) {
    this.context = context;
  }

  final Context context;


  @Override
  public void onTicket(UserProfileResponse response) {
    try {
      if (AuthenticationManager.getInstance().isLoggedIn()) {
        // A non-null context must be a ContainerActivity, because setProfile casts it to reach the
        // menu.
        UserDataCache.setProfile(context,
                response.getUserProfile());
      }
    } catch (ServiceException e) {
    }
  }

  /**
   * Errors are ignored. Queued profile callbacks stay pending for the next successful load.
   */
  @Override
  public void onError(ResponseType error) {
  }
}
