/*
 * Reacts to article pager selections in BrandArticlesFragment: reports a page view with the
 * article name, sets the activity's orientation, image list and fullscreen state for the new
 * article, and moves analytics tracking to it. It reads the fragment's articles list and clears
 * its firstLoad flag, which starts true, so the first selection leaves tracking alone.
 */
package fr.dorvelor.core.ui.fragment.brand;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.model.Article;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;
import java.util.HashMap;

class BrandPageListener implements ViewPager.OnPageChangeListener {

    final BrandArticlesFragment fragment;

    BrandPageListener (BrandArticlesFragment aFragment) {
        this.fragment = aFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Empty
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Empty
    }

    @Override
    public void onPageSelected(int position) {

        // The wrapping pager reports positions beyond the list; 7 with 3 articles selects article
        // 1.
        final Article article = (Article) fragment.articles.get(position % fragment.articles.size());
        
        final HashMap params = new HashMap();
        // f1 carries the article name into the page-view report.
        params.put("f1", article.getNameContent());
        XitiTracker.trackPage("brandarticle", "brand", "brandarticle", null,true,params,false);
        // With no images in getImageUrls(), the screen is held in portrait and the activity's image list is
        // cleared.
        if((article.getImageUrls() == null) || article.getImageUrls().isEmpty()) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((ContainerActivity)fragment.getActivity()).setImageUrls((ArrayList) null);
        } else {
            // UNSPECIFIED leaves the orientation to the system while the article has images.
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // Same order as ArticlePagerAdapter (getImageUrl() first, then getImageUrls()), so indexes passed to
            // setIndex line up with this list.
            ArrayList urls = new ArrayList(article.getImageUrls());
            urls.add(0, article.getImageUrl());
            ((ContainerActivity)fragment.getActivity()).setImageUrls(urls);
        }
        
        // A non-empty getUrl() switches the activity to fullscreen.
        if(AppUtils.isNullOrEmpty(article.getUrl())){
            ((ContainerActivity)fragment.getActivity()).setFullscreen(false);
        }else{
         ((ContainerActivity)fragment.getActivity()).setFullscreen(true);   
        }
        
        // Skipped on the first selection; from then on the previous tracking session is ended
        // before the new article's one starts.
        if(!fragment.firstLoad)
        {
            CapptainTracker.endActivity2(fragment.getActivity());
            fragment.trackArticleView(article);
        }
        fragment.firstLoad =false;
        
    }

}
