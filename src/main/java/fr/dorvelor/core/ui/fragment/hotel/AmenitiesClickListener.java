/*
 * Opens the amenities screen: each click hands the owning HotelFragment's amenities list to a new
 * AmenitiesFragment and asks the ContainerActivity to show it, sliding in from the bottom and
 * sliding out the same way.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;

class AmenitiesClickListener implements View.OnClickListener {

    final HotelFragment fragment;

    AmenitiesClickListener(HotelFragment hotelFragment) {
        this.fragment = hotelFragment;
    }

    @Override
    public void onClick(View v) {

        DialogBaseFragment fragmentA = new AmenitiesFragment();
        // set arguments
        Bundle argumentsA = new Bundle();
        // The list is read at click time, not when the listener is built.
        argumentsA.putStringArrayList("AMENITIES", this.fragment.amenities);
        fragmentA.setArguments(argumentsA);
        ((ContainerActivity) this.fragment.getActivity())
                .showFragment(
                        fragmentA,
                        true,
                        true,
                        R.anim.slide_in_bottom,
                        R.anim.stay,
                        R.anim.stay,
                        R.anim.slide_out_bottom);
    }

}
