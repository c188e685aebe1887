/*
 * Handles the reply to a booking lookup for one expected booking number. When the first order
 * matches, it reads the check-in date of that order's first booking, trying three date formats in
 * turn. It then builds a welcome URL from the order number, the profile's last name and the date
 * parts, and opens it in a reservation web view. An empty reply, a number mismatch, an unreadable
 * date or an error response shows the account screen instead.
 */
package fr.dorvelor.core.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dorvelor.api.client.FetchCallback;
import com.a.a.a.response.Booking;
import com.a.a.a.response.BookingOrder;
import com.a.a.a.response.BookingResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * expectedCode must be non-null, since it is compared with equals against the first order's
 * number.
 */
class ContainerDataListener implements FetchCallback {
    final ContainerActivity activity;
    final String expectedCode;

    ContainerDataListener(ContainerActivity activity, String expectedCode) {
        this.activity = activity;
        this.expectedCode = expectedCode;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onSuccess(BookingResponse response) {
        // Only the first order is checked; when the reply lists several orders, the others are
        // ignored.
        if (response.getBookingOrders().isEmpty() || !expectedCode.equals(((BookingOrder) response.getBookingOrders().get(0)).getNumber())) {
            activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
            return;
        }
        Date dDateIn = null;
        // Each pattern uses the default locale, so month names in the first pattern must be in the
        // device's language. The first order must contain at least one booking.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        try {
            dDateIn = formatter.parse(((Booking) ((BookingOrder) response.getBookingOrders().get(0)).getBookingList().get(0)).getDateIn());
        } catch (ParseException e) {
            // Second attempt: an ISO-style date and time, without a time zone.
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                dDateIn = formatter.parse(((Booking) ((BookingOrder) response.getBookingOrders().get(0)).getBookingList().get(0)).getDateIn());
            } catch (ParseException e1) {
                // Third attempt: day, month and year separated by slashes.
                formatter = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    dDateIn = formatter.parse(((Booking) ((BookingOrder) response.getBookingOrders().get(0)).getBookingList().get(0)).getDateIn());
                } catch (ParseException e2) {
                    // no known format matched: fall back to the account screen
                    activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
                    return;
                }
            }

        }
        // The calendar uses the default time zone, so the date parts below come from the parsed
        // instant in local time.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(dDateIn);

        String day = String.valueOf(gc.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January, as the URL expects.
        String month = String.valueOf(gc.get(Calendar.MONTH) + 1);
        String year = String.valueOf(gc.get(Calendar.YEAR));
        // The profile's last name is the second value in the URL and must be present in the cached
        // profile.
        String fid = UserDataCache.getProfile().getLastName();
        String url = AppConfig.getWelcomeUrl(activity.getApplicationContext(), ((BookingOrder) response.getBookingOrders().get(0)).getNumber(), fid, day, month, year);
        ResaWebViewFragment resaWebViewFragment = new ResaWebViewFragment();
        // Confirmation mode is set before the fragment is shown, together with the URL argument
        // that the fragment reads.
        resaWebViewFragment.setAddConfirmationMode(true);
        Bundle extras = new Bundle();
        extras.putString("URL", url);
        resaWebViewFragment.setArguments(extras);

        activity.showFragment(resaWebViewFragment, false, false, 0, 0, 0, 0);
    }

    @Override
    public void onError(ResponseType error) {
        // A failed lookup takes the same path as a mismatch: it shows the account screen.
        activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
    }
}
