/*
 * Relays page selections from an article's image pager to the hosting ContainerActivity as an
 * image index; scroll events are ignored.
 */
package fr.dorvelor.core.ui.fragment.brand;

import android.support.v4.view.ViewPager;

import fr.dorvelor.core.ui.activity.ContainerActivity;

class ArticlePageListener implements ViewPager.OnPageChangeListener {

    final BrandArticleFragment fragment;
    final ArticlePagerAdapter adapter;

    ArticlePageListener (BrandArticleFragment aFragment, ArticlePagerAdapter anAdapter) {
        this.fragment = aFragment;
        this.adapter = anAdapter;
    }

    /**
     * The position is reduced modulo the adapter count so wrapped positions land in range:
     * position 6 with 4 images sets index 2.
     */
    @Override
    public void onPageSelected(int position) {
        ((ContainerActivity)fragment.getActivity()).setIndex(position % adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Empty
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Empty
    }
}
