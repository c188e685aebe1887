/*
 * Runs a menu search when the keyboard's search action fires. It logs an analytics event, passes
 * the typed text to MenuFragment.launchSearch and then empties the field.
 */
package fr.dorvelor.core.ui.fragment;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class MenuSearchListener implements android.widget.TextView.OnEditorActionListener {
	final MenuFragment menuFragment;

	MenuSearchListener(MenuFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the IME search action is handled; any other action returns false and the default
		// editor handling continues.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			CapptainTracker.sendEvent3((Activity) menuFragment.getContext(), AnalyticsEvent.EVT_MENU_SEARCH);
			// The query is read before the field is cleared, so launchSearch receives the typed
			// text.
			menuFragment.launchSearch(v.getText().toString());
			v.setText("");
			handled = true;
		}
		return handled;
	}
}
