/*
 * List adapter for the destination picker that mixes previous searches, remote suggestions and a
 * row echoing the typed text in one list. With an empty query and some history it shows a header
 * row, the history rows, then the suggestions. With a query but no suggestions it shows a single
 * row holding the typed value, or the raw query text after a network error. getItemId returns a
 * row type (0 suggestion, 1 header, 2 typed value, 3 previous search) that
 * SuggestionItemClickListener uses to decide what a tap does. Rows carry their Destination or
 * SearchItem as the view tag.
 */
package fr.dorvelor.core.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.DimenResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Destination;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.widget.ArialTextView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DestinationAdapter2 extends BaseAdapter {
    private ArrayList suggestions;
    private String query;
    private final List history;
    private int sdkVersion = Build.VERSION.SDK_INT;

    public DestinationAdapter2(ArrayList arrayList, List history) {
        this.suggestions = arrayList;
        this.history = history;
    }

    // Row types: 0 suggestion, 1 header, 2 typed value, 3 previous search
    private long getRowType(int position) {
        // A non-empty query with no suggestions always means the single typed-value row.
        if (!AppUtils.isNullOrEmpty(query) && suggestions.isEmpty()) {
            return 2;
        } else {
            if (hasHistory()) {
                // Index 0 is the history header and 1 to history.size() are history rows; the rest
                // shift back by history.size() + 1, e.g. with 3 history rows, position 5 is
                // checked as 1.
                if (position == 0)
                    return 1;
                else if (position <= history.size())
                    return 3;
                else
                    return getHistoryRowType(position - history.size() - 1);

            } else {
                return getHistoryRowType(position);
            }
        }
    }

    @SuppressLint("NewApi")
    public void applyBackground(ArialTextView row) {

        // setBackground exists only from Jelly Bean on, so older devices use
        // setBackgroundDrawable.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            row.setBackgroundDrawable(null);
        } else {
            row.setBackground(null);
        }
    }

    /**
     * Clearing the suggestions here makes getView fall back to the typed-value or history rows.
     */
    public void setQuery(String query) {
        this.suggestions = new ArrayList();
        this.query = query;
    }

    public void setData(ArrayList arrayList, String query) {
        this.suggestions = arrayList;
        this.query = query;
    }


    @Override
    public int getCount() {
        // With an empty query one extra slot precedes the suggestions, matched by the decrement in
        // bindItem; history adds its rows plus a header, e.g. 4 suggestions and 2 history rows
        // give 4 + 1 + 2 + 1 = 8.
        int count = suggestions.size();
        if (AppUtils.isNullOrEmpty(query)) {
            count++;
        }
        if (hasHistory()) {
            count += history.size();
            count++;
        }
        // At least one row is reported, so a query with no suggestions still shows its typed-value
        // row.
        return Math.max(1, count);
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int pos) {
        return getRowType(pos);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // Only newly created rows get the bold typeface; recycled views keep whatever they had.
        if (convertView == null) {
            ArialTextView tv = new ArialTextView(viewGroup.getContext());
            tv.setTypeface(null, Typeface.BOLD);
            view = tv;
        }

        ArialTextView row = (ArialTextView) view;
        // Whenever suggestions exist, position i goes straight to bindItem, without the history
        // offset used in the branch further down.
        if (!suggestions.isEmpty()) {
            row = bindItem(row, i);

        }
        else if (query != null && !query.isEmpty()) {
            row.setTextColor(Color.BLACK);
            applyBackground(row);
            // networkError is static on DestinationSearchFragment; while it is set, the row shows
            // the query as is instead of the formatted typed-value string.
            if(DestinationSearchFragment.networkError)
                row.setText(query);
            else
                row.setText(String.format(viewGroup.getContext().getString(ResourceIds2.search_destination_search_typed_value), query));
        } else {
            if (hasHistory()) {
                if (i == 0) {
                    row.setText(ResourceIds2.destination_previousSearch);
                    row.setBackgroundResource(ColorResourceIds.recherche_destination_list_title1);
                    row.setTextColor(Color.WHITE);
                } else if (i <= history.size()) {
                    row.setText(((SearchItem) history.get(i - 1)).getDestination());

                    row.setTag(history.get(i - 1));
                    row.setTextColor(Color.BLACK);
                    applyBackground(row);
                } else {
                    row = bindItem(row, i - history.size() - 1);
                }
            } else {
                // With no suggestions, no query and no history, the single row is blank.
                row.setText(new String());
            }
        }

        // Gravity, padding and the fixed height are applied on every bind, whichever branch set
        // the content.
        row.setGravity(Gravity.CENTER_VERTICAL);

        row.setPadding(viewGroup.getResources().getDimensionPixelOffset(DimenResourceIds.desti_list_item_margin), 0, 0, 0);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                viewGroup.getResources().getDimensionPixelOffset(DimenResourceIds.desti_list_item_height));

        row.setLayoutParams(layoutParams);

        return row;
    }

    private ArialTextView bindItem(ArialTextView row, int i) {
        // An empty query reserves slot 0, so indices shift down by one; an index of -1 then binds
        // nothing, and the row keeps its earlier content.
        if (AppUtils.isNullOrEmpty(query)) {
            i--;
        }

        if (i != -1) {
            // Entries without a code render as colored region header rows; entries with one show
            // "name, region" and are tagged for click handling.
            if (((Destination) suggestions.get(i)).getCode() == null) {
                row.setBackgroundResource(ColorResourceIds.recherche_destination_list_title2);
                row.setTextColor(Color.WHITE);
                row.setText(((Destination) suggestions.get(i)).getRegion());
            }
            else {
                applyBackground(row);
                row.setText(((Destination) suggestions.get(i)).getName() + ", " + ((Destination) suggestions.get(i)).getRegion());
                row.setTextColor(Color.BLACK);
                row.setTag(suggestions.get(i));
            }
        }
        return row;
    }

    private boolean hasHistory() {
        // History shows only while the query is null or empty.
        return AppUtils.isNullOrEmpty(query) && (history != null) && (!history.isEmpty());
    }

    private long getHistoryRowType(int i){
        // With an empty query, offsets 0 and 1 count as headers, and later offsets look up
        // suggestion i - 1, where a null name means a header; any non-empty query yields 0.
        return AppUtils.isNullOrEmpty(query)
                ? ((i == 0 || i == 1
                ? 1
                : (((Destination) suggestions.get(i - 1)).getName() != null ? 0 : 1)))
                : 0;
    }

}
