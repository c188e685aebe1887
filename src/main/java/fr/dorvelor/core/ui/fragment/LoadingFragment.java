/*
 * Base fragment that places a subclass's content view beneath a loading layer inflated from
 * view_loadlayer. Once the view exists, showLoading and hideLoading toggle that layer. Before
 * onCreateView they only record the choice in showByDefault, which onCreateView then applies.
 * Subclasses supply their content through createContentView.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;

public abstract class LoadingFragment extends DialogBaseFragment {
	private View loadingLayer;

	public abstract View createContentView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle);

	/**
	 * Pending visibility of the loading layer while no view exists; true makes the spinner show on
	 * first display.
	 */
	protected boolean showByDefault = true;

	public LoadingFragment() {
	}

	public void showLoading() {
		if (loadingLayer != null) {
			loadingLayer.setVisibility(View.VISIBLE);
		} else {
			showByDefault = true;
		}
	}

	public void hideLoading() {
		if (loadingLayer != null) {
			loadingLayer.setVisibility(View.GONE);
		} else {
			showByDefault = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
		View contentView = createContentView(inflater, viewgroup, bundle);
		ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.view_loadlayer, viewgroup, false);
		loadingLayer = rootView.findViewById(ResourceIds.progressLayer);
		// Inserted at index 0 so the content draws below the progress layer, which is drawn later.
		rootView.addView(contentView, 0);
		// Applies the choice made before the view existed; loadingLayer is set by now, so these
		// calls change visibility instead of the flag.
		if (showByDefault) {
			showLoading();
		} else {
			hideLoading();
		}
		return rootView;
	}
}
