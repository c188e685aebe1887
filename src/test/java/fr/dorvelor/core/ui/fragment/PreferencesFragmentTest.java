/*
 * One test sets each choice on the preferences screen (menu entry 15) and reads PREFS right after
 * each click. It then leaves and comes back to check that the screen shows the choices again, and
 * checks two readers: a booking confirmation opened through BookingPages, and a hotel page started
 * afresh. The order of steps matters, because the calendar and Fahrenheit checks rely on the
 * choices stored earlier in the same test.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.StartApp;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Preferences (menu entry 15): each choice is saved at once in "PREFS", shown again on the next
 * visit, and read where it is used (the hotel page's weather unit, the booking confirmation's
 * calendar entry).
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesFragmentTest {

    @Test
    public void choicesAreSavedAtOnceAndReadByTheHotelPageAndTheConfirmation() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        TestApp.tapMenuEntry(activity, 15);
        TestApp.settle(1000);
        SharedPreferences prefs = activity.getSharedPreferences("PREFS", 0);

        activity.findViewById(R.id.settings_temp_f_button).performClick();
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the assertion too.
        assertFalse(prefs.getBoolean("USE_C_TEMP", true));
        ((CheckBox) activity.findViewById(R.id.calendarCheckBox)).performClick();
        assertTrue(prefs.getBoolean("SAVE_CALENDAR", false));
        ((CheckBox) activity.findViewById(R.id.BusinessTravCheckBox)).performClick();
        // After a single click each, the calendar box reads true and the business and notification
        // boxes read false, so the business and notification boxes were checked before their
        // clicks.
        assertFalse(prefs.getBoolean("USE_BUSINESS_ACCOUNT", true));
        ((CheckBox) activity.findViewById(R.id.notifCheckBox)).performClick();
        assertFalse(prefs.getBoolean("USE_NOTIFICATION", true));

        // the next visit shows them as chosen
        TestApp.tapMenuEntry(activity, 12);
        TestApp.settle(500);
        TestApp.tapMenuEntry(activity, 15);
        TestApp.settle(1000);
        // The chosen unit button is told apart by its text colour: the selected one uses
        // preferences_white_color and the other one does not.
        int selected = activity.getResources().getColor(R.color.preferences_white_color);
        assertEquals(selected, ((Button) activity.findViewById(R.id.settings_temp_f_button)).getCurrentTextColor());
        assertTrue(selected != ((Button) activity.findViewById(R.id.settings_temp_c_button)).getCurrentTextColor());
        assertTrue(((CheckBox) activity.findViewById(R.id.calendarCheckBox)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.BusinessTravCheckBox)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.notifCheckBox)).isChecked());

        // a confirmed booking goes to the calendar by itself
        String book = AppConfig.getContactUrl().replace("goto=contact",
                "goto=book&code_hotel=H1003&dayIn=1&monthIn=1&yearIn=2099&nightNb=1&adultNumber=1&lastName=Lee&email=ann.lee%40mail.example");
        // The confirmation link is made from the contact URL by replacing its goto part, so it
        // points at the same server. Its fields describe a one-night stay for one adult at hotel
        // H1003. The SearchItem passed with it is empty.
        BookingPages.open(activity, book, new SearchItem());
        // The calendar entry is the next activity the confirmation started; no button was tapped.
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertTrue(event.getStringExtra("title"), event.getStringExtra("title").startsWith("Azur Paris Montmartre"));

        // the hotel page gives the weather in Fahrenheit
        activity = TestApp.start("hotel/H1001");
        // The new activity on the hotel route reads the unit saved above.
        TextView unit = (TextView) activity.findViewById(R.id.todayC);
        assertEquals("°F", unit.getText().toString());
        // StartApp.describe gives a text of the activity, which is shown as the failure message
        // and must hold no °C anywhere.
        assertFalse(StartApp.describe(activity), StartApp.describe(activity).contains("°C"));
    }
}
