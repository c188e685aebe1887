/*
 * Handles taps on the right arrow: a visible arrow moves the pager forward one page; otherwise the
 * tap only fades the arrows back in.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class RightNavClickListener implements View.OnClickListener {

    final FlagshipFragment parent;

    RightNavClickListener(final FlagshipFragment flagshipFragment) {

        parent = flagshipFragment;

    }

    @Override
    public void onClick(View v) {

        if (parent.navRight.getVisibility() == View.VISIBLE) {
            parent.pager.nextPage();
        } else {
            FlagshipFragment.showNavigation(parent);
        }

    }

}
