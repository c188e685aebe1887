/*
 * Builds the rows of the app menu from int triples of drawable id, label id and section id, where
 * section 0 marks a title row. Ten fixed rows come first, then optional favorites and map rows
 * that depend on session state, then one of four tail menus chosen at construction. getRowData
 * maps a list position across these parts, getCount sizes the list and moves the third title row
 * to match, and each row view carries its section id as its tag for the click listener.
 * notifyDataSetChanged refreshes the cached session flags before the list redraws.
 */
package fr.dorvelor.core.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.UserDataCache;

public class MenuAdapter extends BaseAdapter {

	private static int defaultSectionId = 1;

	// Each row: drawable id, label id, section id (0 for title rows)
	private final int[][] menuItems = { { DrawableIds.icon_menu_accueil, ResourceIds2.menu_accueil_label, 1 }, { DrawableIds.icon_menu_reserver, ResourceIds2.menu_reserver_label, 2 },
			{ 0, ResourceIds2.menu_section_second_label, 0 }, { DrawableIds.icon_menu_univers, ResourceIds2.menu_univers_label, 3 },
			{ DrawableIds.icon_menu_selection, ResourceIds2.menu_selection_label, 4 }, { DrawableIds.icon_menu_offres, ResourceIds2.menu_offresSeciales_label, 5 },
			{ DrawableIds.icon_menu_actus, ResourceIds2.menu_actus_label, 6 }, { 0, ResourceIds2.menu_section_third_label, 0 },
			{ DrawableIds.icon_menu_compte, ResourceIds2.menu_connect_label, 7 }, { DrawableIds.icon_menu_reservation, ResourceIds2.menu_reservation_label, 8 }, };

	/**
	 * Optional rows: favorites appears when hasAccount is true, map when hasLoyalty is true, both
	 * between menuItems and activeMenu.
	 */
	private final int[] favoritesItem = { DrawableIds.icon_menu_favorites, ResourceIds2.menu_favoris_label, 9 };
	private final int[] mapItem = { DrawableIds.icon_menu_carte, ResourceIds2.menu_carte_label, 10 };
	/**
	 * Tail menu chosen once in the constructor; its second entry is the account title row.
	 */
	private int[][] activeMenu = null;

	private final int[][] guestMenu = { { DrawableIds.icon_menu_settings, ResourceIds2.setting_navBar_label, 15 }, { 0, ResourceIds2.menu_compte_nom_label, 0 },
			{ DrawableIds.icon_menu_contact, ResourceIds2.menu_contact_label, 11 }, { DrawableIds.icon_menu_infos, ResourceIds2.menu_infos_label, 12 },
			{ 0, ResourceIds2.menu_param, 14 } };

	private final int[][] memberMenu = { { DrawableIds.icon_menu_settings, ResourceIds2.setting_navBar_label, 15 }, { 0, ResourceIds2.menu_compte_nom_label, 0 },
			{ DrawableIds.icon_menu_contact, ResourceIds2.menu_contact_label, 11 }, { DrawableIds.icon_menu_infos, ResourceIds2.menu_infos_label, 12 },
			{ DrawableIds.icon_menu_partager, ResourceIds2.menu_partager_label, 13 }, { 0, ResourceIds2.menu_param, 14 } };

	private final int[][] guestMenuNoShare = { { DrawableIds.icon_menu_settings, ResourceIds2.setting_navBar_label, 15 }, { 0, ResourceIds2.menu_compte_nom_label, 0 },
			{ DrawableIds.icon_menu_contact, ResourceIds2.menu_contact_label, 11 }, { DrawableIds.icon_menu_infos, ResourceIds2.menu_infos_label, 12 } };

	private final int[][] guestMenuWithShare = { { DrawableIds.icon_menu_settings, ResourceIds2.setting_navBar_label, 15 }, { 0, ResourceIds2.menu_compte_nom_label, 0 },
			{ DrawableIds.icon_menu_contact, ResourceIds2.menu_contact_label, 11 }, { DrawableIds.icon_menu_infos, ResourceIds2.menu_infos_label, 12 },
			{ DrawableIds.icon_menu_partager, ResourceIds2.menu_partager_label, 13 } };

	/**
	 * List positions of the title rows; the last entry is rewritten by getCount because optional
	 * rows shift the tail menu down.
	 */
	private final int[] titleRowIndexes = { 2, 7, 11 };

	/**
	 * Cached at construction and in notifyDataSetChanged; getRowData reads these, while getCount
	 * re-reads the session on each call.
	 */
	private boolean hasAccount;
	private boolean hasLoyalty;

	public MenuAdapter(Context context) {
		// A non-production build gets the longer tail ending in the param row, and the share row
		// is added only when sharing is enabled, giving four combinations.
		boolean isDebug = !AppConfig.isBuildProd(context);
		boolean hasShare = AppConfig.isShareEnabled(context);

		if (isDebug) {
			if (hasShare) {
				activeMenu = memberMenu;
			} else {
				activeMenu = guestMenu;
			}
		} else {
			if (hasShare) {
				activeMenu = guestMenuWithShare;
			} else {
				activeMenu = guestMenuNoShare;
			}
		}
		hasAccount = computeHasAccount();
		hasLoyalty = computeHasLoyalty();
	}

	private boolean computeHasAccount() {
		// Requires a logged-in session, a cached profile and a non-null favorite hotels list.
		boolean accountOk = SessionManager.getInstance().isLoggedIn() && UserDataCache.getProfile() != null && UserDataCache.getProfile().getFavoriteHotels() != null;
		return accountOk;
	}

	// The favorites and map rows are inserted between the fixed items and the active menu when available
	private int[] getRowData(int position) {
		// With 10 fixed rows: at position 10 both flags give favorites, loyalty alone gives map,
		// and no flags give activeMenu[0].
		if (position < menuItems.length) {
			return menuItems[position];
		}
		if (position == menuItems.length) {
			if (hasAccount) {
				return favoritesItem;
			}
			if (hasLoyalty) {
				return mapItem;
			}
			return activeMenu[position - menuItems.length];
		}
		// Position 11 is map only when both optional rows exist; with one optional row it is
		// activeMenu[0], and with none it is activeMenu[1].
		if (position == menuItems.length + 1) {
			if (hasAccount && hasLoyalty) {
				return mapItem;
			}
			return activeMenu[position - menuItems.length - (hasAccount || hasLoyalty ? 1 : 0)];
		}
		// Beyond that, subtract one per optional row present; with both flags, position 12 maps to
		// activeMenu[0].
		return activeMenu[position - menuItems.length - (hasAccount ? 1 : 0) - (hasLoyalty ? 1 : 0)];
	}

	private boolean computeHasLoyalty() {
		return SessionManager.getInstance().isLoggedIn() && UserDataCache.hasAnyCard();
	}

	/**
	 * Linear scan of the three title positions; correct only after getCount has set the last entry
	 * for the current session state.
	 */
	private boolean isTitleRow(int position) {
		boolean isTitle = false;
		for (int i = 0; i < titleRowIndexes.length; i++) {
			if (position == titleRowIndexes[i]) {
				isTitle = true;
				break;
			}
		}

		return isTitle;
	}

	@Override
	public int getCount() {
		int size = menuItems.length + activeMenu.length;
		// Each true flag adds one row between the fixed rows and the tail menu.
		if (computeHasAccount()) {
			size++;
		}
		if (computeHasLoyalty()) {
			size++;
		}

		// The last title row moves down with each optional row
		if (size == menuItems.length + activeMenu.length + 1) {
			titleRowIndexes[2] = 12;
		} else if (size == menuItems.length + activeMenu.length + 2) {
			titleRowIndexes[2] = 13;
		} else if (size == menuItems.length + activeMenu.length) {
			titleRowIndexes[2] = 11;
		}

		return size;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		if (isTitleRow(position)) {
			type = 0;
		} else {
			type = 1;
		}

		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// Title rows and item rows use different layouts; a new view is inflated on each call.
		if (isTitleRow(position)) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(LayoutIds.view_menu_title_item, parent, false);

			TextView textView = (TextView) view.findViewById(ResourceIds.content_panel);
			textView.setText(getRowData(position)[1]);
		} else {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(LayoutIds.view_menu_item, parent, false);

			TextView textView = (TextView) view.findViewById(ResourceIds.content_panel);
			// Icon placed on the left of the text; title rows skip this and carry drawable id 0.
			textView.setCompoundDrawablesWithIntrinsicBounds(getRowData(position)[0], 0, 0, 0);

			// Profile row shows the user's name when logged in
			if (getRowData(position)[2] == 7) {
				if (SessionManager.getInstance().isLoggedIn() && UserDataCache.getProfile() != null) {
					textView.setText(UserDataCache.getProfile().getFirstName() + " " + UserDataCache.getProfile().getLastName());
				} else {
					textView.setText(ResourceIds2.menu_connect_label);
				}
			} else {
				textView.setText(getRowData(position)[1]);
			}
		}

		// The section id becomes the tag that MenuItemClickListener forwards; title rows carry 0.
		view.setTag(getRowData(position)[2]);

		return view;
	}

	@Override
	public int getViewTypeCount() {
		int count = 2;
		return count;
	}

	@Override
	public void notifyDataSetChanged() {
		// Flags are refreshed before super so the views rebuilt after the notification read the
		// new session state.
		hasAccount = computeHasAccount();
		hasLoyalty = computeHasLoyalty();
		super.notifyDataSetChanged();
	}

}
