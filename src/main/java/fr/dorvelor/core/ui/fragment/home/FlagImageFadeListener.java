/*
 * Listens to the fade-in of the blur layer. When the fade starts, the blur view becomes visible;
 * when it ends, the sharp flag image is removed from layout so only the blurred copy remains.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;
import android.view.animation.Animation;

class FlagImageFadeListener
    implements android.view.animation.Animation.AnimationListener
{

    final HomeFragment2 fragment;

    FlagImageFadeListener(HomeFragment2 homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        fragment.flagImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        fragment.blurImage.setVisibility(View.VISIBLE);
    }
}
