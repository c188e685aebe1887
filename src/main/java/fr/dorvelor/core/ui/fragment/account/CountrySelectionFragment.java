/*
 * Shows a searchable list built from the STATES argument map (key to name) and returns the tapped
 * entry through a StateSelectionListener. onCreateView reads the map and then calls setupViews
 * before setupList, since setupList uses the ListView that setupViews finds. The search field's
 * SearchTextWatcher gets this fragment, and applyFilter is the static way into filterList. Taps go
 * to CountryItemClickListener.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;

import java.util.HashMap;
import java.util.Iterator;

public class CountrySelectionFragment extends DialogBaseFragment {
    private ViewGroup rootView;
    /**
     * Key-to-name map from the STATES argument; it stays null when that argument is absent.
     */
    HashMap countries;
    StateSelectionListener selectionListener;
    EditText searchField;
    String query;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments() != null && getArguments().containsKey("STATES")) {
            countries = (HashMap)getArguments().getSerializable("STATES");
        }

        ViewGroup v = (ViewGroup) inflater.inflate(LayoutIds.fragment_country_selection, container, false);
        setupViews(v);
        setupList(v);
        return v;
    }

    private void setupViews(ViewGroup views) {
        rootView = views;
        searchField = (EditText)views.findViewById(ResourceIds.destiField);
        searchField.setHint(ResourceIds2.createAccount_country_search_placeholder);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        listView = (ListView)views.findViewById(ResourceIds.listView);
    }

    static void applyFilter(CountrySelectionFragment fragment, String text) {
        fragment.filterList(text);
    }

    /**
     * Works on a copy, so countries itself is never pruned. Entries whose lower-cased name does
     * not contain text are removed, so text is expected in lower case. Empty text keeps every
     * entry and goes to setItems; other text also goes to setFilteredItems. Does nothing before an
     * adapter is set.
     */
    private void filterList(final String text) {
        if(listView.getAdapter() != null) {
            HashMap items;
            if(countries != null) {
                items = new HashMap();
                items.putAll(countries);
            } else {
                items = new HashMap();
            }
            final Iterator iterator = items.keySet().iterator();
            while(iterator.hasNext()) {
                String currName = (String) items.get((String) iterator.next());
                if(!currName.toLowerCase().contains(text)) iterator.remove();
            }
            if(text.length() > 0)
                ((SortedMapAdapter)listView.getAdapter()).setFilteredItems(items, text);
            else ((SortedMapAdapter)listView.getAdapter()).setItems(items);
            ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Requires the host activity to be a ContainerActivity.
     */
    final void hideKeyboardAndGoBack() {
        AppUtils.hideKeyboard(getActivity());
        ((ContainerActivity)getActivity()).onBackPressed();
    }

    private void setupList(ViewGroup views) {
        listView.setAdapter(new SortedMapAdapter(countries));
        listView.setOnItemClickListener(new CountryItemClickListener(this));
        listView.setOnScrollListener(new StateScrollListener(this));
    }

    /**
     * A tap with no listener set is ignored, and CountryItemClickListener clears this listener
     * after one selection.
     */
    public void setSelectionListener(final StateSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
