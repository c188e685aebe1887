package com.jeremyfeinstein.slidingmenu.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's navigation: the menu button toggles the sliding menu open and shut. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    public static class MenuActivity extends SlidingFragmentActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            setBehindContentView(android.R.layout.simple_list_item_1);
            setSlidingActionBarEnabled(true);
        }
    }

    @Test
    public void toggleOpensThenClosesTheMenuTellingTheListeners() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        SlidingMenu menu = activity.getSlidingMenu();
        final List<String> calls = new ArrayList<String>();
        menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            public void onOpen() { calls.add("open"); }
        });
        menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            public void onClose() { calls.add("close"); }
        });
        assertSame(activity.getWindow().getDecorView(), menu.getParent());
        assertFalse(menu.getMenu().isShown());

        menu.toggle();
        assertTrue(menu.isMenuShowing());
        assertTrue(menu.getMenu().isShown());

        menu.toggle();
        assertFalse(menu.isMenuShowing());
        assertFalse(menu.getMenu().isShown());
        assertEquals("[open, close]", calls.toString());
    }
}
