/*
 * Posted one second after FlagshipFragment sets up its navigation; it fades the arrows in through
 * showNavigation.
 */
package fr.dorvelor.core.ui.fragment;

class ShowNavRunnable implements Runnable {

    final FlagshipFragment parent;

    ShowNavRunnable(final FlagshipFragment flagshipFragment) {

        parent = flagshipFragment;

    }

    @Override
    public void run() {

        FlagshipFragment.showNavigation(parent);

    }

}
