/*
 * Builds the card pager. It puts the primary card first and the extra items after it, then chooses
 * the starting page so that the user begins near the middle of the repeated range. The three
 * setters must be called before initPages runs, because initPages reads their fields.
 */
package fr.dorvelor.core.ui.activity;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.BaseEntry;
import fr.dorvelor.core.brands.CacheEntry;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.fragment.FlagshipFragment;

import java.util.ArrayList;
import java.util.List;

public class CardSliderFragment extends FlagshipFragment {
    private String selectedId = null;
    private CacheEntry card;
    private List extraItems;

    @Override
    protected void initPages() {
        List items = new ArrayList();
        if (card != null) items.add(card);
        if (extraItems != null) items.addAll(extraItems);

        CardPagerAdapter adapter = new CardPagerAdapter(getChildFragmentManager(), this, items);
        if (UserDataCache.countCards() > 1) {
            pager.setAdapter(adapter);
        } else {
            pager.setAdapter(adapter);
        }
        // With several items, a step of 50 puts the start halfway through the 100 copies. For
        // example, 3 items with no selected ID start at page 150, which is item 0 (the primary
        // card).
        int step = items.size() == 1 ? 1 : 50;
        if (!AppUtils.isNullOrEmpty(selectedId)) {
            // Every element must be a BaseEntry with a non-null number. If several entries match,
            // the last one wins; if none match, the current item is never set. With 3 items and a
            // match at index 2, the pager goes to page 152.
            for (int n = 0; n < items.size(); n++) {
                if (((BaseEntry) items.get(n)).getNumber().equals(selectedId))
                    pager.setCurrentItem(items.size() * step + n);
            }

        } else
            pager.setCurrentItem(step * items.size());
    }

    public void setCard(CacheEntry card) {
        this.card = card;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setExtraItems(List extraItems) {
        this.extraItems = extraItems;
    }

}
