/*
 * Click handler on the hub's news area: records a click page view, then asks the ContainerActivity
 * to show a new NewsHubFragment.
 */
package fr.dorvelor.core.ui.fragment.brand;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;
import fr.dorvelor.core.ui.fragment.news.NewsHubFragment;

class NewsClickListener implements View.OnClickListener {

    final BrandHubFragment fragment;

    NewsClickListener (BrandHubFragment aFragment) {
        this.fragment = aFragment;
    }

    @Override
    public void onClick(View v) {
        // The click is recorded before switching fragments.
        XitiTracker.trackPage("news", "brand", "click", null);
        ((ContainerActivity)fragment.getActivity()).showFragment(new NewsHubFragment(), true);
    }

}
