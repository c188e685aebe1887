/*
 * Takes a destination list result, casts it to ArrayList<Destination> without a type check, and
 * stores what Destination.fromList builds from it in the search fragment's childAges field.
 */
package fr.dorvelor.core.ui.fragment;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Destination;

import java.util.ArrayList;

class SearchResultsCallback implements ResultCallback {
	
	final SearchFragment fragmentSR;

	@Override
	public void onResult(Object destination) {
		applyResults((ArrayList<Destination>) destination);
	}
	
	public void applyResults(ArrayList<Destination> destination) {
		fragmentSR.childAges = Destination.fromList(destination);
 	}
	
	SearchResultsCallback(SearchFragment fragment) {
      this.fragmentSR = fragment;
   }
}
