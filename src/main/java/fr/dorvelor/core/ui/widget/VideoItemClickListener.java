/*
 * Click listener that reports a page click to the fragment's item-click listener, passing the page
 * view, the "INDEX" argument as position, no parent and id 0.
 */
package fr.dorvelor.core.ui.widget;

import android.view.View;

class VideoItemClickListener implements View.OnClickListener {

    final VideoPagerFragment fragment;
    final View view;

    VideoItemClickListener(VideoPagerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        fragment.onItemClickListener.onItemClick(null, this.view, fragment.getArguments().getInt("INDEX"), 0l);
    }
}
