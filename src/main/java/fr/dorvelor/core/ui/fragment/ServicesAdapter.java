/*
 * Lists the hotel list's currencies as checkbox rows and checks the one equal to the current
 * currency. Each row's listener is bound to its own currency string.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.HotelList;

import java.util.ArrayList;

public class ServicesAdapter extends BaseAdapter {
    final ServicesFragment fragment;
    private final HotelList filter;
    private final ArrayList services;

    public ServicesAdapter(ServicesFragment fragment, HotelList filter) {
        this.fragment = fragment;
        this.filter = filter;
        // Held only for getCount; getView reads the currency list from the filter again, so both
        // must be the same list.
        this.services = this.filter.getCurrencies();
    }

    public int getCount() {
        return this.services.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_service_row, parent, false);
            // The icon is hidden only when a row is first inflated; recycled rows keep it hidden.
            convertView.findViewById(ResourceIds.servicePicto).setVisibility(View.GONE);
        }
        ViewGroup root = (ViewGroup) convertView;
        String service = (String) this.filter.getCurrencies().get(position);
        CheckBox cb = (CheckBox) root.findViewById(ResourceIds.check);
        // The old listener is removed before setChecked, so binding a recycled row does not fire a
        // currency change for the item it showed before.
        cb.setOnCheckedChangeListener(null);
        // getCurrentCurrency must be non-null here.
        cb.setChecked(this.filter.getCurrentCurrency().equals(service));
        cb.setOnCheckedChangeListener(new ServiceCheckListener(this, service));
        ((TextView) root.findViewById(ResourceIds.textView)).setText(service);
        return root;
    }
}
