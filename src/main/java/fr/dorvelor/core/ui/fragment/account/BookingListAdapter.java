/*
 * Fills the bookings list with sections: an optional upcoming title and its bookings, then a past
 * title, a growing window of past bookings and one trailing row. getRowType maps a position to a
 * row kind with the same arithmetic as getCount. getView fills the hotel-row layout that both
 * sections share and wires listener classes that call back into this adapter. Check-in runs in a
 * fixed order: the button's listener calls slideOutThenCheckIn, whose animation listener calls
 * checkIn when the slide ends, and checkIn parses the stay date and opens a web view.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.BrandRegistry;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.StayInfo;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class BookingListAdapter extends BaseAdapter {
    /**
     * Read by the listener classes (see-booking, check-in) and by checkIn for the activity, child
     * fragment manager and strings.
     */
    final BookingsFragment fragment;
    private final ArrayList futureBookings;
    /**
     * Package-visible so MoreBookingsClickListener can cap visibleCount by its size.
     */
    final ArrayList pastBookings;
    /**
     * Number of past bookings shown; starts at 1 and MoreBookingsClickListener raises it by 2 per
     * click, never past min(15, pastBookings.size()).
     */
    int visibleCount = 1;
    /**
     * Shared by every buildSummary call and only used inside synchronized (calendar), so a setTime
     * and the reads that follow it cannot interleave with another call.
     */
    private final GregorianCalendar calendar = new GregorianCalendar();

    public BookingListAdapter(BookingsFragment fragment, ArrayList futureBookings, ArrayList pastBookings) {
        this.fragment = fragment;
        this.futureBookings = futureBookings;
        this.pastBookings = pastBookings;
    }

    @Override
    public int getCount() {
        // Example: 2 upcoming and 5 past bookings with visibleCount 1 give (2 + 1) + (1 + 2) = 6
        // rows; a null or empty list adds nothing, so its title is not shown either.
        int total = 0;
        if (futureBookings != null && !futureBookings.isEmpty()) total += futureBookings.size() + 1;
        // title row, visible past bookings and the trailing row
        if (pastBookings != null && !pastBookings.isEmpty()) total += visibleCount + 2;

        return total;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View result;
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        String rowType = getRowType(i);

        // A new placeholder tagged "FAKE" lets the tag comparisons below run without a null check;
        // it matches no row kind, so a real layout is always inflated for it.
        if(view == null) {
            view = new View(context);
            view.setTag("FAKE");
        }

        if(rowType.equals("FUTURE_BOOK_TITLE")) {
            if(!view.getTag().equals(rowType)) {
                view = layoutInflater.inflate(LayoutIds.view_resas_listtitle, parent, false);
            }
            view.setOnClickListener(null);
            ((TextView)view).setText(parent.getResources().getString(ResourceIds2.myResas_future_title_label));
            result = view;
        }
        else if(rowType.equals("FUTURE_BOOK_ELEMENT")) {
            // Upcoming and past rows share view_resa_hotel, so a view with either tag is reused.
            // That is why both branches set the visibility of every optional widget (check-in,
            // overlay, rebook, see-booking, hotel-page); a widget added to this layout must be
            // reset in both branches.
            if(!(view.getTag().equals("FUTURE_BOOK_ELEMENT") || view.getTag().equals("PAST_BOOK_ELEMENT"))) {
                view = layoutInflater.inflate(LayoutIds.view_resa_hotel, parent, false);
            }

            // Position 0 is the upcoming title, so position 1 maps to futureBookings.get(0).
            final ReservationItem booking = (ReservationItem)futureBookings.get(i-1);
            ((TextView)view.findViewById(ResourceIds.hotelName)).setText(booking.getHotel().getName());
            // If the stay dates fail to parse, the exception is swallowed and the summary line
            // keeps whatever text the view already had.
            try {
                ((TextView)view.findViewById(ResourceIds.resaInfosVille)).setText(booking.getHotel().getCity()+", "+booking.getHotel().getCountry());
                ((TextView)view.findViewById(ResourceIds.resaInfos)).setText(buildSummary(parent.getContext(), booking, true));
            } catch (ParseException ex) { }
            try {
                // The check-in button shows only when the first stay offers online check-in, the user is
                // logged in and the fragment still holds this booking.
                if(((StayInfo) booking.getStays().get(0)).isCheckInAvailable() && AuthenticationManager.getInstance().isLoggedIn() && fragment.containsBooking(fragment.bookings, booking)) {
                    // The button itself goes to the listener so that slideOutThenCheckIn can
                    // animate it off screen.
                    final View checkInButton = view.findViewById(ResourceIds.check_in_btn);
                    checkInButton.setOnClickListener(new CheckInClickListener2(this, booking, checkInButton));
                    view.findViewById(ResourceIds.check_in_btn).setVisibility(View.VISIBLE);
                    view.findViewById(ResourceIds.hotelVisuLayer).setVisibility(View.VISIBLE);
                }
                else {
                    view.findViewById(ResourceIds.check_in_btn).setVisibility(View.GONE);
                    view.findViewById(ResourceIds.hotelVisuLayer).setVisibility(View.GONE);
                }
            } catch (ServiceException ex) {
                // A ServiceException from these checks counts as a negative answer: the button and
                // overlay are hidden.
                view.findViewById(ResourceIds.check_in_btn).setVisibility(View.GONE);
                view.findViewById(ResourceIds.hotelVisuLayer).setVisibility(View.GONE);
            }

            view.findViewById(ResourceIds.resaSearchedTxtView).setVisibility(booking.isSelected() ? View.VISIBLE : View.GONE);
            // Keyed by the hotel rid; loadHotelImage tags the view so that a stale load on a
            // recycled row is ignored.
            loadHotelImage(booking.getHotel().getRid(), (ImageView) view.findViewById(ResourceIds.hotelVisu));
            // Upcoming rows never offer rebooking, and their see-booking button is always shown.
            view.findViewById(ResourceIds.rebookBtn).setVisibility(View.GONE);
            view.findViewById(ResourceIds.seeResaBtn).setVisibility(View.VISIBLE);
            view.findViewById(ResourceIds.seeResaBtn).setOnClickListener(new SeeBookingClickListener(this, booking));
            // Hotel links are on when the hotel's brand is in BrandRegistry or the config allows
            // all brands; otherwise the row is not clickable and the hotel-page button is hidden.
            if(!(BrandRegistry.getBrands().contains(booking.getHotel().getBrand()) || AppConfig.isAllBrands(fragment.getActivity()))) {
                view.findViewById(ResourceIds.seeFHBtn).setVisibility(View.GONE);
                view.setOnClickListener(null);
            } else {
               view.findViewById(ResourceIds.seeFHBtn).setVisibility(View.VISIBLE);
               view.setOnClickListener(new HotelDetailsClickListener(this, booking));
               view.findViewById(ResourceIds.seeFHBtn).setOnClickListener(new HotelDetailsButtonListener(this, booking));
            }
            result = view;
        }
        else if(rowType.equals("PAST_BOOK_TITLE")) {
            if(!view.getTag().equals(rowType)) {
                view = layoutInflater.inflate(LayoutIds.view_resas_listtitle, parent, false);
            }
            view.setOnClickListener(null);
            ((TextView)view).setText(parent.getResources().getString(ResourceIds2.myResas_past_title_label));
            result = view;
        }
        else if(rowType.equals("PAST_BOOK_ELEMENT")) {
            if(!(view.getTag().equals("PAST_BOOK_ELEMENT") || view.getTag().equals("FUTURE_BOOK_ELEMENT"))) {
                view = layoutInflater.inflate(LayoutIds.view_resa_hotel, parent, false);
            }

            // Past rows start after the past title. With 2 upcoming bookings the offset is 1 + 3 =
            // 4, so position 4 maps to pastBookings.get(0); with no upcoming bookings the offset
            // stays 1.
            int offset = 1;
            if(futureBookings != null && !futureBookings.isEmpty()) {
                offset += futureBookings.size() + 1;
            }
            final ReservationItem booking = (ReservationItem)pastBookings.get(i - offset);

            ((TextView)view.findViewById(ResourceIds.hotelName)).setText(booking.getHotel().getName());
            // Past rows ask for cancellation info only when the first stay has a non-empty code,
            // so buildSummary then takes its red cancellation branch and never shows the
            // booking-code line here.
            try {
                ((TextView)view.findViewById(ResourceIds.resaInfosVille)).setText(booking.getHotel().getCity()+", "+booking.getHotel().getCountry());
                ((TextView)view.findViewById(ResourceIds.resaInfos)).setText(buildSummary(parent.getContext(), booking, !AppUtils.isNullOrEmpty(((StayInfo) booking.getStays().get(0)).getCode())));
            } catch (ParseException ex) { }

            view.findViewById(ResourceIds.resaSearchedTxtView).setVisibility(booking.isSelected() ? View.VISIBLE : View.GONE);
            view.findViewById(ResourceIds.seeResaBtn).setVisibility(View.GONE);
            // Same brand rule as for upcoming rows, but failing it also hides the rebook button;
            // the all-brands check uses the row's own context.
            if(!BrandRegistry.getBrands().contains(booking.getHotel().getBrand()) && !AppConfig.isAllBrands(view.getContext())) {
                view.findViewById(ResourceIds.seeFHBtn).setVisibility(View.GONE);
                view.findViewById(ResourceIds.rebookBtn).setVisibility(View.GONE);
                view.setOnClickListener(null);
            } else {
                view.findViewById(ResourceIds.seeFHBtn).setVisibility(View.VISIBLE);
                view.findViewById(ResourceIds.rebookBtn).setVisibility(View.VISIBLE);
                view.setOnClickListener(new HotelItemClickListener(this, booking));
                view.findViewById(ResourceIds.seeFHBtn).setOnClickListener(new HotelPageClickListener2(this, booking));
            }
            view.findViewById(ResourceIds.rebookBtn).setOnClickListener(new RebookClickListener(this, booking));
            loadHotelImage(booking.getHotel().getRid(), (ImageView) view.findViewById(ResourceIds.hotelVisu));
            // A reused upcoming row may have shown check-in, so past rows hide it explicitly.
            view.findViewById(ResourceIds.check_in_btn).setVisibility(View.GONE);
            view.findViewById(ResourceIds.hotelVisuLayer).setVisibility(View.GONE);
            result = view;
        } else {
            // While fewer than min(15, pastBookings.size()) past bookings are visible, this is the
            // "more" row; with 5 past bookings it shows at visibleCount 1 and 3 and becomes the
            // search hint at 5. It is inflated again on every call.
            if(Math.min(15, pastBookings.size()) > visibleCount) {
                view = layoutInflater.inflate(LayoutIds.view_resas_more_pastresas, parent, false);
                view.setOnClickListener(new MoreBookingsClickListener(this));
            }
            else {
                view = layoutInflater.inflate(LayoutIds.view_resas_use_search, parent, false);
            }
            result = view;
        }
        // The row kind becomes the tag that the checks at the top of getView compare when this
        // view is recycled.
        result.setTag(rowType);
        return result;

    }

    /**
     * Walks the sections in display order. With 2 upcoming and 5 past bookings and visibleCount 1:
     * index 0 is the upcoming title, 1–2 are upcoming bookings, 3 is the past title, 4 is a past
     * booking and 5 (3 + 1 + 1) is the trailing row. Any other index after the past title counts
     * as a past booking.
     */
    private String getRowType(int idx) {
        int offset = 0;
        if(futureBookings != null && !futureBookings.isEmpty()) {
            if(idx == 0) return "FUTURE_BOOK_TITLE";
            offset += futureBookings.size() + 1;
            if(idx < offset) return "FUTURE_BOOK_ELEMENT";
        }
        if(pastBookings != null && !pastBookings.isEmpty()) {
            if(idx == offset){
                return "PAST_BOOK_TITLE";
            }
            // Row placed after the visible past bookings
            if(idx == offset + visibleCount + 1) {
                return "PAST_BOOK_MORERESA";
            }
            else{
                return "PAST_BOOK_ELEMENT";
            }

        }
        return "UNDEFINED";
    }

    /**
     * Builds HTML from the first stay: arrival date, night count, adult count and, when
     * displayCancelInfo is set, one code line. It throws ParseException from StayInfo.parseDate,
     * which both getView branches swallow.
     */
    private Spanned buildSummary(final Context context, final ReservationItem booking, final boolean displayCancelInfo) throws ParseException {
        StringBuilder builder = new StringBuilder();
        booking.getHotel();
        StayInfo stay = (StayInfo) booking.getStays().get(0);

        // Display duration
        Date depart = StayInfo.parseDate(stay.getEndDateText());
        Date arrivee = StayInfo.parseDate(stay.getStartDateText());
        // Nights are the gap in days, rounded so that a 23- or 25-hour day still counts as one; a
        // 71-hour gap gives 2.96, which rounds to 3.
        int nbNuits =  Math.round((depart.getTime() - arrivee.getTime()) / (float) DateUtils.DAY_IN_MILLIS);

        synchronized (calendar) {
            // The arrival date is written as day, full month name in the default locale, then
            // year.
            calendar.setTime(arrivee);
            builder.append(calendar.get(GregorianCalendar.DAY_OF_MONTH)).append(" ");
            builder.append(calendar.getDisplayName(GregorianCalendar.MONTH, GregorianCalendar.LONG, Locale.getDefault())).append(" ");
            builder.append(calendar.get(GregorianCalendar.YEAR));
        }
        builder.append("<br>");
        if(nbNuits < 2) builder.append(String.format(context.getString(ResourceIds2.search_form_number_singular_template), nbNuits));
        else builder.append(String.format(context.getString(ResourceIds2.search_form_number_plural_template), nbNuits));

        // Display nb people
        builder.append(", ");
        // Fewer than 2 adults uses a string with no count; otherwise the count fills the format.
        if(stay.getAdultCount() < 2) builder.append(context.getString(ResourceIds2.search_result_summary_nb_people_1));
        else builder.append(String.format(context.getString(ResourceIds2.search_result_summary_nb_people_n_format), stay.getAdultCount()));


        // A non-empty code on the first stay gives a red line built from that code; otherwise the
        // line shows the booking's own code.
        if(displayCancelInfo) {
            // Display code
            if(!AppUtils.isNullOrEmpty(((StayInfo) booking.getStays().get(0)).getCode())) {
                builder.append("<br><font color=\"red\">");
                builder.append(String.format(context.getString(ResourceIds2.search_result_summary_annulation_resa_format), ((StayInfo) booking.getStays().get(0)).getCode()));
                builder.append("</font>");
            }
            else {
                builder.append("<br>");
                builder.append(String.format(context.getString(ResourceIds2.search_result_summary_code_format), booking.getCode()));
            }
        }
        return Html.fromHtml(builder.toString());
    }

    /**
     * Slides v out; when the animation ends, CheckInAnimationListener calls checkIn with the same
     * arguments.
     */
    final void slideOutThenCheckIn(final ContainerActivity activity, final String reference, final String lastname, final String date, final boolean login, final View v) {
        // Moves v from x = 0 to one parent width to the left, with no vertical movement.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        trans.setInterpolator(new AnticipateInterpolator(1.3f));
        trans.setAnimationListener(new CheckInAnimationListener(this, activity, reference, lastname, date, login));
        // Keeps the view at its end position after the 1000 ms run, so it stays off screen.
        trans.setFillAfter(true);
        trans.setDuration(1000);
        v.startAnimation(trans);
        // Blocks further taps while the slide runs. Binding the row again calls
        // setOnClickListener, which makes the view clickable again.
        v.setClickable(false);
    }

    /**
     * Static entry that lets the hotel-page listener classes reach the private openHotelPage.
     */
    static void showHotelPage(BookingListAdapter adapter, Context context, String hotelId) {
        adapter.openHotelPage(context, hotelId);
    }

    /**
     * Tracks the click, then shows a HotelFragment with HOTEL_RID set to hotelId; context must be
     * a ContainerActivity.
     */
    private void openHotelPage(final Context context, final String hotelId) {
        XitiTracker.trackPage("fullhotelpage", "account", "mybookings", "click");
        DialogBaseFragment fragment = new HotelFragment();
        Bundle args = new Bundle();
        args.putString("HOTEL_RID", hotelId);
        fragment.setArguments(args);
        ((ContainerActivity)context).showFragment(fragment, true);
    }

    /**
     * Clears the old picture and tags the ImageView with url, so HotelImageCallback2 drops any
     * result for a url the recycled view no longer shows.
     */
    private void loadHotelImage(final String url, final ImageView imageView) {
        imageView.setImageDrawable(null);
        imageView.setTag(url);
        ContentHelper.loadImage(imageView.getContext(), url, imageView, new HotelImageCallback2(this, imageView, url));
    }

    /**
     * Shows an OK dialog and stops when there is no network. Otherwise it tracks the event, parses
     * date and shows a ResaWebViewFragment in add-confirmation mode that loads the welcome URL.
     */
    public void checkIn(final ContainerActivity activity, final String reference, final String lastname, final String date, final boolean isConnected) {
        if(!AppUtils.isNetworkConnected(activity)) {
            SimpleDialogFragment.createBuilder(activity, fragment.getChildFragmentManager())
                    .setMessage(fragment.getString(ResourceIds2.accor_resa_error_networkunavailable))
                    .setPositiveButtonText(fragment.getString(android.R.string.ok))
                    .show();
            return;
        }
        XitiTracker.trackPage("checkin", "account", "mybookings", "click");
        CapptainTracker.startScreen(fragment.getActivity(), AnalyticsEvent.ACT_BOOKING_CHECKIN);
        final ResaWebViewFragment dialog = new ResaWebViewFragment();
        dialog.setAddConfirmationMode(true);
        // Tries three patterns in turn, each in the default locale: day, short month name and
        // year; a date-time with a literal T; then day/month/year with slashes. The first pattern
        // that parses wins.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        Date d = null;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException ignored) {
            try {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                d = dateFormat.parse(date);
            } catch (ParseException ignored2) {
                try {
                    dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    d = dateFormat.parse(date);
                } catch (ParseException ignored3) {

                }
            }
        }
        // If no pattern matched, it returns without showing anything; the tracking calls above
        // have already run.
        if(d == null) {
            return;
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d);
        String day = cal.get(GregorianCalendar.DAY_OF_MONTH) + "";
        // Calendar months start at 0, hence the + 1; the parts are not padded, so the 5th day
        // gives "5".
        String month = cal.get(GregorianCalendar.MONTH) + 1 + "";
        String year = cal.get(GregorianCalendar.YEAR) + "";

        final String url = AppConfig.getWelcomeUrl(fragment.getActivity(), reference, lastname, day, month, year);
        final Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        dialog.setArguments(bundle);
        ((ContainerActivity)fragment.getActivity()).showFragment(dialog, true);
    }

}
