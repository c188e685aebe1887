/*
 * Receives the flagship hotel list for HomeFragment2, picks one hotel at random and hands it over
 * through currentHotel and showHotelInfo. onComplete and an empty list both fall back to the
 * built-in flagships from ContentHelper.createFlagships.
 */
package fr.dorvelor.core.ui.fragment.home;

import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Hotel3;

import java.util.List;

class HotelCallback
    implements StatusCallback
{
    final HomeFragment2 fragment;

    HotelCallback(HomeFragment2 homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onComplete(boolean param, String msg)
    {
        if(fragment.isAdded())
            showHotels(ContentHelper.createFlagships(fragment.getResources()));
    }

    @Override
    public void onResult(Object o)
    {
        List list = (List)o;
        showHotels(list);
    }

    public void showHotels(List list)
    {
        if(fragment.getActivity() == null || list == null)            
        {
            return;
        }
        // Gives an index in 0 to size-1. For example, size 5 and random 0.99 give 4, and min
        // guards the upper end. An empty list gives min(0, -1) = -1, which the next branch
        // handles.
        int i = Math.min((int)(Math.random() * (double)list.size()), list.size() - 1);
        if(list.size() < 1)
            showHotels(ContentHelper.createFlagships(fragment.getResources()));
        else
        if(i >= 0)
        {
            fragment.currentHotel = (Hotel3)list.get(i);
            fragment.showHotelInfo();
        }
    }
}
