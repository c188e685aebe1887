/*
 * Keeps the currency and services filter layouts disabled for the length of an animation. The dark
 * layer is also disabled if it exists. Each is disabled when the animation starts and enabled
 * again when it ends, so it ignores input while the animation runs.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.animation.Animation;

import fr.dorvelor.core.ResourceIds;

class FilterLayoutAnimationListener implements Animation.AnimationListener {
	
	final ResaWebViewFragment owner;
	
	FilterLayoutAnimationListener( final ResaWebViewFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		owner.rootView.findViewById(ResourceIds.currencyFilterlayout).setEnabled(true);
		owner.rootView.findViewById(ResourceIds.servicesFilterlayout).setEnabled(true);
		// darkLayer can be null, for example after DarkLayerAnimationListener removes it at the
		// end of a hide. The same null check is therefore done on both start and end.
		if ( owner.darkLayer != null )
		{
			owner.darkLayer.setEnabled(true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {
		owner.rootView.findViewById(ResourceIds.currencyFilterlayout).setEnabled(false);
		owner.rootView.findViewById(ResourceIds.servicesFilterlayout).setEnabled(false);
		if ( owner.darkLayer != null )
		{
			owner.darkLayer.setEnabled(false);
		}
	}

} // FilterLayoutAnimationListener
