/*
 * Custom action bar that inflates one layout and switches groups of its child views between
 * visible and gone as screens call its show and hide methods. These groups are the left button,
 * title or logo, calendar title, favorite stars, OK, edit and disconnect buttons, and a "care"
 * group holding a reservation count and a profile button. The left button's behaviour lives in
 * menuMode, which MenuClickListener reads on each tap, so the mode setters change both the icon
 * and what a tap does. Several show methods hide the care group, and updateCareVisibility decides
 * from the current fragment's class whether to rebuild it through showCareActions or hide it.
 * Click listeners are attached when a control is shown and set to null when it is hidden. The
 * context must be a ContainerActivity, because the care and listener code casts it.
 */
package fr.dorvelor.core.ui.actionbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.DimenResourceIds;
import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.PreferencesFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.account.BookingsFragment;
import fr.dorvelor.core.ui.fragment.account.CreateAccountFragment;
import fr.dorvelor.core.ui.fragment.account.FavoritesFragment;
import fr.dorvelor.core.ui.fragment.account.LcahEnrolmentFragment;
import fr.dorvelor.core.ui.fragment.account.MyInfosFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelMapFragment;

import java.util.ArrayList;

public class ActionBarView extends FrameLayout {
	
	/**
	 * Target of both background setters; its color switches between actionbar_color_default and
	 * actionbar_color.
	 */
	private RelativeLayout barLayout;
	
	private ImageView menuButton;
	private TextView titleView;
	private TextView calendarTitleView;
	private View logoView;
	
	/**
	 * Read by MenuClickListener on every tap: 1 toggles the sliding menu, 2 triggers a back press,
	 * 3 goes to a home fragment. Only the mode setters below change it.
	 */
	int menuMode = 1; // 1 menu, 2 back, 3 home
	
	public ActionBarView(Context context) {
		super(context);
		// Views are inflated and cached here, so every other method can rely on the fields being
		// set.
		initViews();
	}
	
	private void initViews() {
		// Inflating with this view as root attaches the layout inside the FrameLayout, so the
		// findViewById calls below search that layout.
		inflate(getContext(), LayoutIds.actionbar, this);
		
		barLayout = (RelativeLayout) this.findViewById(ResourceIds.action_bar);
		
		menuButton = (ImageView) this.findViewById(ResourceIds.menu_btn);
		titleView = (TextView) this.findViewById(ResourceIds.actionbar_title);
		calendarTitleView = (TextView) this.findViewById(ResourceIds.calendar_title);
		logoView = this.findViewById(ResourceIds.actionbar_logo);
		// View.findViewById matches the view's own id first, so this returns menuButton itself and
		// the menu listener lands on the button.
		menuButton.findViewById(ResourceIds.menu_btn).setOnClickListener(new MenuClickListener(ActionBarView.this));
		
	}

	public void setBackgroundDefault() {
		barLayout.setBackgroundColor(getResources().getColor(ColorResourceIds.actionbar_color_default));
	}
	
	/**
	 * Rebuilds the star row on each call. A count outside 1..5 leaves it empty but still visible,
	 * e.g. count 3 adds three star images, each fh_rating_star_width wide with a
	 * fh_rating_star_margin left margin.
	 */
	public void setFavoriteStars(int count){
		ViewGroup fhactionbargroup = (ViewGroup) this.findViewById(ResourceIds.fhactionbargroup);
		// Clearing first keeps repeated calls from piling up stars.
		fhactionbargroup.removeAllViews();
		if(count>0 && count<=5){
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setImageResource(DrawableIds.navbar_favorite_ico);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(DimenResourceIds.fh_rating_star_width), LayoutParams.WRAP_CONTENT);
				params.setMargins((int)getResources().getDimension(DimenResourceIds.fh_rating_star_margin), 0, 0, 0);
				params.gravity = Gravity.CENTER;
				imageView.setLayoutParams(params);
				fhactionbargroup.addView(imageView);
			}
			
		}
		
		// The group is made visible even when no star was added, and the care group is hidden as
		// well.
		fhactionbargroup.setVisibility(View.VISIBLE);
		hideCareActions();
	}
	
	
	/**
	 * Each call replaces the disconnect listener; hideDisconnect undoes this and re-evaluates the
	 * care group.
	 */
	public void showDisconnectButton(OnClickListener listener){
		findViewById(ResourceIds.disconnectBtn).setVisibility(View.VISIBLE);
		findViewById(ResourceIds.disconnectBtn).setOnClickListener(listener);
		
		hideCareActions();
		
	}
	
	/**
	 * Calendar mode swaps the title for the calendar title and hides the menu and profile buttons,
	 * so only calendar_okBtn can act. resetCalendarMode restores the previous state.
	 */
	public void showCalendarTitle(String title, OnClickListener listener){
		this.setCalendarTitle(title);
		findViewById(ResourceIds.calendar_group).setVisibility(View.VISIBLE);
		findViewById(ResourceIds.calendar_okBtn).setOnClickListener(listener);
		menuButton.setVisibility(View.GONE);
		findViewById(ResourceIds.profileBtn).setVisibility(View.GONE);
	}
	
	/**
	 * resaByLogo picks whether the logo or the text title ends up shown after the calendar group
	 * is hidden.
	 */
	public void resetCalendarMode(boolean resaByLogo){
		findViewById(ResourceIds.calendar_group).setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.VISIBLE);
		findViewById(ResourceIds.profileBtn).setVisibility(View.VISIBLE);
		if(resaByLogo){
			showLogo();
		} else{
			showTitle();
		}
		
	}
	
	
	public void setBackgroundNormal() {
		barLayout.setBackgroundColor(getResources().getColor(
				ColorResourceIds.actionbar_color));
	}
	/**
	 * Replaces the title's layout params with the given width in pixels, or WRAP_CONTENT as
	 * resetActionBar passes, plus a 15 dp left margin.
	 */
	public void setTitleWidth(int width){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		// 15 dp converted to pixels for this screen; at density 2.0 that gives 30 px.
		int pix = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
		
		params.gravity = Gravity.LEFT;
		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(pix, 0, 0, 0);
		findViewById(ResourceIds.actionbar_title).setLayoutParams(params);
		
	}
	/**
	 * The title gets the fixed title_size width, then the OK button is shown, the care group
	 * hidden and the title shown instead of the logo.
	 */
	public void showTitleWithOk(OnClickListener listener){
		this.setTitleWidth(getResources().getDimensionPixelOffset(DimenResourceIds.title_size));
		showOkButton(listener);
		hideCareActions();
		showTitle();
	}
	
	/**
	 * Logo and title are mutually exclusive; showTitle is the inverse.
	 */
	public void showLogo(){
		titleView.setVisibility(View.GONE);
		logoView.setVisibility(View.VISIBLE);
	}
	public void showOkButton(OnClickListener listener){
		findViewById(ResourceIds.OkBtn).setVisibility(View.VISIBLE);
		findViewById(ResourceIds.OkBtn).setOnClickListener(listener);
	}
	
	public void showTitle(){
		titleView.setVisibility(View.VISIBLE);
		logoView.setVisibility(View.GONE);
	}

	/**
	 * Back to the home state: menu button with its menu behaviour, logo instead of a title.
	 */
	public void resetHeader() {
		setMenuMode();
		showLogo();
		// Reinstalls MenuClickListener, replacing any listener set through setOnBackClickListener,
		// so taps go through menuMode again.
		menuButton.setOnClickListener(new MenuClickListener(ActionBarView.this));
	}

	/**
	 * Hands the menu button's tap to the given listener until resetHeader gives it back.
	 */
	public void setOnBackClickListener(OnClickListener listener) {
		menuButton.setOnClickListener(listener);
	}

	/**
	 * Each mode setter changes the icon and menuMode together, so the picture always matches the
	 * tap behaviour.
	 */
	public void setMenuMode () {
		menuButton.setImageResource(DrawableIds.menu_btn);
		menuMode = 1;
	}
	
	public void setBackMode () {
		menuButton.setImageResource(DrawableIds.menu_btn_back);
		menuMode = 2;
	}
	
	public void setHomeMode () {
		menuButton.setImageResource(DrawableIds.icon_menu_accueil);
		menuMode = 3;
	}
	
	/**
	 * Shows the home icon but uses mode 2, so a tap performs a back press rather than opening
	 * home.
	 */
	public void setHomeBackMode () {
		menuButton.setImageResource(DrawableIds.icon_menu_accueil);
		menuMode = 2;
	}
	
	/**
	 * Re-evaluates the care group after hiding the stars, since setFavoriteStars had hidden it.
	 */
	public void hideFavorites() {
		
		findViewById(ResourceIds.fhactionbargroup).setVisibility(View.GONE);
		
		updateCareVisibility();
	}
	

	/**
	 * Show a button to edit favorites
	 */
	public void showEditFavs(){
		// The care group is hidden and the plain OK listener cleared before the edit button
		// appears, so an earlier OK action cannot fire during favorites editing.
		hideCareActions();
		findViewById(ResourceIds.OkBtn).setVisibility(View.GONE);
		findViewById(ResourceIds.OkBtn).setOnClickListener(null);
		findViewById(ResourceIds.editFavs).setVisibility(View.VISIBLE);
		findViewById(ResourceIds.editFavs).setOnClickListener(new EditFavsClickListener(ActionBarView.this));
	}
	
	/**
	 * Hide button to edit favorites
	 * 
	 */
	public void hideEditFavs(){
		
		findViewById(ResourceIds.editFavs).setVisibility(View.GONE);
		findViewById(ResourceIds.editFavs).setOnClickListener(null);
	}
	
	/**
	 * Show Ok button in edit favorite mode
	 */
	public void showOkForEdit(){
		findViewById(ResourceIds.OkBtn).setVisibility(View.VISIBLE);
		// OK now runs OkEditClickListener, which calls showEditFavs again; together with
		// EditFavsClickListener this forms the edit/OK cycle.
		findViewById(ResourceIds.OkBtn).setOnClickListener(new OkEditClickListener(ActionBarView.this));
		
	}
	
	/**
	 * Hide edit and Ok buttons of the edit favorite mode
	 */
	public void hideEditControls(){
		findViewById(ResourceIds.editFavs).setVisibility(View.GONE);
		findViewById(ResourceIds.OkBtn).setVisibility(View.GONE);
		findViewById(ResourceIds.editFavs).setOnClickListener(null);
		findViewById(ResourceIds.OkBtn).setOnClickListener(null);
		
	}
	
	public void hideDisconnect(){
		findViewById(ResourceIds.disconnectBtn).setVisibility(View.GONE);
		findViewById(ResourceIds.disconnectBtn).setOnClickListener(null);
		// showDisconnectButton hid the care group, so it is re-evaluated here.
		updateCareVisibility();
	}
	
	/**
	 * Show screen top care notification
	 *
	 */
	public void showCareActions(){
		// Rebuilds the care group: reservations are filtered by allowed countries and sorted by
		// stay, and the reservation button appears only when at least one remains and a home
		// fragment is current.
		findViewById(ResourceIds.careactionbargroup).setVisibility(View.VISIBLE);
		
		// Raw list; a null reservation cache is treated as an empty list.
		ArrayList resas = new ArrayList();
		if(UserDataCache.getReservations()!=null){
			// The cast assumes the cache returns an ArrayList.
			resas = (ArrayList) UserDataCache.getReservations();
		} 
		resas = UserDataCache.filterByAllowedCountries(getContext(), resas);
		resas = UserDataCache.sortByStay(resas);
		boolean anyDisplayed = false;
		
		// Example: 2 reservations while HomeFragment is current shows the button with "2"; the
		// same 2 on any other fragment hide it.
		if (resas.size() > 0 && (((ContainerActivity)getContext()).getCurrentFragment() instanceof HomeFragment2 || ((ContainerActivity)getContext()).getCurrentFragment() instanceof HomeFragment))  {
			findViewById(ResourceIds.resaBtn).setVisibility(View.VISIBLE);
			
			((TextView)findViewById(ResourceIds.resaNumber)).setText(""+resas.size());
			findViewById(ResourceIds.resaBtn).setOnClickListener(new BookingRemindClickListener(ActionBarView.this));
			
			anyDisplayed = true;
		}	
		else {
			findViewById(ResourceIds.resaBtn).setVisibility(View.GONE);
		}
		
		
		// The profile icon reflects the session's login state on every rebuild.
		if (SessionManager.getInstance().isLoggedIn()) {
			((ImageView)findViewById(ResourceIds.profileBtn)).setImageResource(DrawableIds.profile_pic);
		} else {
			((ImageView)findViewById(ResourceIds.profileBtn)).setImageResource(DrawableIds.profile_pic_empty);
		}
			
		// hideCareActions clears this listener again.
		findViewById(ResourceIds.profileBtn).setOnClickListener(new ProfileClickListener(ActionBarView.this));
		
		// The separator appears only when the reservation button and the logged-in state are both
		// present, e.g. logged out with reservations gives no separator.
		if (anyDisplayed && SessionManager.getInstance().isLoggedIn()) {
			findViewById(ResourceIds.careSeparator).setVisibility(View.VISIBLE);
		} else {
			findViewById(ResourceIds.careSeparator).setVisibility(View.GONE);
		}
	}
	
	/**
	 * With no current fragment nothing changes; the listed fragment classes, or their subclasses
	 * through instanceof, hide the care group, and any other fragment rebuilds it.
	 */
	public void updateCareVisibility() {
		DialogBaseFragment curFragment = ((ContainerActivity)getContext()).getCurrentFragment();
		if (curFragment == null) {
			return;
		}
		
		if (curFragment instanceof AccountFragment
				|| curFragment instanceof ResaWebViewFragment
				|| curFragment instanceof HotelMapFragment
				|| curFragment instanceof LcahEnrolmentFragment
				|| curFragment instanceof CreateAccountFragment
				|| curFragment instanceof FavoritesFragment
				|| curFragment instanceof MyInfosFragment
				|| curFragment instanceof BookingsFragment
				|| curFragment instanceof HotelFragment
				|| curFragment instanceof PreferencesFragment) {
			hideCareActions();
		} else {
			showCareActions();
		}
	}
	
	/**
	 * Listeners are dropped with the group so hidden buttons keep no click handlers.
	 */
	public void hideCareActions(){
		findViewById(ResourceIds.careactionbargroup).setVisibility(View.GONE);
		findViewById(ResourceIds.resaBtn).setOnClickListener(null);
		findViewById(ResourceIds.profileBtn).setOnClickListener(null);
	}
	
	public void hideRightButtons() {
		findViewById(ResourceIds.rightbtnsgroup).setVisibility(View.GONE);
	}
	
	public void showRightButtons() {
		findViewById(ResourceIds.rightbtnsgroup).setVisibility(View.VISIBLE);
	}
	
	/**
	 * The title must be non-null; it is upper-cased with the default locale and replaces both the
	 * logo and the normal title.
	 */
	public void setCalendarTitle(String title){
		logoView.setVisibility(View.GONE);
		calendarTitleView.setText(title.toUpperCase());
		calendarTitleView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);
		
	}
	
	/**
	 * Unlike setCalendarTitle, this leaves the calendar title view as it is.
	 */
	public void setTitle(String title){
		logoView.setVisibility(View.GONE);
		titleView.setText(title.toUpperCase());
		titleView.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Undoes showTitleWithOk: the title goes back to wrap width, OK is hidden and its listener
	 * cleared, then the care group is re-evaluated.
	 */
	public void resetActionBar(){
		setTitleWidth(LayoutParams.WRAP_CONTENT);
		hideOkButton();
		updateCareVisibility();
	}
	
	public void hideOkButton() {
		findViewById(ResourceIds.OkBtn).setVisibility(View.GONE);
		findViewById(ResourceIds.OkBtn).setOnClickListener(null);
	}
	
}
