/*
 * Hides the page indicator and the bottom bar when the first item of an adapter view is tapped,
 * and shows both again for any other item.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;
import android.widget.AdapterView;

class ItemClickVisibilityListener implements AdapterView.OnItemClickListener {

    final HotelFragment fragment;

    ItemClickVisibilityListener(HotelFragment hotelFragment) {
        this.fragment = hotelFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only position 0 hides the overlays; any later tap elsewhere restores them.
        if (position == 0) {
            this.fragment.pageIndicator.setVisibility(View.GONE);
            this.fragment.bottomBar.setVisibility(View.GONE);
        } else {
            this.fragment.pageIndicator.setVisibility(View.VISIBLE);
            this.fragment.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
