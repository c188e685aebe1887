/*
 * Closes the home search when the close button of a HomeSearchFragment is tapped. It calls
 * closeSearch on the activity's current fragment, which the cast requires to be a HomeFragment2.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;

class CloseButtonClickListener implements View.OnClickListener {
    final HomeSearchFragment fragment;

    CloseButtonClickListener(HomeSearchFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View view) {
        ((HomeFragment2) ((ContainerActivity) fragment.getActivity()).getCurrentFragment()).closeSearch();
    }
}
