/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity (no registry serves it). Written
 * from the app's calls, not from the library's code.
 * It does: an ActionBarSherlock SherlockFragmentActivity (so getSupportActionBar() gives the
 * Sherlock bar) whose content is put into a SlidingMenu once created: the whole window, action bar
 * included, when setSlidingActionBarEnabled(true), else only the content; the menu is inflated from
 * the layout given to setBehindContentView.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;
	private boolean slidingActionBar;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) slidingMenu = new SlidingMenu(this);
		return slidingMenu;
	}

	public void setBehindContentView(int layoutResId) {
		getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResId, getSlidingMenu(), false));
	}

	public void setSlidingActionBarEnabled(boolean enabled) {
		slidingActionBar = enabled;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ViewGroup parent = slidingActionBar ? (ViewGroup) getWindow().getDecorView()
				: (ViewGroup) findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		parent.removeView(content);
		getSlidingMenu().setContent(content);
		parent.addView(getSlidingMenu(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
