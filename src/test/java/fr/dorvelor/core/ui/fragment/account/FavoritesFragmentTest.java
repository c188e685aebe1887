/*
 * Tests the favourites screen against the local server. favourites() adds one hotel to the account
 * through SessionManager, waits for the callback, reloads the cached user data and opens menu
 * entry 9. The tests then read rows through the adapter's getView, as BookingsFragmentTest does,
 * and use its texts, pull and dialogText helpers. Removal is also checked on the server by
 * fetching the profile again.
 */
package fr.dorvelor.core.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.a.a.a.response.FavoriteHotelsResponse;
import com.a.a.a.response.UserProfileResponse;
import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.StatusCallback;
import com.dorvelor.api.client.TicketCallback;
import com.dorvelor.api.util.ResponseType;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.SearchFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My favourites (menu entry 9) against the local server: the list from the profile, a row to the
 * hotel page, "book" to the search form, pull to refresh, Edit/OK in the bar, and removing a
 * favourite in edit mode (offline: a dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    /** Marie, with the Paris Opéra hotel among her favourites, on her favourites. */
    private static ContainerActivity favourites() throws Exception {
        ContainerActivity activity = AccountFragmentTest.logIn("marie.durand@mail.example", "Paris2024", false);
        // Holds either the success result or the error code, so a non-null value means the call
        // came back either way.
        final AtomicReference<Object> added = new AtomicReference<Object>();
        SessionManager.getInstance().addFavoriteHotels(new String[] { "H1001" }, new StatusCallback() {
            public void onSuccess(FavoriteHotelsResponse result) {
                added.set(result);
            }

            public void onError(ResponseType errorCode) {
                added.set(errorCode);
            }
        });
        // Waits up to 50 rounds of 100 ms, about 5 s of settled time, and stops as soon as the
        // callback has set a value.
        for (int i = 0; i < 50 && added.get() == null; i++) {
            TestApp.settle(100);
        }
        // The cached profile is reloaded so that the screen reads a favourites list that already
        // holds the hotel added above.
        UserDataCache.refreshAll(activity);
        TestApp.settle(1500);
        TestApp.tapMenuEntry(activity, 9);
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof FavoritesFragment);
        return activity;
    }

    @Test
    public void listOpensTheHotelPageAndTheSearchFormRefreshesAndTogglesEdit() throws Exception {
        ContainerActivity activity = favourites();
        ListView list = list(activity);
        // Exactly one row: the favourite added by favourites().
        assertEquals(1, adapter(list).getCount());
        View row = row(list);
        StringBuilder text = new StringBuilder();
        BookingsFragmentTest.texts(row, text);
        assertTrue(text.toString(), text.toString().contains("Hôtel des Arts Paris Opéra"));

        // Tapping the row itself, not a button, opens the hotel page for its hotel id.
        row.performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
        assertEquals("H1001", activity.getCurrentFragment().getArguments().getString("HOTEL_RID"));
        activity.onBackPressed();
        TestApp.settle(1000);
        row(list(activity)).findViewById(R.id.bookBtn).performClick();
        TestApp.settle(1000);
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        assertEquals("H1001", ((SearchItem) activity.getCurrentFragment().getArguments().getSerializable("SEARCH_ITEM")).getHotelRid());
        activity.onBackPressed();
        TestApp.settle(1000);

        // pull to refresh fetches the profile again and redraws the list
        Object before = adapter(list(activity));
        BookingsFragmentTest.pull(activity.findViewById(R.id.favsListView));
        TestApp.settle(1500);
        // A new adapter with the same single row shows that the refresh rebuilt the list from
        // freshly fetched data.
        assertNotSame(before, adapter(list(activity)));
        assertEquals(1, adapter(list(activity)).getCount());

        // Edit shows the delete buttons and OK; OK puts them away
        activity.findViewById(R.id.editFavs).performClick();
        TestApp.settle(300);
        assertEquals(View.VISIBLE, row(list(activity)).findViewById(R.id.eraseBtn).getVisibility());
        assertEquals(View.GONE, row(list(activity)).findViewById(R.id.bookBtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.editFavs).getVisibility());
        activity.findViewById(R.id.OkBtn).performClick();
        TestApp.settle(300);
        assertEquals(View.GONE, row(list(activity)).findViewById(R.id.eraseBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editFavs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.OkBtn).getVisibility());
    }

    @Test
    public void removeAFavouriteInEditMode() throws Exception {
        ContainerActivity activity = favourites();
        activity.findViewById(R.id.editFavs).performClick();
        TestApp.settle(300);

        // offline: a dialog, and the favourite stays
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the delete is refused with a dialog and the row count stays at 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(list(activity)).findViewById(R.id.eraseBtn).performClick();
        TestApp.settle(500);
        assertTrue(BookingsFragmentTest.dialogText(activity.getCurrentFragment()).contains(activity.getString(R.string.accor_resa_error_networkunavailable)));
        assertEquals(1, adapter(list(activity)).getCount());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        row(list(activity)).findViewById(R.id.eraseBtn).performClick();
        TestApp.settle(1500);
        // Removing the last favourite empties the adapter and hides the list view entirely.
        assertEquals(0, adapter(list(activity)).getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.favsListView).getVisibility());
        assertEquals(activity.getString(R.string.favoris_alert_deleteconfirmation), ShadowToast.getTextOfLatestToast());

        // the server no longer has it
        final AtomicReference<UserProfileResponse> profile = new AtomicReference<UserProfileResponse>();
        // onError leaves the reference null, so a failed fetch keeps the loop waiting until its 50
        // rounds run out.
        SessionManager.getInstance().fetchUserProfile(new TicketCallback() {
            public void onTicket(UserProfileResponse response) {
                profile.set(response);
            }

            public void onError(ResponseType errorCode) {
            }
        });
        for (int i = 0; i < 50 && profile.get() == null; i++) {
            TestApp.settle(100);
        }
        // Reads the favourites from the server's profile rather than from the app's cache.
        List favourites = profile.get().getUserProfile().getFavoriteHotels();
        assertTrue(favourites.toString(), favourites.isEmpty());
    }

    private static ListView list(ContainerActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.favsListView)).getRefreshableView();
    }

    private static FavoriteHotelAdapter adapter(ListView list) {
        return (FavoriteHotelAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(ListView list) {
        // Always position 0, as each test has at most one favourite.
        return adapter(list).getView(0, null, list);
    }
}
