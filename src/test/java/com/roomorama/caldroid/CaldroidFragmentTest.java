package com.roomorama.caldroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stay's dates are picked by tapping a day of the calendar. */
@RunWith(RobolectricTestRunner.class)
public class CaldroidFragmentTest {

    @Test
    public void aTappedDayInRangeReachesTheListenerAndOneBeforeTheMinimumDoesNot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DateTime today = DateTime.today(TimeZone.getDefault());
        CaldroidFragment calendar = new CaldroidFragment();
        calendar.setMinDate(CalendarHelper.convertDateTimeToDate(today.plusDays(1)));
        calendar.setMaxDate(today.plusDays(30));
        final List<Date> picked = new ArrayList<Date>();
        calendar.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                picked.add(date);
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        day(calendar, today).performClick();
        assertTrue(picked.isEmpty());

        day(calendar, today.plusDays(1)).performClick();
        assertEquals(CalendarHelper.convertDateTimeToDate(today.plusDays(1)), picked.get(0));
    }

    private static View day(CaldroidFragment calendar, DateTime day) {
        ArrayList<View> found = new ArrayList<View>();
        calendar.getView().findViewsWithText(found, day.format("YYYY-MM-DD"), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        return found.get(0);
    }
}
