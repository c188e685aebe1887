/*
 * Tests that ages set per child reach the search form. Two taps on the plus button make two
 * children, and the age layout opens ChildrenAgeFragment with one row per child. After the bars
 * are set to 4 and 9 and the OK button is tapped, the form shows each age in its own text view and
 * keeps them in its SearchItem in bar order.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each child's age is set on its own bar, then shown on the search form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChildrenAgeFragmentTest {

    @Test
    public void agesSetOnTheBarsReachTheSearchForm() throws Exception {
        ContainerActivity activity = TestApp.start("search");
        SearchFragmentTest.tap(activity, R.id.childrenBtnP);
        SearchFragmentTest.tap(activity, R.id.childrenBtnP);
        SearchFragmentTest.tap(activity, R.id.childAgeLayout);
        ChildrenAgeFragment ages = (ChildrenAgeFragment) activity.getCurrentFragment();
        // Rows match children by position in this layout, so child 0 gets 4 and child 1 gets 9.
        ViewGroup bars = (ViewGroup) ages.getView().findViewById(R.id.layout);
        ((SeekBar) bars.getChildAt(0).findViewById(R.id.seekBar)).setProgress(4);
        ((SeekBar) bars.getChildAt(1).findViewById(R.id.seekBar)).setProgress(9);
        // The OK button is found through the activity rather than the fragment's view.
        activity.findViewById(R.id.calendar_okBtn).performClick();
        TestApp.settle(500);
        SearchFragment form = (SearchFragment) activity.getCurrentFragment();
        ViewGroup shown = (ViewGroup) form.getView().findViewById(R.id.childAgeLayout);
        assertEquals("4", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("9", ((TextView) shown.getChildAt(1)).getText().toString());
        // The list's toString proves both the values and their order, first bar first.
        assertEquals("[4, 9]", form.searchItem.getChildAges().toString());
    }
}
