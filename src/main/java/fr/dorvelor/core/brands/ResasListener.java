/*
 * Hands the fetched booking orders to UserDataCache.setReservations while the user is still logged
 * in; that call converts and persists them, notifies reservation callbacks and prefetches hotel
 * sheets.
 */
package fr.dorvelor.core.brands;

import android.content.Context;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.client.FetchCallback;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.BookingResponse;
import com.dorvelor.api.util.ResponseType;

final class ResasListener
        implements FetchCallback {
  ResasListener(Context context) {
    this.context = context;
  }

  final Context context;

  @Override
  public void onSuccess(BookingResponse response) {
    try {
      if (AuthenticationManager.getInstance().isLoggedIn()) {
        // setReservations walks the order list by size, so a null list from the response throws
        // NullPointerException here.
        UserDataCache.setReservations(context, response.getBookingOrders());
      }
    } catch (ServiceException e) {
    }
  }

  /**
   * Errors are ignored. Reservation callbacks stay registered for the next successful load.
   */
  @Override
  public void onError(ResponseType error) {
  }
}
