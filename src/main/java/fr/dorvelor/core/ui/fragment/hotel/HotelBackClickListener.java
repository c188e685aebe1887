/*
 * Passes a click on the back control to the back handling of the held AmenitiesFragment's
 * activity, which must be a ContainerActivity.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;

class HotelBackClickListener implements View.OnClickListener {

    final AmenitiesFragment fragment;

    HotelBackClickListener(AmenitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ContainerActivity) fragment.getActivity()).onBackPressed();
    }
}
