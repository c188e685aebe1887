/*
 * Shows one reservation as a reminder card: a title and description, a details line, contact and
 * hotel buttons, a check-in entry, and a weather row that can be expanded. onCreateView reads the
 * reservation from "RESA", starts an asynchronous hotel load whose listener stores the hotel and
 * binds the contact buttons, and then fills the header, which starts a forecast load. The forecast
 * listeners call back into addDayForecast or addHourForecast and set rotatingArrow, which the
 * expand and collapse listeners animate. The call confirmation dialog reports back here through
 * ISimpleDialogListener with request code 84.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.StayInfo;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.model.DayForecast;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.model.HourForecast;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class ReservationReminderFragment extends Fragment implements ISimpleDialogListener {
    /**
     * The arrow view of the first weather row. It stays null until a forecast listener sets it;
     * the animate methods are reached only through rows whose listener has set it first.
     */
    View rotatingArrow;
    /**
     * Null until HotelLoadListener stores the loaded hotel; the call, mail and itinerary listeners
     * and the weather city lookup read it.
     */
    Hotel2 hotel;
    /**
     * Set in onCreateView from the "RESA" argument. The header, check-in and tracking code assume
     * that it has at least one stay.
     */
    ReservationItem reservation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.view_rappel_resa, container, false);

        reservation = (ReservationItem) getArguments().getSerializable("RESA");
        HashMap<String, String> headers = new HashMap<String, String>();
        // Only the hotel request carries this user-agent header; the forecast requests in
        // populateHeader send no extra headers.
        headers.put("user-agent", "linux");
        // Asynchronous: the contact buttons stay unbound until HotelLoadListener runs and the
        // fragment is attached.
        ContentHelper.loadJsonWithHeaders(getActivity(), reservation.getHotel().getCode(), new HotelLoadListener(this), headers);

        populateHeader(view);
        bindFhButton(view);

        return view;
    }

    /**
     * The root view, saved by populateHeader so that bindContactButtons can find the contact
     * buttons when it runs later from the hotel callback; populateHeader must therefore run first.
     */
    private ViewGroup container;

    /**
     * Fills the card according to whether the first stay is ongoing. Dates, adult count and
     * check-in availability come from the first stay only, while the room count is the number of
     * stays. It ends by starting the forecast load that fits the stay state.
     */
    private void populateHeader(ViewGroup container) {
        this.container = container;
        boolean isOngoing = isStayOngoing();
        ((TextView) container.findViewById(ResourceIds.rappelTitle)).setText(isOngoing ? ResourceIds2.home_sejourView_title : ResourceIds2.home_sejourView_toCome_title);
        String description = reservation.getHotel().getName() + "\n";
        if (!isOngoing) {
            final Date startDate = ((StayInfo) reservation.getStays().get(0)).getStartDate();
            final Date endDate = ((StayInfo) reservation.getStays().get(0)).getEndDate();
            DateFormat dateFormat = new SimpleDateFormat(getString(ResourceIds2.home_sejourView_checkIn_date_format));
            // Number of nights; the divisor is slightly under one day
            final int numDays = (int) ((endDate.getTime() - startDate.getTime()) / 8.4672E07F);
            // For a stay of exactly three days, 259,200,000 ms / 84,672,000 ≈ 3.06 gives 3 and the
            // plural text; one day gives 1.02, so 1 and the singular text. A result of 0 also
            // takes the singular branch.
            if(numDays > 1) {
                // The resource text's literal backslash-n sequences become %n so that
                // String.format emits line breaks; the arguments are the formatted start date and
                // the night count.
                description += String.format(getString(ResourceIds2.home_sejourView_toCome_format_plural).replace("\\n", "%n"), dateFormat.format(startDate), numDays);
            }else{
                description += String.format(getString(ResourceIds2.home_sejourView_toCome_format_singular).replace("\\n", "%n"), dateFormat.format(startDate), numDays);
            }
        }
        ((TextView) container.findViewById(ResourceIds.hotelName)).setText(description);

        //Line Adults and rooms
        String text;
        // An ongoing stay shows only its check-out date; an upcoming stay shows rooms, adults and
        // the booking code.
        if (isOngoing) {
            final Date endDate = ((StayInfo) reservation.getStays().get(0)).getEndDate();;
            DateFormat dateFormat = new SimpleDateFormat(getString(ResourceIds2.home_sejourView_checkOut_date_format));
            final String endDateText = dateFormat.format(endDate);
            text = String.format(getResources().getString(ResourceIds2.home_sejourView_checkOut), endDateText);
        } else {
            // Each stay counts as one room: three stays give "3" followed by the plural rooms
            // text.
            final int roomsNb = reservation.getStays().size();
            text = roomsNb + " " + getString((roomsNb == 1) ? ResourceIds2.home_sejourView_toCome_rooms_singular : ResourceIds2.home_sejourView_toCome_rooms_plural);
            final int adulte = ((StayInfo) reservation.getStays().get(0)).getAdultCount();
            text += " - " + adulte + " " + getString((adulte == 1) ? ResourceIds2.home_sejourView_toCome_client_adults_singular : ResourceIds2.home_sejourView_toCome_client_adults_plural) + "\n";
            text += String.format(getString(ResourceIds2.home_sejourView_toCome_bookingCode_format), reservation.getCode());
        }

        ((TextView) container.findViewById(ResourceIds.rappeldescription)).setText(text);

        //Btns
        if (((StayInfo) reservation.getStays().get(0)).isCheckInAvailable()) {

            // Track du bouton Check-in
            XitiTracker.trackPage("bookingremindcheckin", "account", "bookingremindcheckin", null);
            // Track With Capptain
            CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_REMIND_CHECKIN, buildTrackingParams());

            // With check-in available, the two-button layout holding the full-hotel and check-in
            // buttons is shown and the four-button layout is hidden; otherwise the reverse. The
            // tracking above fires each time the view is created.
            container.findViewById(ResourceIds.FHBtn2).setOnClickListener(new FullHotelClickListener(this));
            container.findViewById(ResourceIds.check_in_btn).setOnClickListener(new CheckInClickListener(this));
            container.findViewById(ResourceIds.rappelResas2btns).setVisibility(View.VISIBLE);
            container.findViewById(ResourceIds.rappelResas4btns).setVisibility(View.GONE);
        } else {
            container.findViewById(ResourceIds.rappelResas2btns).setVisibility(View.GONE);
            container.findViewById(ResourceIds.rappelResas4btns).setVisibility(View.VISIBLE);
        }

        //Weather
        if (isOngoing) {
            // An ongoing stay loads an hourly forecast handled by StayWeatherListener; an upcoming
            // one loads a daily forecast handled by RoomWeatherListener. Each adds its first row
            // to the meteLayout container.
            ContentHelper.loadJson(getActivity(), reservation.getHotel().getCode(), new StayWeatherListener(this, container));
        } else {
            ContentHelper.loadPage(getActivity(), reservation.getHotel().getCode(), new RoomWeatherListener(this, container));
        }

    }

    /**
     * Shows a HotelFragment for the given hotel code, passed as "HOTEL_RID"; the host activity
     * must be a ContainerActivity.
     */
    void openHotelPage(String id) {
        DialogBaseFragment fragment = new HotelFragment();
        Bundle args = new Bundle();
        args.putString("HOTEL_RID", id);
        fragment.setArguments(args);
        ((ContainerActivity) getActivity()).showFragment(fragment, true);
    }

    /**
     * Called by HotelLoadListener only after hotel is set and only while attached, so the
     * listeners bound here can read hotel.
     */
    final void bindContactButtons() {
        container.findViewById(ResourceIds.mailBtn).setOnClickListener(new MailClickListener(this));
        container.findViewById(ResourceIds.callBtn).setOnClickListener(new CallClickListener(this));
        container.findViewById(ResourceIds.itineraryBtn).setOnClickListener(new ItineraryClickListener(this));
    }

    /**
     * Bound at once, unlike the contact buttons, because it needs only the reservation's hotel
     * code and not the loaded hotel.
     */
    private void bindFhButton(ViewGroup container) {
        //Bind hotel page button
        container.findViewById(ResourceIds.FHBtn).setOnClickListener(new HotelPageClickListener(this));
    }

    /**
     * Resolves a drawable named meteo_b_ followed by the code, for example meteo_b_113 for code
     * 113. getIdentifier returns 0 when no such drawable exists.
     */
    private int getWeatherIcon(int code) {
        return getResources().getIdentifier("meteo_b_" + code, "drawable", getActivity().getPackageName());
    }

    /**
     * Inflates a daily weather row, appends it to container and returns it. Temperatures follow
     * the Celsius preference, with the maximum on top and the minimum in small text below. Main
     * rows show the city name and the arrow; other rows remove both with GONE.
     */
    View addDayForecast(ViewGroup container, DayForecast day, boolean main, final String cityName) {

        boolean tempC = AppPreferences.getUseCTemp(container.getContext());

        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // On a parse failure the date stays null and the raw text is shown instead.
            date = parser.parse(day.getDate());
        } catch (ParseException e) {
        }

        ViewGroup base = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(LayoutIds.view_resa_meteo_row, container, false);
        ((TextView) base.findViewById(ResourceIds.todayDate)).setText(date != null ? formatDayMonth(date) : day.getDate());
        ((TextView) base.findViewById(ResourceIds.todayC)).setText(tempC ? "°C" : "°F");
        ((TextView) base.findViewById(ResourceIds.todayTemp)).setText(Html.fromHtml((tempC ? day.getMaxTempC() : day.getMaxTempF()) + "<br><small>" + (tempC ? day.getMinTempC() : day.getMinTempF()) + "</small>"));
        final int weatherIcon = getWeatherIcon(day.getWeatherCode());
        ((ImageView) base.findViewById(ResourceIds.meteoVisu1)).setImageResource(weatherIcon);

        if (main) {
            ((TextView) base.findViewById(ResourceIds.cityName)).setText(cityName);
        } else {
            base.findViewById(ResourceIds.cityName).setVisibility(View.GONE);
            base.findViewById(ResourceIds.rotatingarrow).setVisibility(View.GONE);
        }

        container.addView(base);
        return base;
    }

    /**
     * Inflates an hourly weather row, appends it to container and returns it. Rows that are not
     * main hide the city and arrow with INVISIBLE, so those views keep their space.
     */
    View addHourForecast(ViewGroup container, HourForecast hour, boolean main, final String cityName) {

        boolean tempC = AppPreferences.getUseCTemp(container.getContext());

        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = parser.parse(hour.getDate());
        } catch (ParseException e) {
        }

        ViewGroup base = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(LayoutIds.view_sejour_meteo_row, container, false);

        int hourFormat = Integer.parseInt(formatHour(date));
        int hour_currently = new Date().getHours();
        int diffToCurrent = hour_currently - 3;
        // A row whose hour is earlier than three hours before now is labelled "demain". At 14:00
        // the cutoff is 11, so 09 reads "demain" and 12 reads "12h". Before 04:00 the cutoff is 0
        // or less, so no row gets that label.
        if (hourFormat < diffToCurrent)
            ((TextView) base.findViewById(ResourceIds.todayDate)).setText("demain");
        else
            ((TextView) base.findViewById(ResourceIds.todayDate)).setText(formatHour(date) + "h");
        ((TextView) base.findViewById(ResourceIds.todayC)).setText(tempC ? "°C" : "°F");
        ((TextView) base.findViewById(ResourceIds.todayTemp)).setText("" + (tempC ? hour.getTempC() : hour.getTempF()));
        final int weatherIcon = getWeatherIcon(hour.getWeatherCode());
        ((ImageView) base.findViewById(ResourceIds.meteoVisu1)).setImageResource(weatherIcon);
        ((TextView) base.findViewById(ResourceIds.cityName)).setText(cityName + ",");
        if (!main) {
            base.findViewById(ResourceIds.cityName).setVisibility(View.INVISIBLE);
            base.findViewById(ResourceIds.rotatingarrow).setVisibility(View.INVISIBLE);
        }
        container.addView(base);
        return base;
    }


    /**
     * Both format helpers use the device's default locale and time zone.
     */
    private String formatHour(Date date) {
        return new SimpleDateFormat("HH").format(date);
    }

    private String formatDayMonth(Date date) {
        return new SimpleDateFormat("dd MMM").format(date);
    }

    /**
     * Rotates the weather arrow from 0 to 180 degrees about its centre over 400 ms and keeps the
     * end position; animateArrowUp plays the reverse turn.
     */
    final void animateArrowDown() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        rotatingArrow.startAnimation(rotateAnimation);
    }

    final void animateArrowUp() {
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        rotatingArrow.startAnimation(rotateAnimation);
    }

    @Override
    public void onPositiveButtonClicked(int i) {
        // Only request code 84, the code the call dialog uses, dials, and only when the device
        // reports a network operator; otherwise OK does nothing.
        if (i == 84 && AppUtils.hasNetworkOperator(getActivity())) {
            AppUtils.dialPhoneNumber(getActivity(), hotel.getPhone());
        }
    }

    @Override
    public void onNegativeButtonClicked(int i) {
    }

    /**
     * True when today's millis is after the first stay's start and at or before its end, so a
     * start equal to today's millis counts as upcoming.
     */
    private boolean isStayOngoing() {
        return ContainerActivity.getTodayMillis() > ((StayInfo) reservation.getStays().get(0)).getStartMillis() &&
                ContainerActivity.getTodayMillis() <= ((StayInfo) reservation.getStays().get(0)).getEndMillis();
    }

    /**
     * Returns HotelCode and Leadtime pairs, or null without a reservation. Leadtime counts the
     * whole days from today to the start taken from the first of three text formats that parses,
     * or from getStartMillis when none does. A start 2.5 days ahead gives 2; the cast truncates
     * toward zero, so half a day in the past gives 0.
     */
    private Pair[] buildTrackingParams() {
        Pair[] params = null;
        if (reservation != null) {
            Date dateDebutSejour = null;

            // Récupération de la date de début du séjour.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            try {
                dateDebutSejour = simpleDateFormat.parse(((StayInfo) reservation.getStays().get(0)).getStartDateText());
            } catch (ParseException e) {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    dateDebutSejour = simpleDateFormat.parse(((StayInfo) reservation.getStays().get(0)).getStartDateText());
                } catch (ParseException e2) {
                    simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        dateDebutSejour = simpleDateFormat.parse(((StayInfo) reservation.getStays().get(0)).getStartDateText());
                    } catch (ParseException e3) {
                    }
                }
            }

            // Détermination du nb de jours entre aujourd'hui et la date du début de séjour.
            int nbJours = (int) (((dateDebutSejour != null ? dateDebutSejour.getTime() : ((StayInfo) reservation.getStays().get(0)).getStartMillis()) - ContainerActivity.getTodayMillis()) / DateUtils.DAY_IN_MILLIS);
            String nbJoursStr = Integer.toString(nbJours);

            params = new Pair[]{new Pair<String, String>("HotelCode", reservation.getHotel().getCode()),
                    new Pair<String, String>("Leadtime", nbJoursStr)};
        }
        return params;
    }

    /**
     * When offline, it shows an error dialog and stops. Otherwise it tracks the check-in and opens
     * a ResaWebViewFragment, in add-confirmation mode, on the welcome URL built from the booking
     * code, the cached profile's last name, and the start date's day, month and year.
     */
    public void onCheckInClicked() {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                    .setMessage(getString(ResourceIds2.accor_resa_error_networkunavailable))
                    .setPositiveButtonText(getString(android.R.string.ok))
                    .show();
            return;
        }
        // Track du check-in
        XitiTracker.trackPage("checkin", "account", "bookingremindcheckin", "click");
        // Track du check-in avec Capptain.
        CapptainTracker.sendEvent2(this.getActivity(), AnalyticsEvent.EVT_CONFIRMATION_CHECKIN, buildTrackingParams());
        // Date de début du séjour au format String.
        String startDateText = ((StayInfo) reservation.getStays().get(0)).getStartDateText();
        // Date de début du séjour
        Date checkInDate = null;
        // Récupération de la date de début du séjour.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        // Same three-format fallback as in buildTrackingParams. When none matches, the calendar
        // below uses the stay's start date.
        try {
            checkInDate = simpleDateFormat.parse(startDateText);
        } catch (ParseException e) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                checkInDate = simpleDateFormat.parse(startDateText);
            } catch (ParseException e2) {
                simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    checkInDate = simpleDateFormat.parse(startDateText);
                } catch (ParseException e3) {

                }
            }
        }

        // Jour, mois et année au format numérique
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(checkInDate != null ? checkInDate : ((StayInfo) reservation.getStays().get(0)).getStartDate());
        String jour = String.valueOf(gregorianCalendar.get(Calendar.DATE));
        // Calendar.MONTH is zero-based, hence the +1, so March gives "3"; none of the three values
        // is zero-padded.
        String mois = String.valueOf(gregorianCalendar.get(Calendar.MONTH) + 1);
        String annee = String.valueOf(gregorianCalendar.get(Calendar.YEAR));

        String bookingResaURL = AppConfig.getWelcomeUrl(getActivity(), reservation.getCode(), UserDataCache.getProfile().getLastName(), jour, mois, annee);

        final ResaWebViewFragment fragment = new ResaWebViewFragment();
        // Mode ajout de confirmation
        fragment.setAddConfirmationMode(true);

        Bundle args = new Bundle();
        args.putString("URL", bookingResaURL);
        fragment.setArguments(args);
        ((ContainerActivity) getActivity()).showFragment(fragment, true);
    }


}
