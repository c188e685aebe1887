/*
 * StatusCallback that treats its result as the push list and posts a PushFooterRunnable on the
 * home fragment's handler with no delay, so the footer is built on a later pass of that looper.
 * Nothing is posted once the fragment has no activity, and onComplete is ignored.
 */
package fr.dorvelor.core.ui.fragment.home;

import java.util.ArrayList;

import fr.dorvelor.core.callback.StatusCallback;

class PushListCallback implements StatusCallback {

    final HomeFragment2 homeFragment;

    PushListCallback(HomeFragment2 homeFragment1) {
        homeFragment = homeFragment1;
    }

    @Override
    public void onResult(Object obj) {
        showPushFooter((ArrayList) obj);
    }

    @Override
    public void onComplete(boolean flag, String s) {
    }

    public void showPushFooter(ArrayList arraylist) {
        if (homeFragment.getActivity() != null) {
            homeFragment.handler.postDelayed(new PushFooterRunnable(this, arraylist), 0);
        }
    }
}
