/*
 * Receives the push list for HomeFragment and queues a PushListShowTask on the fragment's handler
 * with no delay. The footer is therefore built on a later pass of that handler's looper, not
 * inside the callback; onComplete ignores its arguments.
 */
package fr.dorvelor.core.ui.fragment.home;

import java.util.ArrayList;

class PushListCallback2
    implements fr.dorvelor.core.callback.StatusCallback
{

    final HomeFragment fragment;

    PushListCallback2(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onComplete(boolean param, String msg)
    {
    }

    @Override
    public void onResult(Object o)
    {
        ArrayList arraylist = (ArrayList)o;
        showPushList(arraylist);
    }

    public void showPushList(ArrayList arraylist)
    {
        if(fragment.getActivity() != null)
            fragment.handler.postDelayed(new PushListShowTask(this, arraylist), 0L);
    }
}
