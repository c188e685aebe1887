/*
 * Posted by PushListCallback to install a PushFooterFragment in a HomeFragment2 once push data
 * arrives. It does nothing when the fragment has lost its activity or when the list is null or
 * empty, so the footer fragment it creates always gets a non-empty PUSH_LIST.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import fr.dorvelor.core.ResourceIds;

class PushFooterRunnable implements Runnable {

    final PushListCallback callback;
    final ArrayList pushList;

    PushFooterRunnable(PushListCallback p, ArrayList arraylist) {
        super();
        callback = p;
        pushList = arraylist;
    }

    @Override
    public void run() {
        if (callback.homeFragment.getActivity() != null &&
            pushList != null && !pushList.isEmpty()) {
            final PushFooterFragment pushFooterFragment = new PushFooterFragment();
            final Bundle bundle = new Bundle();
            bundle.putSerializable("PUSH_LIST", pushList);
            pushFooterFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replace go ahead even if the fragment state has
            // already been saved by the time this posted task runs.
            callback.homeFragment.getChildFragmentManager()
                                 .beginTransaction()
                                 .replace(ResourceIds.push_footer_layout,
                                          pushFooterFragment,
                                          PushFooterFragment.class.getName())
                                 .commitAllowingStateLoss();
            // When the search container is not shown, the footer fades in; otherwise it is simply
            // made visible, with no animation.
            if (!callback.homeFragment.searchContainer.isShown()) {
                callback.homeFragment.fadeInPushFooter();
            }
            else {
                callback.homeFragment.pushFooter.setVisibility(View.VISIBLE);
            }
        }
    }
}
