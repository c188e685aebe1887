/*
 * Handles taps on the left arrow: a visible arrow moves the pager back one page; otherwise the tap
 * only fades the arrows back in.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class LeftNavClickListener implements View.OnClickListener {

    final FlagshipFragment parent;

    LeftNavClickListener(final FlagshipFragment flagshipFragment) {

        parent = flagshipFragment;

    }

    @Override
    public void onClick(View v) {

        if (parent.navLeft.getVisibility() == View.VISIBLE) {
            parent.pager.previousPage();
        } else {
            FlagshipFragment.showNavigation(parent);
        }

    }

}
