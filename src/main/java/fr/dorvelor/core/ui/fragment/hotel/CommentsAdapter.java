/*
 * Builds the rows of the review list: a header row at position 0 with the review count and overall
 * rating from the fragment's overview, then one row per Review with title, stars, how long ago it
 * was posted, travel month, author and text. The constructor inserts a null placeholder at index 0
 * of the shared list so positions line up with the header, and CommentItemClickListener relies on
 * that same offset. Each row is inflated anew, so the expanded flag kept on the Review is
 * reapplied every time.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Review;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentsAdapter extends ArrayAdapter {

    /**
     * The adapter context.
     */
    private Context context;

    /**
     * The list of comments.
     */
    private ArrayList comments;

    final TripAdvisorCommentsFragment fragment;

    /**
     * Create a comment adapter for a given fragment.
     * 
     * @param fragment
     *            the fragment owning comments.
     * @param context
     *            adapter context.
     * @param comments
     *            the list of comments.
     */
    public CommentsAdapter(TripAdvisorCommentsFragment fragment, Context context, ArrayList<Review> comments) {
        super(context, LayoutIds.fragment_tripadvisor_comments, comments);
        this.fragment = fragment;
        this.context = context;
        this.comments = comments;
        // The insert also changes the caller's list, since the same object is kept; the list later
        // given to CommentItemClickListener therefore carries the same null at index 0.
        this.comments.add(0, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView;
        /* Header */
        if (position == 0) {
            rowView = inflater.inflate(LayoutIds.view_tripadvisor_comment_header, parent, false);

            // A negative count leaves the header text as inflated. A count of 1 uses the singular
            // string with no number, and any other non-negative count, 0 included, fills the
            // plural template, so 12 puts 12 into it.
            if (fragment.overview != null && fragment.overview.getReviewCount() >= 0) {
                TextView reviewText = (TextView) rowView.findViewById(ResourceIds.tripadvisor_head_review);
                if (fragment.overview.getReviewCount() == 1) {
                    reviewText.setText(fragment.getString(ResourceIds2.tripadvisor_detail_review_number_template_singular));
                } else {
                    reviewText.setText(String.format(
                            fragment.getString(ResourceIds2.tripadvisor_detail_review_number_template_plural),
                            fragment.overview.getReviewCount()));
                }
            }

            if (fragment.overview != null && fragment.overview.getRating() >= 0.0d) {
                HotelFragment.addRatingStars((ViewGroup) rowView.findViewById(ResourceIds.tripadvisor_head_rating),
                        fragment.overview.getRating());
            }

        }
        /* Comment */
        else {
            Review comment;

            rowView = inflater.inflate(LayoutIds.view_tripadvisor_comment, parent, false);
            comment = (Review) comments.get(position);

            // A null entry leaves the row as inflated, with no fields filled.
            if (comment != null) {
                // Title
                if (comment.getTitle() != null) {
                    String title = comment.getTitle();
                    // Capitalize first letter
                    title = title.substring(0, 1).toUpperCase() + title.substring(1);
                    ((TextView) rowView.findViewById(ResourceIds.tripadvisor_comm_title)).setText(title);
                }
                // Rating, if valid
                if (comment.getRating() >= 0 && comment.getRating() <= 5) {
                    HotelFragment
                            .addRatingStars((ViewGroup) rowView.findViewById(ResourceIds.tripadvisor_comm_rating),
                                    comment.getRating());
                }

                // Review date
                if (comment.getPublishedDate() != null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Only the first ten characters, the yyyy-MM-dd part, are parsed, so a
                        // longer timestamp is accepted; the day count is the millisecond gap
                        // divided down and truncated, so a gap of 36 hours gives 1.
                        long dateMillis = format.parse(comment.getPublishedDate().substring(0, 10)).getTime();
                        long diffDays = (ContainerActivity.getTodayMillis() - dateMillis) / 1000 / 3600 / 24;
                        // Use the absolute number of days
                        if (diffDays < 0) {
                            diffDays = -diffDays;
                        }
                        TextView dateTV = (TextView) rowView.findViewById(ResourceIds.tripadvisor_comm_published_date);
                        // Buckets by days: 0 is today, 1 yesterday, 2 to 6 the day template with
                        // the count, 7 to 13 the single-week text, 14 to 41 the week template with
                        // whole weeks (20 days gives 2), and 42 or more the review date itself.
                        if (diffDays == 0) {
                            dateTV.setText(fragment.getString(ResourceIds2.tripadvisor_detail_review_reviewed_today));
                        } else if (diffDays == 1) {
                            dateTV.setText(fragment.getString(ResourceIds2.tripadvisor_detail_review_reviewed_yesterday));
                        } else if (diffDays < 7) {
                            dateTV.setText(String.format(
                                    fragment.getString(ResourceIds2.tripadvisor_detail_review_reviewed_older_day),
                                    diffDays));
                        } else if (diffDays < 14) {
                            dateTV.setText(fragment
                                    .getString(ResourceIds2.tripadvisor_detail_review_reviewed_older_week_singular));
                        } else if (diffDays < 42) {
                            int diffWeeks = (int) (diffDays / 7L);
                            dateTV.setText(String.format(
                                    fragment.getString(ResourceIds2.tripadvisor_detail_review_reviewed_older_week_plural),
                                    diffWeeks));
                        } else if (diffDays >= 28) {
                            // The review date is rendered again with a pattern read from resources
                            // and placed into the older-date template.
                            SimpleDateFormat dateformat = new SimpleDateFormat(
                                    fragment.getString(ResourceIds2.tripadvisor_detail_review_review_time_pattern));
                            dateTV.setText(String.format(
                                    fragment.getString(ResourceIds2.tripadvisor_detail_review_reviewed_older_date),
                                    dateformat.format(dateMillis)));
                        }
                    } catch (ParseException ex) {
                        // Incorrect date format, do nothing
                    }
                }
                // Travel date
                if (comment.getTravelDate() != null) {
                    // The travel date is expected as year and month only; it is shown with a
                    // pattern from resources, and a value that does not parse leaves the field
                    // unset.
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM");
                    try {
                        Date date = originalFormat.parse(comment.getTravelDate());
                        SimpleDateFormat dateformat = new SimpleDateFormat(
                                fragment.getString(ResourceIds2.tripadvisor_detail_review_travel_time_pattern));
                        String formattedDate = dateformat.format(date);
                        // Capitalize first letter
                        formattedDate = formattedDate.substring(0, 1).toUpperCase() + formattedDate.substring(1);
                        ((TextView) rowView.findViewById(ResourceIds.tripadvisor_comm_date)).setText(formattedDate);
                    } catch (ParseException ex) {
                        // Incorrect date format, do nothing
                    }
                }

                // User name
                String userName = "";
                // Name and pseudo combine as the name, a space, then the pseudo in parentheses, so
                // A and b give "A (b)"; a pseudo alone gives "(b)", and with neither the field is
                // set to an empty string.
                if (comment.getUserName() != null) {
                    userName = comment.getUserName();
                    if (comment.getPseudo() != null) {
                        userName += " ";
                    }
                }
                // Pseudo
                if (comment.getPseudo() != null) {
                    userName += "(" + comment.getPseudo() + ")";
                }
                ((TextView) rowView.findViewById(ResourceIds.tripadvisor_comm_pseudo)).setText(userName);
                // Comment
                if (comment.getText() != null) {
                    ((TextView) rowView.findViewById(ResourceIds.tripadvisor_comm_comment)).setText(comment.getText());

                    // Rows are rebuilt from scratch, so a comment expanded by a click must have
                    // its line limit lifted again here, or scrolling it away and back would
                    // collapse it.
                    if (comment.isExpanded()) {
                        ((TextView) rowView.findViewById(ResourceIds.tripadvisor_comm_comment))
                                .setMaxLines(Integer.MAX_VALUE);
                    }
                }
            }
        }
        return rowView;
    }
}
