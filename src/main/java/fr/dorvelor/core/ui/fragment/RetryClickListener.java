/*
 * Retry handler that reopens the search fragment with the owner's current search item.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final ResaWebViewFragment owner;
	
	RetryClickListener( final ResaWebViewFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.openSearchFragment(this.owner.searchItem);
	}
	
}
