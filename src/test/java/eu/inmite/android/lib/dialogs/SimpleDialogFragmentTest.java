package eu.inmite.android.lib.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dialog's buttons reach the screen that asked (its target fragment), else the activity. */
@RunWith(RobolectricTestRunner.class)
public class SimpleDialogFragmentTest {

    static final List<String> calls = new ArrayList<String>();

    public static class ListeningActivity extends FragmentActivity implements ISimpleDialogListener {
        public void onPositiveButtonClicked(int requestCode) { calls.add("activity positive " + requestCode); }
        public void onNegativeButtonClicked(int requestCode) { calls.add("activity negative " + requestCode); }
    }

    public static class ListeningFragment extends Fragment implements ISimpleDialogListener {
        public void onPositiveButtonClicked(int requestCode) { calls.add("fragment positive " + requestCode); }
        public void onNegativeButtonClicked(int requestCode) { calls.add("fragment negative " + requestCode); }
    }

    private static void click(ListeningActivity activity, DialogFragment dialog, int button) {
        activity.getSupportFragmentManager().executePendingTransactions();
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void positiveButtonReachesTheTargetFragmentWithItsRequestCode() {
        calls.clear();
        ListeningActivity activity = Robolectric.buildActivity(ListeningActivity.class).setup().get();
        ListeningFragment target = new ListeningFragment();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commit();

        DialogFragment dialog = SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setMessage("Call the hotel?").setPositiveButtonText("OK").setNegativeButtonText("Cancel")
                .setTargetFragment(target, 84).show();
        click(activity, dialog, AlertDialog.BUTTON_POSITIVE);

        assertEquals("[fragment positive 84]", calls.toString());
    }

    @Test
    public void withoutTargetTheActivityHearsTheNegativeButton() {
        calls.clear();
        ListeningActivity activity = Robolectric.buildActivity(ListeningActivity.class).setup().get();

        DialogFragment dialog = SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setMessage("Update?").setPositiveButtonText("OK").setNegativeButtonText("Cancel")
                .setRequestCode(21).show();
        click(activity, dialog, AlertDialog.BUTTON_NEGATIVE);

        assertEquals("[activity negative 21]", calls.toString());
    }
}
