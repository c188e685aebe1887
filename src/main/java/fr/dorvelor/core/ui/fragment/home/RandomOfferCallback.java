/*
 * Same random pick as the flagship callback, but for HomeFragment: the chosen Hotel3 goes into its
 * userSessionListener field and nothing else is updated. onComplete and an empty list fall back to
 * ContentHelper.createFlagships.
 */
package fr.dorvelor.core.ui.fragment.home;

import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Hotel3;

import java.util.List;

class RandomOfferCallback
    implements StatusCallback
{
    final HomeFragment fragment;

    RandomOfferCallback(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onComplete(boolean param, String msg)
    {
        if(fragment.isAdded())
            showRandomOffer(ContentHelper.createFlagships(fragment.getResources()));
    }

    @Override
    public void onResult(Object o)
    {
        List list = (List)o;
        showRandomOffer(list);
    }

    public void showRandomOffer(List list)
    {
        if(fragment.getActivity() == null || list == null)            
        {
            return;
        }
        // For example, size 3 and random 0.5 give index 1; an empty list gives -1 and takes the
        // fallback branch.
        int i = Math.min((int)(Math.random() * (double)list.size()), list.size() - 1);
        if(list.size() < 1)
            showRandomOffer(ContentHelper.createFlagships(fragment.getResources()));
        else
        if(i >= 0)
            fragment.userSessionListener = (Hotel3)list.get(i);
    }
}
