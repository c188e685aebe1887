/*
 * Watches the booking list's scroll and swaps the floating scroll-down button for the footer
 * search title once the list is near its end and the title is fully on screen. It returns early
 * while either view is still missing.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.AbsListView;

class BookingsScrollListener implements AbsListView.OnScrollListener {

    /**
     * location is allocated once and reused by every onScroll call to receive screen coordinates.
     */
    int bottomY;
    int location[];
    final BookingsFragment fragment;


    BookingsScrollListener(BookingsFragment fragment) {

        this.fragment = fragment;

        location = new int[2];
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }


    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        //S'assurer que le titre est deja visible
        if (fragment.searchTitleView == null || fragment.scrollDownButton == null)
            return;

        // Near bottom means the last visible row is at most one short of the end. For example,
        // first 5 plus 4 visible gives 9, and with 10 items 9 >= 9 is true.
        boolean isBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1 ? true : false;

        fragment.searchTitleView.getLocationOnScreen(location);
        // bottomY is the title's bottom edge in screen pixels. It must not exceed screenHeight for
        // the title to count as fully visible.
        bottomY = location[1] + fragment.searchTitleView.getHeight();

        if (isBottom && bottomY <= fragment.screenHeight)
            //if near bottom and search title is fully visible
        {
            fragment.scrollDownButton.setVisibility(View.GONE);
            fragment.searchTitleView.setVisibility(View.VISIBLE);


        }
        else
        {
            fragment.scrollDownButton.setVisibility(View.VISIBLE);
            fragment.searchTitleView.setVisibility(View.INVISIBLE);

        }
    }


}
