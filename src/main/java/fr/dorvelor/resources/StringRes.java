/*
 * Names strings with int constants that are inlined into referencing classes at compile time, so
 * an edit to a value reaches them only on recompilation. Values run from 2131099699 to 2131099719,
 * with none repeated or skipped.
 */
package fr.dorvelor.resources;

public final class StringRes {
	/**
	 * The abs__ and pull_to_refresh_ names rise by one per line, from 2131099699 to 2131099717.
	 */
	public static final  int abs__action_bar_home_description = 2131099699;
	public static final  int abs__action_bar_up_description = 2131099700;
	public static final  int abs__action_menu_overflow_description = 2131099701;
	public static final  int abs__action_mode_done = 2131099702;
	public static final  int abs__activity_chooser_view_see_all = 2131099703;
	public static final  int abs__activitychooserview_choose_application = 2131099704;
	public static final  int abs__shareactionprovider_share_with = 2131099705;
	public static final  int abs__shareactionprovider_share_with_application = 2131099706;
	public static final  int abs__searchview_description_search = 2131099707;
	public static final  int abs__searchview_description_query = 2131099708;
	public static final  int abs__searchview_description_clear = 2131099709;
	public static final  int abs__searchview_description_submit = 2131099710;
	public static final  int abs__searchview_description_voice = 2131099711;
	public static final  int pull_to_refresh_pull_label = 2131099712;
	public static final  int pull_to_refresh_release_label = 2131099713;
	public static final  int pull_to_refresh_refreshing_label = 2131099714;
	public static final  int pull_to_refresh_from_bottom_pull_label = 2131099715;
	public static final  int pull_to_refresh_from_bottom_release_label = 2131099716;
	public static final  int pull_to_refresh_from_bottom_refreshing_label = 2131099717;
	/**
	 * Order breaks at the end: app_name holds 2131099719, while dialog_close, declared after it,
	 * holds 2131099718.
	 */
	public static final  int app_name = 2131099719;
	public static final  int dialog_close = 2131099718;
	
	
	public StringRes() {
	}

}
