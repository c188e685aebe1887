/*
 * Decreases the adult count on each click by delegating to the search fragment's decrementAdults.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class SearchFragmentClickListener implements View.OnClickListener {
	
	final SearchFragment fragmentSF;

	@Override
	public void onClick(View view) {
		fragmentSF.decrementAdults();
	}

	SearchFragmentClickListener(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }
	
}
