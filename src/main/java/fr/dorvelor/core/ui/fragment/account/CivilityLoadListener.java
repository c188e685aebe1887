package fr.dorvelor.core.ui.fragment.account;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dorvelor.api.client.TieringListener;
import com.a.a.a.response.CivilitiesResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.R;
import fr.dorvelor.core.brands.UserDataCache;

import java.util.ArrayList;
import java.util.Iterator;

 /**
  * Fills civilSpinner once fetchCivilities returns. It expects the editable name layout to be
  * inflated and a cached profile with a non-null getCivility.
  */
 class CivilityLoadListener implements TieringListener {
	final MyInfosFragment fragment;

	CivilityLoadListener(MyInfosFragment f) {
		fragment = f;
	}

	/**
	 * Indicates that the request has been completed successfully and used
	 * type in response
	 *
	 * @param type the response
	 */
	@Override
	public void onSuccess(CivilitiesResponse type) {
		fragment.civilities = type.getCivilities();

		// on trouve la çivilité
		Iterator iterator = type.getCivilities().keySet().iterator();

		// collecte des civilités
		fragment.civilityList = new ArrayList();
		while (iterator.hasNext()) {
			fragment.civilityList.add(type.getCivilities().get(iterator.next()));
		}

		// création des adapter
		ArrayAdapter dataAdapter = new ArrayAdapter(fragment.rootView
				.getContext(), android.R.layout.simple_spinner_item,
				fragment.civilityList);

		Spinner spinner = ((Spinner) fragment.rootView
				.findViewById(R.id.civilSpinner));
		spinner.setAdapter(dataAdapter);

		// There is no break, so on a duplicate value the last match wins. With no match the
		// spinner keeps its default position.
		for (int i = 0; i < fragment.civilityList.size(); i++) {
			if (UserDataCache.getProfile().getCivility().equals(fragment.civilityList.get(i))) {
				spinner.setSelection(i);
			}
		}
	}

	/**
	 * Indicates that the request ended in error
	 *
	 * @param type the response type
	 */
	@Override
	public void onError(ResponseType type) {
		fragment.showDialog(fragment
				.getString(R.string.createAccount_error_message));

	}
}
