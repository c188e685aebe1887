/*
 * Toggles a review row between its full text and a three-line preview when tapped, storing the
 * state on the Review so the adapter can restore it, and rotating the row's arrow through the
 * owning fragment.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.Review;

import java.util.ArrayList;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final CommentsLoadCallback callback;
    final ArrayList comments;

    /**
     * comments must be the same list the CommentsAdapter holds, with its null header at index 0,
     * so that a click position indexes the matching Review.
     */
    CommentItemClickListener(CommentsLoadCallback callback, ArrayList comments) {
        this.callback = callback;
        this.comments = comments;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position 0 is the header row, which has no Review.
        if (position != 0) {
            TextView commentTV = (TextView) view.findViewById(ResourceIds.tripadvisor_comm_comment);
            if (!((Review) comments.get(position)).isExpanded()) {
                ((Review) comments.get(position)).setExpanded(true);
                callback.fragment.rotateUp(view.findViewById(ResourceIds.tripadvisor_comm_comment_more));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Given only an end value, ObjectAnimator reads the start from getMaxLines,
                    // which exists from API 16; the text grows to at most 100 lines over one
                    // second.
                    ObjectAnimator animation = ObjectAnimator.ofInt(commentTV, "maxLines", 100);
                    animation.setDuration(1000);
                    animation.start();
                } else {
                    commentTV.setMaxLines(100);
                }
            } else {
                ((Review) comments.get(position)).setExpanded(false);
                callback.fragment.rotateDown(view.findViewById(ResourceIds.tripadvisor_comm_comment_more));
                // The same API 16 check as when expanding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Collapsing gives an explicit start above the current line count, then
                    // shrinks to three lines over half a second.
                    ObjectAnimator animation = ObjectAnimator.ofInt(commentTV, "maxLines", commentTV.getLineCount() + 20,
                            3);
                    animation.setDuration(500);
                    animation.start();
                } else {
                    commentTV.setMaxLines(3);
                }
            }
        }
    }
}
