/*
 * Opens the children-age picker from the search form as a fragment that slides up from the bottom.
 * It passes the current child ages and the home-mode flag so the picker starts from the form's
 * state, and it does nothing while the directory fragment is the one shown.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class ChildAgesClickListener implements View.OnClickListener {
	
	final SearchFragment fragmentSF;

	@Override
	public void onClick(View view) {
		// Open the children age screen, unless the directory fragment is shown
		if(!((ContainerActivity)fragmentSF.getActivity()).getCurrentFragment().getClass().getName().equals(AnnuaireFragment.class.getName())) {
			
	  		// Only the tracking source depends on home mode here; the picker itself also receives
	  		// the flag in its arguments below.
	  		if(fragmentSF.homeMode) {
				XitiTracker.trackPage("childrenage", "homepage", "hotelsearch", "click");
			} else {
				XitiTracker.trackPage("childrenage", "hotelsearch", "advancedsearch", "click");
			}
			DialogBaseFragment newFragment = new ChildrenAgeFragment();
			Bundle args = new Bundle();
			args.putSerializable("CHILD_AGES", fragmentSF.searchItem.getChildAges());
			args.putBoolean("HOME_MODE", fragmentSF.homeMode);
			newFragment.setArguments(args);
			
			final ContainerActivity activity = (ContainerActivity)fragmentSF.getActivity();
			activity.showFragment(newFragment, true, true, AnimationIds.slide_in_bottom, AnimationIds.stay, AnimationIds.stay, AnimationIds.slide_out_bottom);
		}
	   }

	ChildAgesClickListener(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }

}
