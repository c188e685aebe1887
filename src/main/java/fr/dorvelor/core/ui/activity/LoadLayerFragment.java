/*
 * A loading screen whose content view is the view_loadlayer layout. The layout is inflated without
 * attaching it to the container because the returned view is attached by the fragment machinery.
 */
package fr.dorvelor.core.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ui.fragment.LoadingFragment;

class LoadLayerFragment extends LoadingFragment {
   final ContainerActivity activity;

   LoadLayerFragment(ContainerActivity activity) {
      this.activity = activity;
   }

   @Override
   public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(LayoutIds.view_loadlayer, container, false);
   }
}
