/*
 * Nudges the booking list upward by 30 dp over 100 ms after a jump, but only while the fragment is
 * attached.
 */
package fr.dorvelor.core.ui.fragment.account;

class ScrollRunnable implements Runnable {

    final BookingsFragment fragment;

    ScrollRunnable(BookingsFragment fragment){
        this.fragment = fragment;
    }

    public void run()
    {
        if (fragment.getActivity() != null && fragment.getActivity().getResources() != null)
        {
            // The negative offset scrolls the content back up.
            fragment.listView.getRefreshableView().smoothScrollBy((int)BookingsFragment.dpToPx(-30.0f, fragment.getActivity()), 100);
        }
    }
}
