/*
 * Decreases the child count on each click by delegating to the search fragment's
 * decrementChildren.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class SearchFragmentClickListener3 implements View.OnClickListener {
	
	final SearchFragment fragmentSF3;

	@Override
	public void onClick(View view) {
		fragmentSF3.decrementChildren();
	}

	SearchFragmentClickListener3(SearchFragment fragment) {
      this.fragmentSF3 = fragment;
   }

}
