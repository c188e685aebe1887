/*
 * Supplies rows for the country picker. Each row shows a dial prefix and name and carries the
 * country code as its view tag. The list is sorted by name whenever it is replaced.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import fr.dorvelor.core.DimenResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.ui.widget.ArialTextView;

import java.util.ArrayList;
import java.util.Collections;

public class CountryListAdapter extends BaseAdapter {

    private ArrayList items;
    /**
     * True for the full list and false after a filtered set. filterText is used only by the
     * empty-result row.
     */
    private boolean showAll = true;

    private String filterText;

    public CountryListAdapter(ArrayList items) {
        showAll = true;
        this.items = items;
        // The sort reorders the caller's list in place, since no copy is made.
        Collections.sort(this.items);
    }

    public void setItems(ArrayList items) {
        showAll = true;
        this.items = items;
        Collections.sort(this.items);
        this.filterText = null;
    }

    public void setFilteredItems(ArrayList items, String filterText) {
        showAll = false;
        this.items = items;
        Collections.sort(this.items);
        this.filterText = filterText;
    }


    @Override
    public int getCount() {
        // Never below one, so an empty list still yields one row holding the typed-text message.
        return Math.max(1, items.size());
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArialTextView textView = (ArialTextView) (convertView != null ? convertView : new ArialTextView(parent.getContext()));
        if (convertView == null)
            textView.setTypeface(null, Typeface.BOLD);

        if (!items.isEmpty()) {
            // For prefix 33 and name France the row reads "(+33) France". The click listener uses
            // the code tag to find the entry.
            textView.setText("(+" + ((CountryEntry) items.get(position)).dialPrefix + ") " + ((CountryEntry) items.get(position)).countryName);
            textView.setTag((((CountryEntry) items.get(position)).countryCode));
        } else {
            // The message row gets no tag, so a tap on it is ignored by the click listener.
            textView.setBackgroundDrawable(null);
            textView.setText(String.format(parent.getContext().getString(ResourceIds2.search_destination_search_typed_value), filterText));
            textView.setTag(null);
        }

        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(parent.getResources().getDimensionPixelOffset(DimenResourceIds.desti_list_item_margin), 0, 0, 0);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelOffset(DimenResourceIds.desti_list_item_height)));

        return textView;
    }
}
