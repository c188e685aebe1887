/*
 * Wraps the home search form. It inflates the home search layout and nests a SearchFragment in
 * home mode in its fragment1 slot. When homePageUpscale is set, its close button calls closeSearch
 * on the home fragment through CloseButtonClickListener.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.R;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.SearchFragment;

public class HomeSearchFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup homeSearchView = (ViewGroup) inflater.inflate(LayoutIds.fragment_home_recherche,
                                                                      container,
                                                                      false);
        if (getResources().getBoolean(R.bool.homePageUpscale)) {
            homeSearchView.findViewById(ResourceIds.close_btn).setOnClickListener(
                new CloseButtonClickListener(this));
        }

        // The tag lookup avoids adding a second SearchFragment when the child fragment manager
        // already holds one; HOME_MODE is set to true, as in HomeFragment.showSearchPanel.
        if (getChildFragmentManager().findFragmentByTag(SearchFragment.class.getName()) == null) {
            DialogBaseFragment homeSearchFragment = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("HOME_MODE", true);
            homeSearchFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                                     .replace(ResourceIds.fragment1,
                                              homeSearchFragment,
                                              SearchFragment.class.getName())
                                     .commit();
        }

        return homeSearchView;
    }
}
