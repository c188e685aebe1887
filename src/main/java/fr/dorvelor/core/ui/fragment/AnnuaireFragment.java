/*
 * Shows a filterable list of cities from which to pick a search destination. The list comes from
 * the "ANNUAIRE" argument when present; otherwise ContentHelper.loadAbout is given a
 * ListLoadCallback holding this fragment and the root view. The adapter stays null until
 * showDestinations runs, so typing is ignored before then. Each change to the filter rebuilds the
 * rows from the full list by city prefix. A click sends the chosen text, and for a city its
 * option, to every search form, then goes back.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.model.Destination;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Directory of the cities (ContentHelper.loadAbout, or the list the search form already holds under
 * "ANNUAIRE"), with the recent searches on top and a filter field. A city, a recent search or the
 * typed text becomes the destination of every search form; a city also gives its geo zone.
 */
public class AnnuaireFragment extends DialogBaseFragment implements TextWatcher, AdapterView.OnItemClickListener {
    /**
     * Full, unfiltered list of Destination objects; each filter pass starts again from it.
     */
    ArrayList destinations;
    private DestinationAdapter adapter;
    private EditText filterField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootGroup = (ViewGroup) inflater.inflate(LayoutIds.fragment_destination_selection, container, false);
        // The shared layout's location button is not offered on this screen.
        rootGroup.findViewById(ResourceIds.geoloc_btn).setVisibility(View.GONE);
        filterField = (EditText) rootGroup.findViewById(ResourceIds.destiField);
        filterField.addTextChangedListener(this);
        // The value is tested for null before the cast, so a missing list takes the load path
        // instead.
        if (getArguments() != null && getArguments().getSerializable("ANNUAIRE") != null) {
            destinations = (ArrayList) getArguments().getSerializable("ANNUAIRE");
            showDestinations(rootGroup);
        } else {
            ContentHelper.loadAbout(getActivity(), new ListLoadCallback(this, rootGroup), false);
        }
        return rootGroup;
    }

    void showDestinations(ViewGroup rootGroup) {
        // The five most recent searches, as the auto-complete screen shows them.
        final List history = (List) AnalyticsHelper.loadList("DESTI_HISTO_RECHERCHE");
        // subList keeps at most five entries: a history of 8 shows 5, and an empty one shows none
        // without throwing. A null history passes null to the adapter.
        adapter = new DestinationAdapter(destinations, history == null ? null : history.subList(0, Math.min(5, history.size())));
        final ListView list = (ListView) rootGroup.findViewById(ResourceIds.listView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(new ScrollStateListener(this));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Text typed before the list exists is not applied; filtering resumes on the next change.
        if (adapter == null) {
            return;
        }
        // The trimmed, lowercased text is used only for matching, and the raw text goes to the
        // adapter. Typed " Ly" matches a city named "Lyon".
        final String text = s.toString().trim().toLowerCase();
        // Empty or blank text restores the full list.
        if (text.length() == 0) {
            adapter.setItems(destinations);
        } else {
            final ArrayList matches = new ArrayList();
            for (Object item : destinations) {
                final String city = ((Destination) item).getCityName();
                // A city with a null name never matches.
                if (city != null && city.toLowerCase().startsWith(text)) {
                    matches.add(item);
                }
            }
            adapter.setItemsWithFilter(matches, s.toString());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Row ids are DestinationAdapter's: 0 city, 1 title, 2 typed text, 3 recent search.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String destination = null;
        Destination option = null;
        // Id 1, a title row, leaves the destination null, so the click does nothing.
        if (id == 0) {
            option = (Destination) view.getTag();
            destination = option.getCityName();
        } else if (id == 2) {
            destination = filterField.getText().toString();
        } else if (id == 3) {
            destination = ((SearchItem) view.getTag()).getDestination();
        }
        // Option stays null for typed text and recent searches, and each form receives that null.
        // Null entries from collectSearchFragments are skipped.
        if (destination != null) {
            for (Object form : SearchFragment.collectSearchFragments((ContainerActivity) getActivity())) {
                if (form != null) {
                    ((SearchFragment) form).setDestination(destination);
                    ((SearchFragment) form).setOption(option);
                }
            }
            // The keyboard is hidden before going back, while the activity is still at hand.
            AppUtils.hideKeyboard(getActivity());
            ((ContainerActivity) getActivity()).onBackPressed();
        }
    }
}
