/*
 * Click handler that asks the owning calendar fragment to confirm its current selection on each
 * click.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final CalendarFragment page;

    ConfirmClickListener(CalendarFragment parent) {
        this.page = parent;
    }

    @Override
    public void onClick(View view) {
        page.confirmSelection();
    }
}
