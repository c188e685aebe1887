/*
 * Click handler for the age screen's OK button; each click submits the chosen child ages through
 * the fragment.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class AgeOkClickListener implements View.OnClickListener {

    final ChildrenAgeFragment fragment;

    AgeOkClickListener (ChildrenAgeFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        fragment.submitAges();
    }
}
