/*
 * Builds HomeFragment's push footer from the queued list: a PushFooterFragment, holding the list
 * under PUSH_LIST, replaces the content of the footer container.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.R;

import java.util.ArrayList;

class PushListShowTask
    implements Runnable
{
    final PushListCallback2 parent;
    final ArrayList pushList;

    PushListShowTask(PushListCallback2 pushlistcallback2, ArrayList arraylist)
    {
        parent = pushlistcallback2;
        pushList = arraylist;
    }

    @Override
    public void run()
    {
        // These checks run again here because the fragment may have detached between posting and
        // running.
        if(parent.fragment.getActivity() == null || pushList == null || pushList.isEmpty())        
        {
            return;
        } else
        {
            PushFooterFragment pushfooterfragment = new PushFooterFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PUSH_LIST", pushList);
            pushfooterfragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved.
            parent.fragment.getChildFragmentManager().beginTransaction().replace(R.id.push_footer_layout, pushfooterfragment, PushFooterFragment.class.getName()).commitAllowingStateLoss();
            // If the search view is hidden, the footer fades in; while the search view shows, the
            // footer is only made visible, with no animation.
            if(!parent.fragment.searchViewContainer.isShown())
            {
                parent.fragment.fadeInPushFooter();
                return;
            } else
            {
                parent.fragment.pushFooter.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
