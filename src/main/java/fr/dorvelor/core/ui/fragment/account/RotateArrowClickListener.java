/*
 * Toggles the list layout under a card. A click shows the list and rotates the arrow one way when
 * the list is hidden, and hides it and rotates the arrow back otherwise.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.ResourceIds;

class RotateArrowClickListener implements View.OnClickListener {
    final AccountFragment fragment;
    final ViewGroup container;

    RotateArrowClickListener(AccountFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        View listLayout = fragment.rootView.findViewById(ResourceIds.cardadvantageListLayout);
        // Only GONE counts as hidden here, so a list that is INVISIBLE is treated as shown and
        // gets hidden.
        if (listLayout.getVisibility() == View.GONE) {
            fragment.rotateView(container.findViewById(ResourceIds.rotatingarrow), true);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.rotateView(container.findViewById(ResourceIds.rotatingarrow), false);
            listLayout.setVisibility(View.GONE);
        }
    }
}
