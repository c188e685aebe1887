/*
 * Tests of the container activity's sliding menu. swipeRight sends the decor view a synthetic drag
 * from the left edge, and assertEntryOpens uses it to open the menu, tap one entry and wait until
 * the expected fragment is current and the menu has closed. The first test walks the entries open
 * to a guest in one activity, then checks the share entry against a mail app registered with the
 * shadow package manager. The second logs in to reach the member entries, and the third checks the
 * search box in the menu's first row.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.CardGalleryActivity;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;
import fr.dorvelor.core.ui.fragment.brand.BrandHubFragment;
import fr.dorvelor.core.ui.fragment.flagship.FlagshipListFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.news.NewsHubFragment;
import fr.dorvelor.core.ui.fragment.offer.OffersListFragment;
import fr.dorvelor.core.ui.share.ShareDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sliding menu: the bar's button opens it, each entry opens its screen and the menu closes. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    /** A finger drawn from the left edge to the right across the screen, as a user opens the menu. */
    static void swipeRight(ContainerActivity activity) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        // All the events share this one down time. Each move's event time is the down time plus
        // its x, so the times grow as the finger moves right.
        long down = SystemClock.uptimeMillis();
        float y = window.getHeight() / 2f;
        // The drag starts 10 px from the left edge, at the window's vertical middle.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The moves go in 30 px steps from x=40 up to three quarters of the width. On a 720 px
        // wide window that limit is 540, so the moves run 40, 70, …, 520.
        for (int x = 40; x <= window.getWidth() * 3 / 4; x += 30) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at three quarters of the width, 500 ms after the down event.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, window.getWidth() * 3 / 4, y, 0));
        TestApp.settle(100);
    }

    /** Opens the menu with a swipe, taps the entry, and waits for its screen with the menu closed. */
    private static void assertEntryOpens(ContainerActivity activity, int entry, Class<?> expected) throws InterruptedException {
        swipeRight(activity);
        assertTrue("menu open before entry " + entry, activity.getSlidingMenu().isMenuShowing());
        TestApp.tapMenuEntry(activity, entry);
        // The wait ends only when both the fragment class and the closed menu hold, with a limit
        // of 5000 ms. If the limit is reached first, the asserts after it report which condition
        // failed, with the entry number in the message.
        TestApp.settleUntil(() -> expected.isInstance(activity.getCurrentFragment()) && !activity.getSlidingMenu().isMenuShowing(), 5000);
        assertEquals("entry " + entry, expected, activity.getCurrentFragment().getClass());
        assertFalse("entry " + entry, activity.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void eachEntryOpensItsScreenAndTheMenuCloses() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        // On home the bar's button opens the menu and closes it again.
        activity.getHeaderView().findViewById(R.id.menu_btn).performClick();
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        activity.getHeaderView().findViewById(R.id.menu_btn).performClick();
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        // Pairs of a menu entry number and the fragment class it must show. Entries 9, 10 and 13
        // are not in the list: the second test covers 9 and 10 after a login, and 13 is checked
        // below. Entry 1 comes last, so the loop ends back on the home screen.
        Object[] entries = {
            2, SearchFragment.class, 3, BrandHubFragment.class, 4, FlagshipListFragment.class,
            5, OffersListFragment.class, 6, NewsHubFragment.class, 7, AccountFragment.class,
            8, BookingsFragment.class, 11, ContactFragment.class, 12, InfoFragment.class,
            14, ParamsFragment.class, 15, PreferencesFragment.class, 1, HomeFragment.class,
        };
        for (int i = 0; i < entries.length; i += 2) {
            assertEntryOpens(activity, (Integer) entries[i], (Class<?>) entries[i + 1]);
        }

        // Entry 13 shares the app through the mail app there is.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        // The shadow package manager answers a plain-text ACTION_SEND with this resolve info, so
        // the share dialog's list has the mail app as its first row.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        swipeRight(activity);
        TestApp.tapMenuEntry(activity, 13);
        TestApp.settle(300);
        // The share dialog is looked up in the activity's fragment manager under the empty tag.
        ShareDialogFragment share = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        // The dialog has its own window, so its list is found by walking that window's view tree.
        ListView apps = list(share.getDialog().getWindow().getDecorView());
        // The click is given a row view that the adapter builds for position 0, which is the mail
        // app.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.mail", sent.getPackage());
        // The shared text must hold the store details link built from the app's own package name.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
    }

    /**
     * This is a depth-first search for the first ListView: the view itself is tried first, then
     * each child in order. It returns null when there is none. The instanceof test sits in the
     * loop's condition, so a plain view ends the loop before any cast.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void aMemberAlsoFindsFavouritesAndCards() throws Exception {
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        TestApp.login(activity, "marie.durand@mail.example", "Paris2024", false);

        // Entry 9, the favourites screen, is checked here after the login.
        assertEntryOpens(activity, 9, FavoritesFragment.class);

        swipeRight(activity);
        TestApp.tapMenuEntry(activity, 10);
        TestApp.settle(500);
        // Entry 10 starts the card gallery as an activity rather than a fragment. The fragment
        // left showing after it is the account screen.
        assertEquals(CardGalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AccountFragment.class, activity.getCurrentFragment().getClass());
    }

    @Test
    public void theHeaderSearchBoxLooksForACity() throws Exception {
        ContainerActivity activity = TestApp.start(null);
        swipeRight(activity);
        ListView list = (ListView) activity.findViewById(R.id.menu_listView);
        // The search row itself is no entry: a tap on it does nothing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The menu still being open shows that the tap on the search row was ignored.
        assertTrue(activity.getSlidingMenu().isMenuShowing());

        EditText search = (EditText) activity.findViewById(R.id.express_search);
        search.setText("Lyon");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The check waits up to 3000 ms for the results web view to become the current fragment.
        TestApp.settleUntil(() -> activity.getCurrentFragment() instanceof ResaWebViewFragment, 3000);

        assertEquals(ResaWebViewFragment.class, activity.getCurrentFragment().getClass());
        // The typed city reaches the web view through the fragment's URL argument.
        assertTrue(activity.getCurrentFragment().getArguments().getString("URL").contains("Lyon"));
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        // After the search, the box has been emptied and the menu closed.
        assertEquals("", search.getText().toString());
    }
}
