package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import fr.dorvelor.core.ResourceIds;

/**
 * Animates the dark layer in or out; showing selects which.
 */
class DarkLayerAnimationListener implements Animation.AnimationListener {
	
	final ResaWebViewFragment owner;
	final boolean showing;
	
	DarkLayerAnimationListener( final ResaWebViewFragment owner,
								final boolean showing )
	{
		this.owner = owner;
		this.showing = showing;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// On hide the layer is detached and owner.darkLayer becomes null, so later users must
		// check for null.
		if ( !this.showing )
		{
			// remove the dark layer and hide its container
			( (ViewGroup) owner.rootView.findViewById( ResourceIds.darkLayerContainer ) ).removeView( owner.darkLayer );
			owner.darkLayer = null;
			owner.rootView.findViewById( ResourceIds.darkLayerContainer ).setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {
		// show the dark layer when the animation starts
		// when showing, a click on the layer closes the opened filters
		owner.rootView.findViewById( ResourceIds.darkLayerContainer ).setVisibility(View.VISIBLE);
		// Only a showing layer reacts to clicks; a hiding one drops its listener so a click during
		// the fade does nothing.
		if ( this.showing )
		{
			owner.darkLayer.setOnClickListener( new DarkLayerClickListener(this) );
		}
		else
		{
			owner.darkLayer.setOnClickListener(null);
		}
	}

}
