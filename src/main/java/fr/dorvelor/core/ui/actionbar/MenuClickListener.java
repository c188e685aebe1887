/*
 * Handles taps on the action bar's left button. It hides the keyboard, then acts on the bar's
 * menuMode. Mode 1 toggles the sliding menu and mode 2 triggers the activity's back press. Mode 3
 * shows a new home fragment with back-slide animations and then triggers a back press, and mode 4
 * shows a BookingsFragment. Any other value does nothing.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.R;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;

class MenuClickListener implements View.OnClickListener {
	final ActionBarView actionBar;

	MenuClickListener(ActionBarView actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(View v) {
		
		// The keyboard is hidden before every mode, so no input stays open across the transition.
		AppUtils.hideKeyboard((ContainerActivity)actionBar.getContext());
		switch (actionBar.menuMode) {
		
			case 1:
				((ContainerActivity) actionBar.getContext()).getSlidingMenu().toggle();
				break;
			case 2:
				((ContainerActivity) actionBar.getContext()).onBackPressed();
				break;
			case 3:
				// The homePageUpscale boolean resource picks HomeFragment2 over HomeFragment.
				if (actionBar.getResources().getBoolean(R.bool.homePageUpscale)) {
					((ContainerActivity) actionBar.getContext()).showFragment(new HomeFragment2(),false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
				} else {
					((ContainerActivity) actionBar.getContext()).showFragment(new HomeFragment(),false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
				}
				((ContainerActivity) actionBar.getContext()).onBackPressed();
				break;
			case 4:
				((ContainerActivity) actionBar.getContext()).showFragment(new BookingsFragment(),false, false, AnimationIds.back_slide_in, AnimationIds.back_slide_out, AnimationIds.back_slide_in, AnimationIds.back_slide_out);
				break;
		}
	}
}
