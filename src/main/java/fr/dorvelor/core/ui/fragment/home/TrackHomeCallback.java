/*
 * Refresh callback that only tells HomeFragment to run trackHomeLoaded.
 */
package fr.dorvelor.core.ui.fragment.home;

class TrackHomeCallback
    implements fr.dorvelor.core.brands.RefreshCallback
{
    final HomeFragment fragment;

    TrackHomeCallback(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void refresh()
    {
        fragment.trackHomeLoaded();
    }
}
