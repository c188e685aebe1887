/*
 * At the end of an animation, calls cleanView(true) on the owner if removeOnEnd is set, then
 * removes the given fragment through the owner's child fragment manager. Start and repeat events
 * are ignored.
 */
package fr.dorvelor.core.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;

class RemoveFragmentOnAnimationEndListener implements Animation.AnimationListener {
	
	final ResaWebViewFragment owner;
	final boolean removeOnEnd;
	final Fragment fragment;
	
	RemoveFragmentOnAnimationEndListener( final ResaWebViewFragment owner,
									 	  final boolean removeOnEnd,
									 	  final Fragment fragment )
	{
		this.owner = owner;
		this.removeOnEnd = removeOnEnd;
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		if ( removeOnEnd )
		{
			// cleanView runs before the removal transaction is even created, so it runs while the
			// fragment is still attached.
			owner.cleanView(true);
		}
		
		owner.getChildFragmentManager().beginTransaction().remove(fragment).commit();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {}

}
