/*
 * Forwards clicks on a page's panel to the list fragment's onClick, and ignores them when the page
 * was given no list fragment.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.view.View;
import android.view.ViewGroup;

class PanelClickListener implements View.OnClickListener
{

	final FlagshipFragment fragment;
	final ViewGroup panel;
	
	PanelClickListener(FlagshipFragment fragment,ViewGroup panel)
	{
		this.fragment = fragment;
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		if(fragment.listFragment!=null)
			fragment.listFragment.onClick( panel );
	}
}
