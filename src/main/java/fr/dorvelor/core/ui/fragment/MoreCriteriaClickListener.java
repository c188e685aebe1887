/*
 * Toggles the extra search criteria panel. When collapsed it logs a tracking page (advanced or
 * refine search, depending on useE5BDestination), shows the criteria and rotates the arrow down;
 * when expanded it removes the panel and rotates the arrow up.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class MoreCriteriaClickListener implements View.OnClickListener {
	
	final SearchFragment fragmentSF;

	@Override
	public void onClick(View view) {
		if(!fragmentSF.criteriaExpanded) {
			if(!fragmentSF.useE5BDestination) {
				XitiTracker.trackPage("morecriteria", "hotelsearch", "advancedsearch", "click");
			} else {
				XitiTracker.trackPage("morecriteria", "hotelsearch", "refinesearch", "click");
			}
			fragmentSF.showCriteria();
			fragmentSF.rotateArrowDown();
		} else {
			fragmentSF.removeCriteriaView();
			fragmentSF.rotateArrowUp();

         }
	   }

	MoreCriteriaClickListener(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }

}
