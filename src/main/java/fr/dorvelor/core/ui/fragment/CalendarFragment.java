/*
 * Builds a date-picker screen for choosing either an arrival or a departure date, depending on the
 * CALENDAR_DEPARTURE argument. onCreateView resets the header background, then setupCalendar sets
 * the title, writes the current range into static fields of the Caldroid adapter and fragment,
 * computes the selectable window and starting month, and adds a CaldroidFragment as a child. Picks
 * go to a DateSelectListener, and confirmSelection hands both dates to the listener, clears the
 * static range and goes back. The setters for the dates, departureFixed and the listener only take
 * effect if called before the view is created.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;

import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.actionbar.ActionBarView;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarFragment extends SnapshotFragment {

    /**
     * Current range; setupCalendar fills a null arrivalDate with today at midnight and a null
     * departureDate with the day after arrival.
     */
    private Date arrivalDate = null;
    private Date departureDate = null;

    /**
     * When true, setupCalendar leaves both departureDate and the adapter's end date untouched.
     */
    private boolean departureFixed = false;
    /**
     * Receives both dates in confirmSelection; when null, confirming only clears the range and
     * closes the screen.
     */
    DateRangeCallback2 listener = null;
    private boolean homeMode = false;
    /**
     * Runs on each view creation; it reads and writes arrivalDate and departureDate and sets
     * static Caldroid fields that every calendar instance shares.
     */
    private void setupCalendar(ViewGroup main) {

        if(getArguments()!=null && getArguments().containsKey("HOME_MODE"))
            homeMode = getArguments().getBoolean("HOME_MODE");


        // Arguments must be present here; a missing key reads as false, which selects arrival
        // mode.
        boolean calendarDeparture = getArguments().getBoolean("CALENDAR_DEPARTURE");

        // sets the title
        if( calendarDeparture ) {

            // With the header in the action bar, the title and its confirm action go there;
            // otherwise the layout's title view is used and onCreateView binds the in-layout OK
            // button.
            if(AppConfig.isHeaderInActionBar(getActivity())) {

                getController().showCalendarTitle(getResources().getString(ResourceIds2.calendar_title_depart),new ActionClickListener(this));
            }

            else{

                ((TextView) main.findViewById(ResourceIds.title))
                        .setText(ResourceIds2.calendar_title_depart);
            }

        } else {

            if(AppConfig.isHeaderInActionBar(getActivity())){

                getController().showCalendarTitle(getResources().getString(ResourceIds2.calendar_title_arrivee),new ConfirmClickListener(this));
            }
            else {

                ((TextView) main.findViewById(ResourceIds.title))
                        .setText(ResourceIds2.calendar_title_arrivee);
            }

        }

        // sets resaBeginDate to arriveDate
        if( arrivalDate == null ) {
            // The year, month and day constructor drops the time of day, so the range starts at
            // midnight today.
            Date today = new Date();
            arrivalDate = new Date(today.getYear(), today.getMonth(), today.getDate());
        }
        // Static value: the grid adapter highlights from this date in every calendar until
        // confirmSelection resets it to null.
        CaldroidGridAdapter.setResaBeginDate(arrivalDate);

        // sets resaEndDate to departureDate
        if( !departureFixed ) {
            if( departureDate == null ) {

                // The default stay is one night, computed with date4j so that month and year ends
                // roll over.
                DateTime dt = CalendarHelper.convertDateToDateTime(arrivalDate);
                dt = dt.plusDays(1);
                departureDate = CalendarHelper.convertDateTimeToDate(dt);

            }
            CaldroidGridAdapter.setResaEndDate(departureDate);
        }

        // customize colors of the days
        CaldroidFragment.arrivalBackgroundDrawable = calendarDeparture ? DrawableIds.calendararrivaldatedisabled : DrawableIds.calendararrivaldate;
        // The mode decides which end of the range is drawn active: departure mode uses the
        // disabled arrival drawable, and arrival mode uses the disabled leaving drawable.
        CaldroidFragment.leavingBackgroundDrawable = calendarDeparture ? DrawableIds.calendarleavingdate : DrawableIds.calendarleavingdatedisabled;
        CaldroidFragment.intermedBackgroundColorRes = ColorResourceIds.calendar_intermed_color;
        CaldroidFragment.todayBackgroundColorRes = ColorResourceIds.recherche_calendar_todaybackcolor;

        CaldroidFragment.daysColor = getResources().getColor( ColorResourceIds.calendar_days_color  );
        CaldroidFragment.weColor = getResources().getColor( ColorResourceIds.calendar_we_color  );

        //sets the minDate
        final CaldroidFragment caldroidFragment = new CaldroidFragment();

        // Despite its name, this is now in arrival mode and now plus 24 hours in departure mode,
        // so a departure can never be today.
        Date tomorrow = null;
        if( !calendarDeparture ) { // arrivalDate
            tomorrow = new Date(System.currentTimeMillis());
        } else {
            tomorrow = new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        }

        DateTime dateTimeTomorrow = CalendarHelper.convertDateToDateTime(tomorrow);

        // Both the minimum date and the 404-day window used for the month count start from this
        // value.
        DateTime minDate = dateTimeTomorrow;

        caldroidFragment.setMinDate(tomorrow);

        //sets the maxDate

        DateTime maxDate = dateTimeTomorrow.plusDays(404);

        // For departure, the latest date is the earlier of the 404-day window and arrival plus
        // AppConfig.maxNight days. lt is strict, so on a tie maxDepartureDate is used, which
        // is the same day.
        if ( arrivalDate != null && calendarDeparture) {
            DateTime dateTimeArrival = CalendarHelper.convertDateToDateTime(arrivalDate);
            DateTime maxDepartureDate = dateTimeArrival.plusDays(AppConfig.maxNight);

            if (maxDate.lt(maxDepartureDate)) {
                caldroidFragment.setMaxDate(maxDate);
            } else {
                caldroidFragment.setMaxDate(maxDepartureDate);
            }
        } else {
            caldroidFragment.setMaxDate(maxDate);
        }

        if( !calendarDeparture ) {

            if( arrivalDate != null ) {
                // Month offset from the current month to the selected date's month, adding 12 for
                // a later year. Example: today in November (10) and arrival in February next year
                // (1) give 13 - 10 = 3.
                final int today = (new Date()).getMonth();
                final int month = arrivalDate.getMonth();
                int offset = arrivalDate.getYear() > (new Date()).getYear() ? month + 12 : month;
                caldroidFragment.setMonthOffset(offset - today);

            }

        } else {

            if( departureDate != null ) {
                final int today = (new Date()).getMonth();
                final int month = departureDate.getMonth();
                int offset = departureDate.getYear() > (new Date()).getYear() ? month + 12 : month;
                caldroidFragment.setMonthOffset(offset - today);
            }

        }

        // Setup listener
        caldroidFragment.setCaldroidListener(new DateSelectListener(this,calendarDeparture));

        final Bundle state = new Bundle();

        // Calendar.MONDAY is 2, so locales whose week starts on Monday get a Monday-first grid and
        // every other locale gets Sunday first.
        int startDay =  new GregorianCalendar().getFirstDayOfWeek();



        DateTime end = minDate.plusDays(404);
        DateTime start = CalendarHelper.convertDateToDateTime(new Date(System.currentTimeMillis()));
        int monthNb;
        // Number of months the grid shows, using date4j months 1 to 12. Example: a start in March
        // (3) and an end in April (4) give 4 + 13 - 3 = 14; a start in December (12) and an end in
        // January (1) give 1 + 13 + 12 - 12 = 14.
        if(end.getMonth() > start.getMonth())
            monthNb = end.getMonth()+13-start.getMonth();
        else
            monthNb = end.getMonth()+13+12-start.getMonth();
        state.putInt("MONTH_NB", monthNb);
        state.putInt( "startDayOfWeek", startDay == 2 ? CaldroidFragment.MONDAY : CaldroidFragment.SUNDAY );
        // The original argument dates are passed on to the child calendar when they are present.
        if(getArguments().containsKey("CALENDAR_ARRIVAL_DATE"))
            state.putLong("CALENDAR_ARRIVAL_DATE",getArguments().getLong("CALENDAR_ARRIVAL_DATE"));
        if(getArguments().containsKey("CALENDAR_DEPARTURE_DATE"))
            state.putLong("CALENDAR_DEPARTURE_DATE",getArguments().getLong("CALENDAR_DEPARTURE_DATE"));
        caldroidFragment.setArguments(state);

        // The child fragment manager ties the calendar's lifecycle to this fragment; frag_layout
        // must exist in the inflated layout.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.add( ResourceIds.frag_layout, caldroidFragment );
        t.commit();

    }

    private void bindOkButton(ViewGroup main) {

        View okBtn = main.findViewById(ResourceIds.okBtn);

        okBtn.setOnClickListener(new ConfirmClickListener(this));

    }

    @Override
    protected void refreshContent() {

    }

    private void closeContainer() {

            final ActionBarView header = ((ContainerActivity) getActivity()).getHeaderView();
            header.setBackgroundNormal();
    }

    /**
     * Clearing the static begin and end dates stops the next calendar from showing this range; the
     * back press then closes the screen.
     */
    public void confirmSelection() {
        if (listener != null) {
            listener.onDatesSelected(arrivalDate, departureDate);
        }

        CaldroidGridAdapter.setResaBeginDate(null);
        CaldroidGridAdapter.setResaEndDate(null);
        ((ContainerActivity) getActivity()).onBackPressed();
    }

    public void setListener(DateRangeCallback2 listener) {
        this.listener = listener;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setDepartureFixed(boolean departureFixed) {
        this.departureFixed = departureFixed;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    @Override
    protected ActionBarView getController() {
        final ActionBarView header = ((ContainerActivity) getActivity()).getHeaderView();
        return header;
    }

    public boolean isHomeMode() {
        return homeMode;
    }
    //region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final ViewGroup main = (ViewGroup) inflater.inflate( LayoutIds.fragment_calendar, container, false );

        // Switches the header to its normal background; onDestroyView switches it back to the
        // default.
        closeContainer();

        setupCalendar( main );
        if(!AppConfig.isHeaderInActionBar(getActivity()))
        bindOkButton( main );

        return main;
    }

    @Override
    public void onDestroyView() {

        final ActionBarView header = ((ContainerActivity) getActivity()).getHeaderView();
        header.setBackgroundDefault();
        // Sets the search screen's static enabled flag back to true when the calendar view goes
        // away.
        SearchFragment.sEnabled = true;
        super.onDestroyView();

    }
    //endregion

}
