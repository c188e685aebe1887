/*
 * ViewPager that places an InfinitePagerAdapter's pages in the middle of an offset range so the
 * user can swipe both ways. setCurrentItem maps the requested item to half of realCount times 100,
 * plus the item modulo the adapter count; for example, with real count 4 and item 0 the offset
 * alone is 200. setAdapter jumps straight to that middle item. nextPage and previousPage step from
 * the current raw position without this mapping.
 */
package fr.dorvelor.core.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class InfiniteViewPager extends ViewPager {
    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter adapter = (InfinitePagerAdapter) getAdapter();
            return adapter.getRealCount() * 100;
        } else {
            return 0;
        }
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // nested ViewPagers handle horizontal drags themselves
        if ((v != this && v instanceof ViewPager)) {
            // Returning true reports the nested pager as able to scroll for any dx, so this pager
            // leaves the drag to it.
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    public void nextPage() {
        super.setCurrentItem(getCurrentItem() + 1);
    }

    public void previousPage() {
        // The step back stops at raw position 0 instead of going negative.
        super.setCurrentItem(Math.max(getCurrentItem() - 1, 0));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        try {
            // A failure while jumping to item 0 is ignored, so the adapter stays set.
            setCurrentItem(0);
        } catch (Exception e) {
        }
    }

    @Override
    public void setCurrentItem(int item) {
        try {
            // For a plain adapter the offset is 0, so with 5 pages item 7 becomes 2; a null or
            // empty adapter throws here and the item passes through unchanged.
            item = getOffsetAmount() / 2 + item % getAdapter().getCount();
        } catch (Exception e) {
        }
        super.setCurrentItem(item);
    }
}
