/*
 * Dialog fragment for picking a country by name or dial prefix. Countries come from the
 * "COUNTRIES" argument or, when that is absent, from a session manager fetch whose callback calls
 * setupList again. Typing in the prefix field filters the list through a text watcher. A row tap
 * reports the chosen country to the selection listener and goes back.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;

import java.util.ArrayList;

public class PhonePrefixSelectionFragment extends DialogBaseFragment {
    /**
     * Stays null until set from the arguments or by the fetch callback.
     */
    ArrayList countries;
    private ViewGroup rootView;
    String prefix;
    private ListView listView;

    CountrySelectionListener selectionListener;

    EditText prefixField;

    final void goBack() {
        AppUtils.hideKeyboard(this.getActivity());
        ((ContainerActivity) this.getActivity()).onBackPressed();
    }


    private void initViews(ViewGroup rootView) {
        this.rootView = rootView;
        prefixField = (EditText) rootView.findViewById(ResourceIds.phonePrefixField);
        prefixField.addTextChangedListener(new PrefixTextWatcher(this));
        listView = (ListView) rootView.findViewById(ResourceIds.listView);
    }

    /**
     * Does nothing before the adapter is set, i.e. while countries are still loading. A country is
     * kept when its lowercased name or "+" plus its prefix contains the filter, so "+33" keeps
     * prefix 33. The filter itself is not lowercased, so name matches need lowercase input.
     */
    void filterCountries(String filter) {
        if (listView.getAdapter() != null) {
            ArrayList filtered = countries != null ? new ArrayList(countries) : new ArrayList();
            ArrayList toRemove = new ArrayList();
            for (CountryEntry country : (ArrayList<CountryEntry>) filtered) {
                if (!country.countryName.toLowerCase().contains(filter) && !("+" + country.dialPrefix).contains(filter)) {
                    toRemove.add(country);
                }
            }
            filtered.removeAll(toRemove);

            // An empty filter restores full-list mode. Any other filter switches to filtered mode,
            // so an empty result shows the typed text.
            if (filter.length() > 0)
                ((CountryListAdapter) listView.getAdapter()).setFilteredItems(filtered, filter);
            else
                ((CountryListAdapter) listView.getAdapter()).setItems(filtered);
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    void setupList(ViewGroup rootView) {
        if (countries != null) {
            listView.setAdapter(new CountryListAdapter(countries));
            listView.setOnItemClickListener(new PrefixItemClickListener(this));
            listView.setOnScrollListener(new ListScrollListener(this));
        } else {
            SessionManager.getInstance().fetchCountryInfos(new CountryListLoadCallback(this, rootView));
        }
    }

    public void setSelectionListener(CountrySelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (this.getArguments() != null && this.getArguments().containsKey("COUNTRIES"))
            countries = (ArrayList) this.getArguments().getSerializable("COUNTRIES");

        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_phone_prefix_selection, container, false);
        initViews(rootView);
        setupList(rootView);
        return rootView;
    }
}
