/*
 * Destination picker screen made of an edit field, a geolocation button and a list fed by
 * DestinationAdapter2. Typing goes through DestinationTextWatcher, which fetches a remote list
 * through DestinationFileCallback at two characters and filters it locally beyond that.
 * updateAdapter then pushes the result, or the typed value, to the adapter. Each choice, whether
 * typed, suggested, from history or geolocated, goes to every collected SearchFragment before
 * closeSearch hides the keyboard and goes back. The helper listeners in this package read and
 * write the package-private fields directly.
 */
package fr.dorvelor.core.ui.fragment;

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
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Destination;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DestinationSearchFragment extends DialogBaseFragment {

    private ListView suggestionList;
    private List historyList;
    private ViewGroup rootGroup;
    private View geolocButton;
    EditText destiField;
    /**
     * Destinations matching the current query; updateAdapter hands the adapter a copy of it.
     */
    ArrayList filteredList;
    /**
     * Every destination parsed from the last remote file; it stays null until the first result
     * arrives.
     */
    ArrayList allSuggestions;
    /**
     * Set once a remote list loads and cleared when offline; it decides between local filtering
     * and showing the typed value.
     */
    boolean filtering = false;
    String query;
    /**
     * Static, so the flag is shared with DestinationAdapter2 and persists from one instance to the
     * next.
     */
    static boolean networkError = false;

    public DestinationSearchFragment() {
    }

    private void initViews(ViewGroup rootGroup) {
        this.rootGroup = rootGroup;
        ((ContainerActivity) getActivity()).getHeaderView().hideRightButtons();

        destiField = (EditText) rootGroup.findViewById(ResourceIds.destiField);

        filteredList = new ArrayList();
        destiField.addTextChangedListener(new DestinationTextWatcher(this));

        geolocButton = rootGroup.findViewById(ResourceIds.geoloc_btn);

        suggestionList = (ListView) rootGroup.findViewById(ResourceIds.listView);
    }

    private void setupListeners(ViewGroup rootGroup) {
        geolocButton.setOnClickListener(new GeolocClickListener(this));

        if (filteredList != null) {
            // The adapter starts on this filteredList instance and on the history loaded in
            // onCreateView, so loadHistory must run before this.
            suggestionList.setAdapter(new DestinationAdapter2(filteredList, historyList));

            suggestionList.setOnItemClickListener(new SuggestionItemClickListener(this));

            suggestionList.setOnScrollListener(new DestinationScrollListener(this));
        }

        destiField.setOnEditorActionListener(new DestinationEditorActionListener(this));
    }


    void searchRemote(String query) {
        ContentHelper.loadFlagshipById(getActivity(), new DestinationFileCallback(this, query), false, query);
    }

    void hideGeoloc() {
        // The geolocation button is removed from the root group and later put back at index 1.
        rootGroup.removeView(geolocButton);
    }

    void showGeoloc() {
        rootGroup.addView(geolocButton, 1);
    }

    final void filterLocal(String query) {
        if (allSuggestions != null && !allSuggestions.isEmpty()) {

            // Starts from a full copy and drops each destination whose name is null or does not
            // start with the query, e.g. "par" keeps "Paris" and drops "Lyon"; iterating a
            // separate list keeps removal from breaking the iterator.
            filteredList = new ArrayList(allSuggestions);

            allSuggestions = new ArrayList(filteredList);
            Destination d = null;
            Iterator i = allSuggestions.iterator();
            while (i.hasNext()) {
                d = (Destination) i.next();
                if (d.getName() == null || !d.getName().toLowerCase().startsWith(query))
                    filteredList.remove(d);
            }
        }
        // The adapter is refreshed even when there is nothing to filter.
        updateAdapter(query);
    }

    final void saveSearch(String query) {

        // Every search fragment found gets the chosen text as its destination, and then the picker
        // closes.
        ArrayList<SearchFragment> sfs = SearchFragment.collectSearchFragments((ContainerActivity) getActivity());
        for (SearchFragment sf : sfs) {
            if (sf != null) {
                sf.setDestination(query);
            }
        }
        closeSearch();
    }

    private List loadHistory() {
        historyList = new ArrayList();
        List histo = (List) AnalyticsHelper.getStoredObject("DESTI_HISTO_RECHERCHE");
        // Entries are taken in stored order, a repeated destination is skipped, and collection
        // stops at five, e.g. A, B, A, C keeps A, B, C.
        Set<String> entries = new HashSet<String>();

        if (histo != null) {
            // Keep at most five distinct previous searches
            for (Object item : histo) {
                SearchItem si = (SearchItem) item;
                if (!entries.contains(si.getDestination())) {
                    historyList.add(si);
                    entries.add(si.getDestination());
                    if (historyList.size() >= 5) {
                        break;
                    }
                }
            }
        }
        return historyList;
    }

    @Override
    protected void refreshContent() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        historyList = loadHistory();

        ViewGroup rootGroup = (ViewGroup) inflater.inflate(LayoutIds.fragment_destination_selection, container, false);

        initViews(rootGroup);

        setupListeners(rootGroup);

        return rootGroup;
    }

    final void closeSearch() {
        AppUtils.hideKeyboard(getActivity());
        ((ContainerActivity) getActivity()).onBackPressed();
    }

    final void selectSuggestion(Destination suggestion) {
        // Saving first sets "name, region" as the text and closes the picker; each search fragment
        // then receives the Destination itself as its option.
        saveSearch(suggestion.getName() + ", " + suggestion.getRegion());

        ArrayList<SearchFragment> sfs = SearchFragment.collectSearchFragments((ContainerActivity) getActivity());
        for (SearchFragment sf : sfs) {
            sf.setOption(suggestion);
        }
    }


    void updateAdapter(String query) {
        if (suggestionList.getAdapter() != null) {
            ArrayList filtered = new ArrayList();
            // Without a loaded remote list, the adapter receives an empty list.
            if (filtering) {
                filtered = new ArrayList(filteredList);
            }

            // Queries under two characters clear the error flag and only pass the field's current
            // text, e.g. an empty field brings the history back.
            if (query.length() < 2)
                networkError = false;

            // On a network error, the error message is passed as the adapter's query, so it
            // appears in the single typed-value row.
            if (networkError) {
                ((DestinationAdapter2) suggestionList.getAdapter()).setQuery(getString(ResourceIds2.accor_resa_error_networkunavailable));
            }
            else if (query.length() >= 2)
                ((DestinationAdapter2) suggestionList.getAdapter()).setData(filtered, query);

            else
                ((DestinationAdapter2) suggestionList.getAdapter()).setQuery(this.query);

            ((BaseAdapter) suggestionList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        ((ContainerActivity) getActivity()).getHeaderView().showRightButtons();
        super.onDestroyView();
    }
}
