/*
 * Hides a view and removes it from its parent when its animation ends. The view must still be
 * attached to a RelativeLayout parent at that point.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class RemoveViewAnimationListener implements Animation.AnimationListener {
	
	final ResaWebViewFragment owner;
	final View view;
	
	RemoveViewAnimationListener( final ResaWebViewFragment owner, final View view )
	{
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		view.setVisibility(View.GONE);
		( (RelativeLayout) view.getParent() ).removeView(view);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {}

}
