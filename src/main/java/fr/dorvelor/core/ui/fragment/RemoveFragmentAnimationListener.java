/*
 * When an animation ends, this listener removes the given child fragment from the owner. If
 * removeOnEnd is true, it calls cleanView(true) on the owner first. Start and repeat events are
 * ignored.
 */
package fr.dorvelor.core.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;

class RemoveFragmentAnimationListener implements Animation.AnimationListener {
	
	final ResaWebViewFragment owner;
	final boolean removeOnEnd;
	final Fragment fragment;
	
	RemoveFragmentAnimationListener( final ResaWebViewFragment owner,
									 final boolean removeOnEnd,
									 final Fragment f )
	{
		this.owner = owner;
		this.removeOnEnd = removeOnEnd;
		this.fragment = f;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		if ( this.removeOnEnd )
			owner.cleanView(true);
		
		// commit() only schedules the removal, so the fragment is not removed at once but on a
		// later pass of the main thread.
		owner.getChildFragmentManager().beginTransaction().remove(fragment).commit();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {}

}
