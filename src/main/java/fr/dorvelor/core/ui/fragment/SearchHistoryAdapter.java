/*
 * A list adapter that shows each past SearchItem as one HTML-styled text row. The row holds the
 * destination in bold, then a small line with the adult count. For recent arrival dates, that line
 * also gets the date and the child count. A recycled convertView is reused when one is given.
 */
package fr.dorvelor.core.ui.fragment;

import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.SearchItem;

public class SearchHistoryAdapter extends BaseAdapter {

	private final ArrayList items;

	/**
	 * Set once in the constructor and not updated while the adapter lives.
	 */
	private final long cutoffTime;
	
	public SearchHistoryAdapter(final ArrayList items) {
		this.items = items;
		// 24*60*60*1000 = 86,400,000 ms, so the cutoff is one day before the adapter was built.
		// Arrival dates after that instant show their details.
		this.cutoffTime = System.currentTimeMillis() - (24 * 60 * 60 * 1000);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Every row returns null here and 0 from getItemId, so callers have to read rows from
		// their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchItem item = (SearchItem)items.get(position);
		
		final TextView historyView;
		
		if ( convertView == null )
		{
			historyView = (TextView) LayoutInflater.from(parent.getContext()).inflate( LayoutIds.view_recherche_histo_item, parent, false);
		}
		else
		{
			historyView = (TextView) convertView;	
		}
		
		String summary = "<b>" + item.getDestination() + "</b><br><small>";

		final Resources r = parent.getResources(); 
		// Fewer than two adults, zero included, uses the singular text. For example, 3 adults
		// fills the plural format with 3.
		if (item.getAdults() < 2) {
			summary += r.getString(ResourceIds2.search_result_summary_nb_people_1);
		} else {
			summary += String.format(r.getString(ResourceIds2.search_result_summary_nb_people_n_format), item.getAdults());
		}

		// A null or older arrival date leaves out the date and the children part completely.
		if (item.getArrivalDate() != null && item.getArrivalDate().getTime() > cutoffTime) { 
			
			DateFormat dfd = new SimpleDateFormat("EE dd.MM.yyyy");
			summary += ", " + dfd.format(item.getArrivalDate());

			// The child count is passed as a String, so 0 and 1 both use the singular template.
			if (item.getChildren() < 2) {
				summary += ", " + String.format(r.getString(ResourceIds2.search_form_number_singular_template), "" + item.getChildren());
			} else {
				summary += ", " + String.format(r.getString(ResourceIds2.search_form_number_plural_template), "" + item.getChildren());
			}
			
		}

		summary += "</small>";
		
		historyView.setText(Html.fromHtml( summary ));
		
		return historyView;
		
	}

}
