package fr.dorvelor.core.ui.fragment.brand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import fr.dorvelor.core.model.Article;
import fr.dorvelor.core.ui.actionbar.BrandArticleFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the hero slides. Each slide receives the full list plus the id of its own item.
 */
class BrandContentPagerAdapter extends FragmentPagerAdapter{

    private final FragmentManager fragmentManager;
    private final List items;
    private final int containerId;

    public BrandContentPagerAdapter(int containerId,FragmentManager fm, List anitems) {
        super(fm);

        fragmentManager = fm;
        items = anitems;
        this.containerId = containerId;
    }


    private final HashMap fragmentsByPosition = new HashMap();


    /**
     * Removes the fragment instead of detaching it, so slides scrolled away are destroyed rather
     * than kept by the manager. A fragment with no manager is left alone.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        final Fragment fragToRemove = (Fragment)object;

        final FragmentManager mgr = fragToRemove.getFragmentManager();
        if(mgr != null){
            final FragmentTransaction transaction = mgr.beginTransaction();
            transaction.remove(fragToRemove);
            transaction.commit();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int index) {
        // Wraps positions into the list: 3 items and index 4 give item 1.
        final int position = index % getCount();
        BrandArticleFragment fragment = new BrandArticleFragment();
        Bundle args = new Bundle();
        // Uses the same keys BrandArticlesFragment reads: the list, plus the id that
        // findPositionById looks up.
        args.putSerializable("ARTICLES_MARQUE", (Serializable) items);
        args.putString("CONTENT_ID", ((Article)items.get(position)).c());
        fragment.setArguments(args);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

}
