/*
 * Forwards clicks on menu rows to the hosting ContainerActivity, passing the row position and the
 * section id that MenuAdapter stores as each row view's tag.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import fr.dorvelor.core.ui.activity.ContainerActivity;

class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MenuFragment menuFragment;

	MenuItemClickListener(MenuFragment fragment) {
		menuFragment = fragment;
	}

	/**
	 * Title rows carry tag 0, so they are forwarded too; only views with no tag are skipped.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The search header row has no tag and selects nothing.
		if (view.getTag() != null) {
			((ContainerActivity) menuFragment.getContext()).onMenuItemSelected(position, (Integer) view.getTag());
		}
	}
}
