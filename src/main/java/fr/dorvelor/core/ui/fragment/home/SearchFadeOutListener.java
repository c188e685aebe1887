/*
 * Listener for the blur fade-out that HomeFragment2.fadeOutBlur starts. At the start, the sharp
 * flag image is shown again under the fading blur. At the end, the blur is removed and the inspire
 * layout and push footer taps blocked by fadeInBlur are turned back on.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;
import android.view.animation.Animation;

class SearchFadeOutListener
    implements android.view.animation.Animation.AnimationListener
{

    final HomeFragment2 fragment;

    SearchFadeOutListener(HomeFragment2 homeFragment2)
    {
        fragment = homeFragment2;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        fragment.blurImage.setVisibility(View.GONE);
        fragment.inspireLayout.setClickable(true);
        fragment.pushFooter.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        fragment.flagImage.setVisibility(View.VISIBLE);
    }
}
