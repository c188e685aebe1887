/*
 * Feeds a destination list view with bold text rows built in code, in one of two modes. In browse
 * mode (no filter text) the rows are an optional title plus the recent searches, then an
 * all-cities title, then the destinations with the sections from Destination.withSections; cities
 * show their name only. In filter mode the caller's items are shown as given, cities read "city,
 * country", and an empty result gives a single row echoing the typed text. getCount, getItemId and
 * getView each repeat the same position arithmetic, so they must change together.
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

public class DestinationAdapter extends BaseAdapter {
    /**
     * Null or empty means browse mode; any other value means filter mode.
     */
    private String filterText;
    private ArrayList items;
    private final List recentSearches;
    /**
     * True in browse mode, where a city row shows its name alone; false in filter mode, where the
     * country name is appended.
     */
    private boolean showCityNames;
    private int sdkVersion;

    public DestinationAdapter(ArrayList destinations, List recentSearches) {
        this.showCityNames = true;
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.showCityNames = true;
        this.items = Destination.withSections(destinations);
        this.recentSearches = recentSearches;
    }

    /**
     * Item ids act as row kinds: 1 for title and section rows, 3 for recent searches, 2 for the
     * no-match message and 0 for destination rows. Example in browse mode with two recent
     * searches: position 0 gives 1, positions 1 and 2 give 3, and position 3 (the all-cities
     * title) maps to 0 and gives 1.
     */
    private long resolveItemId(int position) {
        if (!AppUtils.isNullOrEmpty(this.filterText) && this.items.isEmpty()) {
            return 2;
        }
        if (hasRecentSearches()) {
            if (position == 0) {
                return 1;
            }
            if (position <= this.recentSearches.size()) {
                return 3;
            }
            // Subtracts the title row and the recent searches, so the index matches what getView
            // passes to bindItem.
            return resolveDestinationId(position - (this.recentSearches.size() + 1));
        }
        return resolveDestinationId(position);
    }

    /**
     * In browse mode the index is shifted down by one: position 0 becomes the all-cities title and
     * position p shows items[p-1]. In filter mode there is no title row and positions map straight
     * to items.
     */
    private ArialTextView bindItem(ArialTextView node, int position) {
        if (AppUtils.isNullOrEmpty(this.filterText)) {
            position--;
        }
        if (position == -1) {
            node.setText(ResourceIds2.destination_allCity);
            node.setBackgroundResource(ColorResourceIds.recherche_destination_list_title1);
            node.setTextColor(Color.WHITE);
        } else if (((Destination) this.items.get(position)).getCityCode() == null) {
            node.setBackgroundResource(ColorResourceIds.recherche_destination_list_title2);
            node.setTextColor(Color.WHITE);
            node.setText(((Destination) this.items.get(position)).getCountryName());
        } else {
            if (this.showCityNames) {
                node.setText(((Destination) this.items.get(position)).getCityName());
            } else {
                node.setText(((Destination) this.items.get(position)).getCityName() + ", " + ((Destination) this.items.get(position)).getCountryName());
            }
            node.setTextColor(Color.BLACK);
            clearBackground(node);
            // City rows carry their Destination as the view tag, so it can be read back from the
            // row.
            node.setTag(this.items.get(position));
        }
        return node;
    }

    private boolean hasRecentSearches() {
        return AppUtils.isNullOrEmpty(this.filterText) && this.recentSearches != null && !this.recentSearches.isEmpty();
    }

    /**
     * The position here is already past any recent-search rows. In browse mode positions 0 and 1
     * always count as titles. Beyond that, the row at position p shows items[p-1], so that
     * element's city name chooses between 0 (city) and 1 (section). In filter mode every row gives
     * 0.
     */
    private long resolveDestinationId(int position) {
        if (!AppUtils.isNullOrEmpty(this.filterText)) {
            return 0;
        } else if (position == 0 || position == 1) {
            return 1;
        } else {
            if (((Destination) this.items.get(position - 1)).getCityName() != null) {
                return 0;
            }
            return 1;
        }
    }

    @SuppressLint({"NewApi"})
    public void clearBackground(ArialTextView item) {
        // setBackground exists only from API 16, so older devices use the deprecated setter. The
        // version is read once, in the constructor.
        if (this.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            item.setBackgroundDrawable(null);
        } else {
            item.setBackground(null);
        }
    }

    /**
     * Switches back to browse mode: the sections are rebuilt and the filter is cleared, so the
     * recent searches show again. notifyDataSetChanged is not called here.
     */
    public void setItems(ArrayList items) {
        this.showCityNames = true;
        this.items = Destination.withSections(items);
        this.filterText = null;
    }

    /**
     * Filter mode takes the list as it is, with no sections added, and hides the recent-searches
     * block.
     */
    public void setItemsWithFilter(ArrayList items, String filterWords) {
        this.showCityNames = false;
        this.items = items;
        this.filterText = filterWords;
    }

    /**
     * Example: browse mode with 10 items and 2 recent searches gives 10 + 1 + 2 + 1 = 14 rows.
     * Filter mode with no matches gives 0, which is raised to 1 so the typed-value row has a slot.
     */
    public int getCount() {
        int count = this.items.size();
        if (AppUtils.isNullOrEmpty(this.filterText)) {
            count++;
        }
        if (hasRecentSearches()) {
            count += this.recentSearches.size() + 1;
        }
        return Math.max(1, count);
    }

    /**
     * Returns the position itself; a row's destination or search is reached through the view tag
     * instead.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return resolveItemId(position);
    }

    /**
     * Rows are plain ArialTextViews created without inflation. Recycled rows are reused as they
     * are, so each branch sets its own text colour and background.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ArialTextView node;
        if (convertView == null) {
            node = new ArialTextView(parent.getContext());
            node.setTypeface(null, Typeface.BOLD);
        } else {
            node = (ArialTextView) convertView;
        }
        // A filter with no matches shows only the typed-value message, regardless of position.
        if (!AppUtils.isNullOrEmpty(this.filterText) && this.items.isEmpty()) {
            node.setTextColor(Color.BLACK);
            clearBackground(node);
            node.setText(String.format(parent.getContext().getString(ResourceIds2.search_destination_search_typed_value), new Object[]{this.filterText}));
        } else if (hasRecentSearches()) {
            if (position == 0) {
                node.setText(ResourceIds2.destination_previousSearch);
                node.setBackgroundResource(ColorResourceIds.recherche_destination_list_title1);
                node.setTextColor(Color.WHITE);
            } else if (position <= this.recentSearches.size()) {
                // Recent searches start at position 1, after the title row, hence the minus one.
                node.setText(((SearchItem) this.recentSearches.get(position - 1)).getDisplayName());
                node.setTag(this.recentSearches.get(position - 1));
                node.setTextColor(Color.BLACK);
                clearBackground(node);
            } else {
                node = bindItem(node, position - (this.recentSearches.size() + 1));
            }
        } else {
            node = bindItem(node, position);
        }
        node.setGravity(Gravity.CENTER_VERTICAL);
        // Gravity, padding and height are applied on every bind, whether the view is new or
        // recycled.
        node.setPadding(parent.getResources().getDimensionPixelOffset(DimenResourceIds.desti_list_item_margin), 0, 0, 0);
        node.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelOffset(DimenResourceIds.desti_list_item_height)));
        return node;
    }
}
