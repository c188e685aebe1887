/*
 * Runs when the push footer's animation on HomeFragment ends and passes a click on the footer view
 * to the PushFooterFragment, so the footer acts only after the animation has played out.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.animation.Animation;

class PushFooterAnimationEndListener
    implements android.view.animation.Animation.AnimationListener
{

    final HomeFragment fragment;
    final PushFooterFragment pushFragment;

    PushFooterAnimationEndListener(HomeFragment homeFragment, PushFooterFragment pushfooterfragment)
    {
        fragment = homeFragment;
        pushFragment = pushfooterfragment;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        pushFragment.onClick(fragment.pushFooter);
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
