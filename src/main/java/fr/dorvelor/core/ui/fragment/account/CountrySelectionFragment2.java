/*
 * Full-screen country picker that takes a country list from the COUNTRIES argument or fetches one
 * through SessionManager, shows it with CountryAdapter, and narrows it as the user types in the
 * search field. CountriesLoadCallback fills countries and calls loadCountries again,
 * CountrySearchWatcher drives filterCountries, and CountryItemClickListener2 delivers the pick and
 * then calls dismiss. Filtering works on a copy, so the full countries list is never changed by a
 * search.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class CountrySelectionFragment2 extends DialogBaseFragment {

	/**
	 * The full list, null until it is passed in the arguments or fetched;
	 * CountryItemClickListener2 looks up picks here.
	 */
	ArrayList countries;

    private ViewGroup rootView;
	
	String searchText;
	
	EditText searchField;
	
	CountryPickListener pickListener;
	
	private ListView listView;

	/**
	 * Closes the picker by hiding the keyboard and then sending a back press to the host
	 * ContainerActivity.
	 */
	final void dismiss() {
		AppUtils.hideKeyboard(getActivity());
		ContainerActivity containerActivity = (ContainerActivity) getActivity();
		containerActivity.onBackPressed();
	}

	/**
	 * Must run before loadCountries, which uses listView.
	 */
	private void setupViews(ViewGroup root) {
        rootView = root;
		searchField = (EditText) root.findViewById(R.id.destiField);
		searchField.setHint(R.string.createAccount_country_search_placeholder);
		searchField.addTextChangedListener(new CountrySearchWatcher(this));
		listView = (ListView) root.findViewById(R.id.listView);
	}

	/**
	 * Keeps countries whose lowercased name contains the lowercased text, so "fra" and "Fra" both
	 * match "France".
	 */
	void filterCountries(String text) {

		// Until the countries are loaded there is no adapter, so text typed before then is
		// ignored.
		if (listView.getAdapter() != null) {
			ArrayList itemsCl = countries != null ? new ArrayList(countries) : new ArrayList();

			ArrayList toRemove = new ArrayList();
			for (Iterator iterator = itemsCl.iterator(); iterator.hasNext();) {
				Country country = (Country) iterator.next();
				if (!country.name.toLowerCase().contains(text.toLowerCase())) {
					toRemove.add(country);
				}

			}

			// For example, with France, Finland and Spain and the text "f", Spain is removed and
			// two rows remain.
			itemsCl.removeAll(toRemove);
			// Empty text shows the whole copy in normal mode; otherwise the typed text is kept for
			// the no-match row.
			if (text.length() > 0) {
				((CountryAdapter) listView.getAdapter()).setFilteredItems(itemsCl, text);
			} else {
				((CountryAdapter) listView.getAdapter()).setItems(itemsCl);
			}

			((CountryAdapter) listView.getAdapter()).notifyDataSetChanged();
		}

	}

	void loadCountries(ViewGroup root) {
		if (countries != null) {
			listView.setAdapter(new CountryAdapter(countries));
			listView.setOnItemClickListener(new CountryItemClickListener2(this));
			listView.setOnScrollListener(new CountryScrollListener(this));
		} else {
			// With no list yet, the fetch callback fills countries and calls this method again,
			// which then takes the first branch.
			SessionManager.getInstance().fetchCountryInfos(new CountriesLoadCallback(this, root));
		}
	}

	public void setPickListener(CountryPickListener pickListener) {
		this.pickListener = pickListener;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// A list passed by the caller skips the network fetch.
		if(getArguments() != null && getArguments().containsKey("COUNTRIES")) {
			countries = (ArrayList) getArguments().getSerializable("COUNTRIES");
		} 
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_country_selection, container, false);
		setupViews(root);
		loadCountries(root);
		return root;
	}
}
