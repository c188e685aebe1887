/*
 * Increases the child count on each click by delegating to the search fragment's
 * incrementChildren.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class SearchFragmentClickListener4 implements View.OnClickListener {
	
	final SearchFragment fragmentSF4;

	@Override
	public void onClick(View view) {
		fragmentSF4.incrementChildren();
	}

	SearchFragmentClickListener4(SearchFragment fragment) {
      this.fragmentSF4 = fragment;
   }

}
