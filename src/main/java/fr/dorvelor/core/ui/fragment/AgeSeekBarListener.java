/*
 * Keeps one child's age entry and its label in step with a seek bar, writing each new progress
 * value into the fragment's shared age list at a fixed index.
 */
package fr.dorvelor.core.ui.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds2;

class AgeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ChildrenAgeFragment fragment;
    final int position;
    final TextView ageLabel;

    AgeSeekBarListener(ChildrenAgeFragment parent, int pos, TextView label) {
        this.fragment = parent;
        this.position = pos;
        this.ageLabel = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Removing and then adding at the same index replaces the entry in place; the list must
        // already hold an item at position, or remove throws.
        fragment.childAges.remove(position);
        fragment.childAges.add(position, String.valueOf(i));
        // Ages 0 and 1 use the singular string, so progress 1 reads as singular and 2 as plural.
        if (i < 2)
            ageLabel.setText(String.format(fragment.getString(ResourceIds2.search_ageselector_age_singular), "" + i));
        else
            ageLabel.setText(String.format(fragment.getString(ResourceIds2.search_ageselector_age_plural), "" + i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
