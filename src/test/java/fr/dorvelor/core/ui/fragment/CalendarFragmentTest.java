/*
 * Tests the stay's calendar. Tapping the arrival field opens CalendarFragment, and a tapped day
 * becomes the arrival, with the next day as departure. A later departure sets the night count, and
 * the first erase cross empties the arrival and clears the departure. tapDay finds a day by its
 * content description in YYYY-MM-DD form, and day formats a Date in the default time zone, so both
 * sides compare calendar days rather than instants.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stay's dates are picked on the calendar that the search form's date fields open, and erased. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalendarFragmentTest {

    private static void tapDay(ContainerActivity activity, DateTime day) throws Exception {
        ArrayList<View> found = new ArrayList<View>();
        activity.getCurrentFragment().getView().findViewsWithText(found, day.format("YYYY-MM-DD"), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one view must carry the date; with two, which one got tapped would depend on
        // layout order.
        assertEquals(1, found.size());
        found.get(0).performClick();
        TestApp.settle(500);
    }

    private static String day(Date date) {
        return DateTime.forInstant(date.getTime(), TimeZone.getDefault()).format("YYYY-MM-DD");
    }

    @Test
    public void tappedDaysBecomeTheFormsArrivalAndDepartureAndTheCrossErasesThem() throws Exception {
        // Set before start, so the search form already sees the flag when it is created.
        SearchFragment.sEnabled = true;
        ContainerActivity activity = TestApp.start("search");
        DateTime today = DateTime.today(TimeZone.getDefault());
        SearchFragmentTest.tap(activity, R.id.arrivalField);
        assertTrue(activity.getCurrentFragment() instanceof CalendarFragment);
        tapDay(activity, today.plusDays(3));
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        assertEquals(today.plusDays(3).format("YYYY-MM-DD"), day(form.searchItem.getArrivalDate()));
        // Picking only an arrival makes the departure the following day: today+3 gives today+4.
        assertEquals(today.plusDays(4).format("YYYY-MM-DD"), day(form.searchItem.getDepartureDate()));

        SearchFragmentTest.tap(activity, R.id.departureField);
        tapDay(activity, today.plusDays(6));
        form = (SearchFragment) activity.getCurrentFragment();
        // Departure today+6 against arrival today+3 gives 6 − 3 = 3 nights.
        assertEquals("3 nights", SearchFragmentTest.text(form.getView(), R.id.nightCount));

        SearchFragmentTest.tap(activity, R.id.erasecross1);
        assertEquals("", SearchFragmentTest.text(form.getView(), R.id.arrivalField));
        assertEquals(null, form.searchItem.getDepartureDate());
    }
}
