/*
 * Waits for an animation on HomeFragment to finish and then asks the fragment to show its search
 * panel; the start and repeat callbacks do nothing.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.animation.Animation;

class FragmentAnimationEndListener
    implements android.view.animation.Animation.AnimationListener
{

    final HomeFragment fragment;

    FragmentAnimationEndListener(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        fragment.showSearchPanel();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
