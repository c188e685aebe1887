/*
 * Click handler given to the action-bar title; a click submits the current child ages, and
 * submitAges then closes the age screen.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class AgeSubmitClickListener implements View.OnClickListener {

    final ChildrenAgeFragment fragment;

    AgeSubmitClickListener(ChildrenAgeFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        fragment.submitAges();
    }
}
