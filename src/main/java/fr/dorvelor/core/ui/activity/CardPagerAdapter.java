/*
 * Pages through a list of cards in a ViewPager and repeats the list many times, so that swiping
 * seems to wrap around. Each page is a new LoyaltyCardFragment bound to one list element and
 * reports to the hosting FlagshipFragment.
 */
package fr.dorvelor.core.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import fr.dorvelor.core.brands.CacheEntry;
import fr.dorvelor.core.brands.CardItem;
import fr.dorvelor.core.ui.actionbar.LoyaltyCardFragment;
import fr.dorvelor.core.ui.fragment.FlagshipFragment;

import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter {
    private final List items;
    private final FlagshipFragment host;

    public CardPagerAdapter(FragmentManager manager, FlagshipFragment host, List items) {
        super(manager);
        this.items = items;
        this.host = host;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int index = position % items.size();
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // With more than one item the list is repeated 100 times; for example, 3 items give 300
        // pages. Exactly one item gives a single page, and an empty list gives 0 pages.
        return items.size() != 1 ? items.size() * 100 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Maps the virtual page back to a list index; with 3 items, page 152 shows item 2. An
        // empty list would divide by zero here, but getCount returns 0 in that case.
        position %= items.size();
        LoyaltyCardFragment f = new LoyaltyCardFragment();
        f.setListener(host);
        // Elements that are CacheEntry become cards, and every other element is cast to CardItem,
        // so a list holding any third type throws ClassCastException.
        if (items.get(position) instanceof CacheEntry) {
            f.setCard((CacheEntry) items.get(position));
        } else {
            f.setAvailability((CardItem) items.get(position));
        }
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % items.size();
        return super.instantiateItem(container, position);
    }

}
