/*
 * A side-menu layout, not a Fragment. On construction it inflates a list with a quick-search field
 * as its header, sets a menu adapter and wires item clicks. Submitting a search builds a
 * ResaWebViewFragment for the typed text, shows it in the ContainerActivity and switches the
 * sliding menu back to the content. The pending flag is reset whenever visibility changes.
 */
package fr.dorvelor.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;

public class MenuFragment extends LinearLayout {
    /**
     * Package-visible flag: false at construction and cleared on every visibility change.
     */
    boolean pending;

    public MenuFragment(Context context) {
        super(context);
        this.pending = false;
        setupViews(context);
    }

    public MenuFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pending = false;
        setupViews(context);
    }

    public MenuFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pending = false;
        setupViews(context);
    }

    /**
     * All three constructors end here, so every way of creating the view gets the same list setup.
     */
    private void setupViews(Context context) {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.fragment_menu, this, true);
        ListView lv = (ListView) rootView.findViewById(ResourceIds.menu_listView);
        ViewGroup dummy = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.view_menu_search, lv, false);
        EditText et = (EditText) dummy.findViewById(ResourceIds.express_search);
        et.setOnEditorActionListener(new MenuSearchListener(this));
        et.setOnFocusChangeListener(new MenuFocusListener(this));
        // The header is added before setAdapter, which older ListView releases require.
        lv.addHeaderView(dummy);
        lv.setAdapter(new MenuAdapter(context));
        lv.setOnItemClickListener(new MenuItemClickListener(this));
    }

    /**
     * addHeaderView wraps the adapter in a HeaderViewListAdapter, so the menu adapter is unwrapped
     * before it is notified. Any failure in the lookup or the casts is ignored.
     */
    public void refreshAdapter() {
        try {
            ListView lv = (ListView) findViewById(ResourceIds.menu_listView);
            if (lv != null) {
                ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The view's context must be a ContainerActivity, since both the fragment display and the
     * sliding menu come from it.
     */
    protected void launchSearch(String seachedItem) {
        XitiTracker.trackPage("quicksearch", "menu", "hotelsearch", "click");
        ResaWebViewFragment f = new ResaWebViewFragment();
        Bundle b = new Bundle();
        SearchItem search = new SearchItem();
        search.setQuery(seachedItem);
        b.putSerializable("SEARCH_ITEM", search);
        // The query is stored both in the search item and in the city search URL built by
        // AppConfig.
        b.putString("URL", AppConfig.getCitySearchUrl(getContext().getApplicationContext(), seachedItem));
        b.putBoolean("LAUNCH_FROM_EXPRESS", true);
        f.setArguments(b);
        ((ContainerActivity) getContext()).showFragment(f, true);
        ((ContainerActivity) getContext()).getSlidingMenu().showContent();
    }

    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.pending = false;
    }
}
