/*
 * Two tests pick a destination into the search form on a fixed phone-sized screen: one types into
 * the directory filter, the other types letters whose matches come from the server. Both tap the
 * matching row through SearchFragmentTest's helpers and read the form's destination field back.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The destination is picked from the directory, or from the server's auto-complete file as one types. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DestinationSearchFragmentTest {

    @Test
    public void theDirectoryFiltersAsOneTypesAndAPickFillsTheForm() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        // The tap on the destination field is what brings up the view that holds destiField, so
        // the lookup on the next line goes through getCurrentFragment again rather than a
        // reference kept from before the tap.
        SearchFragmentTest.tap(activity, R.id.destinationField);
        ((EditText) activity.getCurrentFragment().getView().findViewById(R.id.destiField)).setText("lo");
        // The filter is given time to apply before the row is looked for; without it the row may
        // not be listed yet.
        TestApp.settle(300);
        SearchFragmentTest.tapRow(activity, "London");
        assertEquals("London", SearchFragmentTest.text(activity.getCurrentFragment().getView(), R.id.destinationField));
    }

    @Test
    public void typedLettersGiveTheAutoCompleteMatchesAndAPickFillsTheForm() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        ((SearchFragment) activity.getCurrentFragment()).showOccupancyDialog();
        // The form's occupancy dialog is opened here, and the destiField lookup that follows then
        // finds its field in the current fragment's view.
        TestApp.settle(500);
        EditText field = (EditText) activity.getCurrentFragment().getView().findViewById(R.id.destiField);
        field.setText("ly");
        // This wait is longer than the directory test's, because the matches come from the server
        // and the row can only be tapped once the answer has arrived.
        TestApp.settle(1000);
        SearchFragmentTest.tapRow(activity, "Lyon");
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        // The form shows the pick with its country added, so the check compares against "Lyon,
        // France" rather than the row's text.
        assertEquals("Lyon, France", SearchFragmentTest.text(form.getView(), R.id.destinationField));
    }
}
