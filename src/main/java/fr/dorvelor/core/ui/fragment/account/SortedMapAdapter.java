/*
 * Backs a ListView with a map of keys to labels, showing rows in the case-insensitive order of the
 * keys rather than the labels. keys is rebuilt on every set call, so each row position matches the
 * current map. An empty map gives a single row showing the search-text message. Each label row is
 * tagged with its key so a click can recover the id.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class SortedMapAdapter extends BaseAdapter {
	/**
	 * The sorted copy of the map's keys; row i shows items.get(keys.get(i)).
	 */
	private ArrayList keys;

	private boolean showAll = true;

	private HashMap items;

	private String searchText;

	public SortedMapAdapter(HashMap map) {
		showAll = true;
		this.items = map;
		sortKeys();
	}

	/**
	 * For example, the keys "b", "A" and "c" sort to "A", "b", "c".
	 */
	private void sortKeys() {
		ArrayList tmpKeys = new ArrayList();
		for (Iterator iterator = items.keySet().iterator(); iterator.hasNext(); )
			tmpKeys.add(iterator.next());

		// comparator is declared at the end of the class, but field initialisers run before the
		// constructor body, so it is already set when the constructor calls this.
		Collections.sort(tmpKeys, comparator);
		keys = tmpKeys;
	}

	public void setItems(HashMap items) {
		showAll = true;
		this.items = items;
		searchText = null;
		sortKeys();
	}

	public void setFilteredItems(HashMap items, String searchText) {
		showAll = false;
		this.items = items;
		this.searchText = searchText;
		sortKeys();
	}

	@Override
	public int getCount() {
		// At least one row so the no-match message can show: an empty map gives 1, and 5 entries
		// give 5.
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
		if (view == null) {
			view = new ArialTextView(arg2.getContext());
			((TextView) view).setTypeface(null, Typeface.BOLD);
		}

		ArialTextView textView = (ArialTextView) view;
		if (!items.isEmpty()) {
			// Each value is cast to CharSequence, so the map must hold text labels.
			textView.setText((CharSequence) items.get(keys.get(arg0)));
			textView.setTag(keys.get(arg0));
		} else {

			textView.setBackgroundDrawable(null);
			textView.setText(String.format(arg2.getContext().getString(R.string.search_destination_search_typed_value),
					searchText));
			// The message row has no key behind it, so its tag is null.
			textView.setTag(null);
		}

		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(arg2.getResources().getDimensionPixelOffset(R.dimen.desti_list_item_margin), 0, 0, 0);
		textView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, arg2.getResources()
				.getDimensionPixelOffset(R.dimen.desti_list_item_height)));
		return view;
	}

	Comparator comparator = new CaseInsensitiveComparator(this);

}
