/*
 * Opens the flagship list once an animation ends, building a FlagshipListFragment from the owner's
 * current state and showing it through the ContainerActivity. The flag image's bitmap is handed
 * over when the image has a drawable. Any failure there, such as a drawable that is not a
 * BitmapDrawable, is swallowed and the fragment opens without the bitmap. The current hotel is put
 * under FLAG_HOTEL only when it is not null, so the fragment can receive an empty bundle.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.animation.Animation;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.flagship.FlagshipListFragment;

class DetailOpenAnimationListener implements Animation.AnimationListener {

    final HomeFragment2 owner;
    
    DetailOpenAnimationListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FlagshipListFragment flagshipFragment = new FlagshipListFragment();
        if (owner.flagImage.getDrawable() != null) {
            try {
                flagshipFragment.setBitmap(((BitmapDrawable) owner.flagImage.getDrawable()).getBitmap());
            } catch (Exception e) {}
        }
        Bundle bundle = new Bundle();
        if (owner.currentHotel != null) {
            bundle.putSerializable("FLAG_HOTEL", owner.currentHotel);
        }
        flagshipFragment.setArguments(bundle);
        ((ContainerActivity) owner.getActivity()).showFragment(flagshipFragment, false);
    }
    
}
