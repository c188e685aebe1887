/*
 * Base class for a paged screen whose left and right arrows fade in and out by themselves.
 * onCreateView inflates the layout, lets the subclass fill the pager in initPages, and then
 * initNavigation uses the page count to decide whether the arrows run at all. One handler drives
 * the cycle: ShowNavRunnable fades the arrows in one second after setup, FadeInListener schedules
 * HideNavRunnable three seconds after each fade-in, and FadeOutListener sets them GONE. Clicks
 * delivered to onClick cancel both pending runnables and toggle the arrows.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.widget.InfiniteViewPager;

public abstract class FlagshipFragment extends DialogBaseFragment implements View.OnClickListener {

    /**
     * Bound to the looper of the thread that constructs the fragment; every show and hide runnable
     * is posted here.
     */
    protected Handler handler = new Handler();

    public InfiniteViewPager pager;

    protected View navLeft, navRight;

    protected ViewGroup rootView;

    private boolean autoScroll = true;

    protected abstract void initPages();

    private void initNavigation(final ViewGroup main) {
        navLeft = main.findViewById(ResourceIds.nav_left);
        navRight = main.findViewById(ResourceIds.nav_right);

        // A pager with no adapter keeps auto-scroll on. One with fewer than two pages turns it
        // off, which leaves the arrows unbound and makes onClick ignore taps.
        if (pager.getAdapter() != null) {

            if (pager.getAdapter().getCount() < 2) {
                autoScroll = false;
            }
        }

            if (autoScroll) {

                handler.postDelayed(showNavRunnable, 1000);

                navLeft.setOnClickListener(new LeftNavClickListener(this));
                navRight.setOnClickListener(new RightNavClickListener(this));
            }


    }

    // Lets the listeners of this package run the private fade animations
    static void showNavigation(final FlagshipFragment flagshipFragment) {
        flagshipFragment.fadeInNav();
    }

    static void hideNavigation(final FlagshipFragment flagshipFragment) {
        flagshipFragment.fadeOutNav();
    }

    private final Runnable showNavRunnable = new ShowNavRunnable(this);

    private void fadeInNav() {

        // Both arrows share this one animation, so they fade together under one listener;
        // fill-after keeps the final alpha once the 800 ms run ends.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setAnimationListener(new FadeInListener(this,alphaAnimation));
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(800);

        navLeft.setAnimation(alphaAnimation);
        navRight.setAnimation(alphaAnimation);
        alphaAnimation.start();
        rootView.invalidate();

    }

    final Runnable hideNavRunnable = new HideNavRunnable(this);

    private void fadeOutNav() {

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setAnimationListener(new FadeOutListener(this,alphaAnimation));
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(800);

        navLeft.setAnimation(alphaAnimation);
        navRight.setAnimation(alphaAnimation);
        alphaAnimation.start();
        rootView.invalidate();

    }

    private boolean isNavVisible() {
        return navLeft.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {


        // Removing both pending runnables first stops a scheduled show or hide from undoing this
        // toggle.
        if(autoScroll){
            handler.removeCallbacks(hideNavRunnable);
            handler.removeCallbacks(showNavRunnable);

            if (isNavVisible()) {
                fadeOutNav();
            } else {
                fadeInNav();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_flagship, container, false);

        pager = (InfiniteViewPager) rootView.findViewById(ResourceIds.pager);

        initPages();
        initNavigation(rootView);

        return rootView;

    }


}
