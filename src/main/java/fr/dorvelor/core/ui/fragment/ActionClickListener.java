/*
 * Click handler that forwards every click on its view to the owning calendar fragment's
 * confirmSelection.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final CalendarFragment page;

    ActionClickListener(CalendarFragment parent) {
        this.page = parent;
    }

    @Override
    public void onClick(View view) {
        page.confirmSelection();
    }
}
