/*
 * Posted by FadeInListener three seconds after the arrows appear; it fades them out through
 * FlagshipFragment.hideNavigation.
 */
package fr.dorvelor.core.ui.fragment;

class HideNavRunnable implements Runnable {
    final FlagshipFragment parent;

    HideNavRunnable(final FlagshipFragment flagshipFragment) {

        parent = flagshipFragment;

    }

    @Override
    public void run() {

        FlagshipFragment.hideNavigation(parent);

    }

}
