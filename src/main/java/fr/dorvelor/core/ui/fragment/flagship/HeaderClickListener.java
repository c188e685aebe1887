/*
 * Toggles a page's description panel on header clicks, choosing collapse or expand from the
 * fragment's expanded flag and animating the arrow to match.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class HeaderClickListener implements View.OnClickListener
{

	final FlagshipFragment fragment;
	final ViewGroup panel;
	
	HeaderClickListener(FlagshipFragment fragment, ViewGroup panel)
	{
		this.fragment = fragment;
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		XitiTracker.trackPage("hotelhistory", "brand", "flagship", "click");
		if(fragment.expanded)
		{
			fragment.collapseContent();
			fragment.collapseArrow();
		}
		else
		{
			// Re-adds the content view if it is no longer a child of the panel, so the expand
			// animation has a view to run on.
			if(panel.findViewById(ResourceIds.content_panel) == null)
			{
				panel.addView(fragment.contentView);
			}
			fragment.expandContent();
			fragment.expandArrow();
		}
	}

}
