/*
 * Passes fetched customer cards to UserDataCache.setCards while the user is still logged in. That
 * call caches and persists them, runs pending card callbacks and refreshes the side menu. Errors
 * and a ServiceException from the login check are dropped.
 */
package fr.dorvelor.core.brands;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.client.CardListener;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.CustomerCardsResponse;
import com.dorvelor.api.util.ResponseType;

final class CardsListener
        implements CardListener {
  CardsListener(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public void onSuccess(CustomerCardsResponse response) {
    try {
      if (AuthenticationManager.getInstance().isLoggedIn()) {
        // The context must be a ContainerActivity, since setCards casts it to refresh the menu.
        UserDataCache
                .setCards((FragmentActivity) context,response);
      }
    } catch (ServiceException e) {
    }
  }

  @Override
  public void onError(ResponseType error) {
  }
}
