/*
 * Backs the country ListView with a list of Country objects and draws each one as a bold text row
 * tagged with its code. When the list is empty it shows one row built from the search text
 * instead, so a filter with no matches still shows something. setItems and setFilteredItems only
 * swap the data, so the caller must call notifyDataSetChanged afterwards.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.widget.ArialTextView;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
	private boolean showAll = true;

	private ArrayList items;
	
	private String searchText;

	public CountryAdapter(ArrayList list) {
		showAll = true;
		this.items = list;
	}

	public void setItems(ArrayList list) {
		showAll = true;
		this.items = list;
		searchText = null;
	}

	public void setFilteredItems(ArrayList list, String searchTerm) {
		showAll = false;
		this.items = list;
		this.searchText = searchTerm;
	}

	@Override
	public int getCount() {
		// At least one row is reported so the no-match row can be drawn: 0 countries gives a count
		// of 1, and 12 countries give 12.
		return Math.max(1, items.size());
	}

	@Override
	public Object getItem(int arg0) {
		return 0;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view = arg1;
		// Recycled rows are reused as they are; only newly created rows are made bold.
		if (view == null) {
			view = new ArialTextView(arg2.getContext());
			((TextView) view).setTypeface(null, Typeface.BOLD);
		}

		ArialTextView textView = (ArialTextView) view;
		if (!items.isEmpty()) {
			textView.setText(((Country) items.get(arg0)).name);
			// CountryItemClickListener2 reads this code tag to find the picked Country.
			textView.setTag(((Country) items.get(arg0)).code);
		} else {

			// The message row has no country behind it, so it gets a null tag, which the item
			// click listener ignores.
			textView.setBackgroundDrawable(null);
			textView.setText(String.format(arg2.getContext().getString(R.string.search_destination_search_typed_value),
					searchText));
			textView.setTag(null);
		}

		// Gravity, padding and height are set on every call, whether the view is new or recycled
		// and whichever branch filled it.
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(arg2.getResources().getDimensionPixelOffset(R.dimen.desti_list_item_margin), 0, 0, 0);
		textView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, arg2.getResources()
				.getDimensionPixelOffset(R.dimen.desti_list_item_height)));
		return view;
	}
}
