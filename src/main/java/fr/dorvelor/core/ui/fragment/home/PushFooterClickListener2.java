/*
 * Tap handler for HomeFragment's push footer. It finds the PushFooterFragment by its class-name
 * tag and, if one has been added, starts the slide; with none attached, the tap does nothing.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;

class PushFooterClickListener2
    implements android.view.View.OnClickListener
{

    final HomeFragment fragment;

    PushFooterClickListener2(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View view)
    {
        fr.dorvelor.core.ui.fragment.home.PushFooterFragment pushfooterfragment = (fr.dorvelor.core.ui.fragment.home.PushFooterFragment)fragment.getChildFragmentManager().findFragmentByTag(fr.dorvelor.core.ui.fragment.home.PushFooterFragment.class.getName());
        if(pushfooterfragment != null)
            fragment.slidePushFooter(pushfooterfragment);
    }
}
