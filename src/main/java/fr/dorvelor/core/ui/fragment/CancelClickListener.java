/*
 * Click handler whose click calls the calendar fragment's confirmSelection, the same call the
 * confirm and action listeners make.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CalendarFragment page;

    CancelClickListener(CalendarFragment parent) {
        this.page = parent;
    }

    @Override
    public void onClick(View view) {
        page.confirmSelection();
    }
}
