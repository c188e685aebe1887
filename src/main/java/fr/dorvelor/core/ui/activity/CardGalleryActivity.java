/*
 * Full-screen card viewer. It reads the primary card and the other cards from UserDataCache and
 * hands them to a CardSliderFragment with the requested card number and image arguments. An
 * orientation listener closes the activity on certain rotations, and the shared cardGalleryShown
 * flag is true while the activity exists.
 */
package fr.dorvelor.core.ui.activity;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.OrientationEventListener;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.CacheEntry;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

import java.util.List;

public class CardGalleryActivity extends FragmentActivity {
    private CacheEntry card;
    private List items;
    private OrientationEventListener orientationListener;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Static flag shared with ContainerActivity. It is set here and cleared in onDestroy, so
        // it is true from creation until destruction.
        ContainerActivity.cardGalleryShown = true;


        // The requested card number comes from the CARD_NB extra and is null when the intent has
        // no extras. The fragment uses it to pick its starting page.
        final String id;
        if (getIntent().getExtras() != null)
            id = getIntent().getExtras().getString("CARD_NB");
        else
            id = null;

        // The cards are read once, at creation, so later cache changes do not reach this gallery.
        this.card = UserDataCache.getCards().getPrimaryCard();
        this.items = UserDataCache.getCards().getOtherCards();

        setContentView(LayoutIds.diapoactivity_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        CardSliderFragment fragment = new CardSliderFragment();
        fragment.setSelectedId(id);
        fragment.setCard(card);
        fragment.setExtraItems(items);

        Bundle extras = new Bundle();

        // INDEX is copied only when the caller supplied it, so the fragment can tell a missing
        // index from 0.
        if (getIntent().hasExtra("INDEX")) {
            extras.putInt("INDEX", getIntent().getIntExtra("INDEX", 0));
        }
        // The image list is forwarded as it is, which may be null when the extra is absent.
        extras.putSerializable("IMG_URL_LIST", getIntent().getSerializableExtra("IMG_URL_LIST"));
        fragment.setArguments(extras);

        fragmentManager.beginTransaction().replace(ResourceIds.fragment_container, fragment).commit();

        // GalleryOrientationListener finishes this activity on particular rotations. It is enabled
        // only when the sensor can report orientation, and onDestroy disables it so it stops
        // receiving readings.
        orientationListener = new GalleryOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContainerActivity.cardGalleryShown = false;
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startScreen in onResume, so the tracked screen covers only the time the
        // activity is in the foreground.
        CapptainTracker.endActivity2(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CapptainTracker.startScreen(this, AnalyticsEvent.ACT_CARTES);
    }
}
