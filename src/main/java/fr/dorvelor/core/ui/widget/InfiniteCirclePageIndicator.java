/*
 * CirclePageIndicator that, for a pager backed by InfinitePagerAdapter, takes its dot count from
 * the wrapped adapter instead of the wrapper. The indicator therefore shows one dot per real page.
 * The shorter constructors chain to the three-argument one with the vpiCirclePageIndicatorStyle
 * attribute.
 */
package fr.dorvelor.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

import fr.dorvelor.core.R;

public class InfiniteCirclePageIndicator extends CirclePageIndicator {
    public InfiniteCirclePageIndicator(Context context) {
        this(context, null);
    }

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getCount() {
        return mViewPager.getAdapter() instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) mViewPager.getAdapter()).adapter
                .getCount() : mViewPager.getAdapter().getCount();
    }

}
