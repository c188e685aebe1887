/*
 * Fades out the tapped view and removes its click listener, so taps during the fade do nothing.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final ResaWebViewFragment owner;
	
	DismissClickListener( final ResaWebViewFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.fadeOut(v);
		// in order to avoid double-click
		v.setOnClickListener(null);
	}

}
