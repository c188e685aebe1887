/*
 * Receives the loaded reviews and either shows an empty-state view or binds the list view to a
 * CommentsAdapter and a CommentItemClickListener that share the same list.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Review;

import java.util.ArrayList;

class CommentsLoadCallback implements ResultCallback {

    final TripAdvisorCommentsFragment fragment;
    final ViewGroup rootView;

    CommentsLoadCallback(TripAdvisorCommentsFragment fragment, ViewGroup rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onResult(Object obj) {
        // The result is cast unchecked to a list of Review.
        showComments((ArrayList) obj);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showComments(ArrayList<Review> comments) {
        // Nothing is shown when the root view has no context.
        if (rootView.getContext() != null) {
            if (comments != null && comments.isEmpty()) {
                rootView.findViewById(ResourceIds.tripad_comments_lv).setVisibility(View.GONE);
                rootView.findViewById(ResourceIds.tripad_comments_no_comment).setVisibility(View.VISIBLE);
            } else {

                // The list view is stored on the fragment; adapter and listener get the same list
                // object, which the adapter's constructor prefixes with a null header entry.
                fragment.commentsList = (ListView) rootView.findViewById(ResourceIds.tripad_comments_lv);
                fragment.commentsList.setAdapter(new CommentsAdapter(fragment, rootView.getContext(), comments));

                fragment.commentsList.setOnItemClickListener(new CommentItemClickListener(this, comments));
            }
        }
    }
}
