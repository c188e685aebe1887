/*
 * Shows one pager page for a single Hotel3: its title, an HTML description in a scrollable text
 * panel, a background image and a button that opens the hotel page. onCreateView reads the hotel
 * from the "FLAG_HOTEL" argument, and bindView wires up the views and click listeners. Header
 * clicks toggle the description: expandContent and expandArrow open it, collapseContent and
 * collapseArrow close it, and the expanded flag, which HeaderClickListener reads, records which
 * state was last requested. The background bitmap comes from the list fragment when this page's
 * hotel is the current one; otherwise it is loaded after a short delay.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.ListenerFragment;
import fr.dorvelor.core.ui.widget.AsyncImageView;

public class FlagshipFragment extends ListenerFragment{

	private View arrowView;
	TextView contentView;
	/**
	 * expandContent sets this and collapseContent clears it when the animation starts, not when it
	 * ends.
	 */
	boolean expanded=false;
	
	/**
	 * Only assigned through setListFragment; PanelClickListener checks it for null before using
	 * it.
	 */
	FlagshipListFragment listFragment;
	
	final void expandContent() {
		// Slides the panel down from 1.2 of its own height above its place into its place, with no
		// horizontal movement.
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_SELF, -1.2f, Animation.RELATIVE_TO_SELF,0f); // new TranslateAnimation(xFrom,xTo, yFrom,yTo)
        a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
        });
        a.setDuration(800); // animation duration
        contentView .startAnimation(a);
		expanded=true;
	}

	private void bindView(ViewGroup panel,Hotel3 hotel) {
		contentView = (TextView)panel.findViewById(ResourceIds.content_panel);
		contentView.setMovementMethod(new ScrollingMovementMethod());
		arrowView = panel.findViewById(ResourceIds.nav_arrow);
		TextView titetext = (TextView)panel.findViewById(ResourceIds.flagship_title);
		titetext.setText( hotel.getTitle() );
		// Without a description the arrow is hidden and the header gets no click listener, so the
		// panel can never be expanded.
		if(!AppUtils.isNullOrEmpty(hotel.getDescription()))
		{
			contentView.setText( Html.fromHtml(hotel.getDescription()) );
			panel.findViewById(ResourceIds.flagship_header).setOnClickListener( new HeaderClickListener(this,panel) );
		}
		else
		{
			arrowView.setVisibility( View.GONE );
		}
		// Assumes the activity's current fragment is a FlagshipListFragment; any other type throws
		// ClassCastException here.
		FlagshipListFragment flsFragment = (FlagshipListFragment)((ContainerActivity)getActivity()).getCurrentFragment();
		final Bitmap bitmap = flsFragment.fadeInNav();
		// The cached bitmap is reused only for the hotel whose code matches the shared
		// currentHotelCode. For example, if the current code is X, the page for X reuses the
		// bitmap and every other page loads its own image.
		if( bitmap != null && hotel.getCode().equals(FlagshipListFragment.currentHotelCode) )
		{
			AsyncImageView img_back = (AsyncImageView)panel.findViewById(ResourceIds.back);
			img_back.setImgBitmap( bitmap );
		}
		else
		{
			// The no-argument Handler binds to this thread's looper, so HotelImageTask runs on the
			// UI thread 200 ms later.
			Handler handler2 = new Handler();
			handler2.postDelayed( new HotelImageTask(this,hotel,panel), 200);
		}
		panel.setOnClickListener( new PanelClickListener(this,panel) );
		panel.findViewById(ResourceIds.search_btn).setOnClickListener( new HotelPageClickListener(this,hotel) );
		panel.invalidate();
	}

	final void collapseContent() {
		// Reverses expandContent by sliding the panel up by 1.2 of its height.
		// PanelAnimationListener then hides the view, because without fill-after it would snap
		// back into place.
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,-1.2f); // new TranslateAnimation(xFrom,xTo, yFrom,yTo)
        a.setAnimationListener( new PanelAnimationListener(this) );
        a.setDuration(800); // animation duration
        contentView.startAnimation(a);
		expanded=false;
	}

	final void expandArrow() {
		
		RotateAnimation a =
			new RotateAnimation(0.0f, 180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(400);
		// Fill-after keeps the arrow turned 180 degrees after the 400 ms rotation instead of
		// letting it snap back.
		a.setFillAfter(true);

		arrowView.startAnimation(a);
	}

	final void collapseArrow() {
		RotateAnimation a =
			new RotateAnimation(180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(400);
		a.setFillAfter(true);

		arrowView.startAnimation(a);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		ViewGroup container2=(ViewGroup) inflater.inflate(LayoutIds.fragment_flagship_item, container,false);
		// Requires the "FLAG_HOTEL" argument that FlagshipPagerAdapter.getItem sets.
		bindView(container2,(Hotel3) getArguments().getSerializable("FLAG_HOTEL"));
		return container2;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public void setListFragment(FlagshipListFragment listFragment) {
		this.listFragment=listFragment;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("dummy", true);
	}
}
