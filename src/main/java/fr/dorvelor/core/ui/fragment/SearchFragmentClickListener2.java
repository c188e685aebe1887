/*
 * Increases the adult count on each click by delegating to the search fragment's incrementAdults.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class SearchFragmentClickListener2 implements View.OnClickListener {
	
	final SearchFragment fragmentSF2;

	@Override
	public void onClick(View view) {
		fragmentSF2.incrementAdults();
	}

	SearchFragmentClickListener2(SearchFragment fragment) {
      this.fragmentSF2 = fragment;
   }

}
