package fr.dorvelor.core;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import fr.dorvelor.core.ui.activity.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class ScratchTmp {
    @Test
    public void run() throws Exception {
        ContainerActivity a = TestApp.start(System.getProperty("link"));
        TestApp.settle(2000);
        System.out.println("SCR " + StartApp.describe(a));
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("SCR FR " + f + (f instanceof android.support.v4.app.DialogFragment ? " dlg=" + ((android.support.v4.app.DialogFragment) f).getDialog() + " showing=" + (((android.support.v4.app.DialogFragment) f).getDialog() != null && ((android.support.v4.app.DialogFragment) f).getDialog().isShowing()) : "") + " vis=" + (f != null && f.isVisible()));
        System.out.println("SCR latest " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        System.out.println("SCR PARAMS " + a.getSharedPreferences("PARAMS", 0).getAll());
        System.out.println("SCR PREFS " + a.getSharedPreferences("PREFS", 0).getAll());
    }
}
