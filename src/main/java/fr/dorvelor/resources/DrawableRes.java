/*
 * Holds named int constants, one per drawable name, that callers pass around as integer keys. No
 * method reads or combines them. Every member is a public static final int set from a literal, so
 * each is a Java constant variable that the compiler copies into the code that references it. A
 * changed value therefore reaches another class only after that class is recompiled too. No two
 * values in this class are equal, so any of them can serve as a case label in one switch without a
 * duplicate-label error.
 */
package fr.dorvelor.resources;

/**
 * Declared final so it cannot be subclassed; it carries no instance state, and all lookups go
 * through the static fields.
 */
public final class DrawableRes {
	/**
	 * The abs__ names form one unbroken run from 2130837504 here to 2130837615 at
	 * abs__toast_frame: 112 names, each one greater than the one before. A name added inside this
	 * run must not reuse a neighbour's number, or the values stop being distinct.
	 */
	public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
	public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
	public static final int abs__ab_bottom_solid_light_holo = 2130837506;
	public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
	public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
	public static final int abs__ab_share_pack_holo_dark = 2130837509;
	public static final int abs__ab_share_pack_holo_light = 2130837510;
	public static final int abs__ab_solid_dark_holo = 2130837511;
	public static final int abs__ab_solid_light_holo = 2130837512;
	public static final int abs__ab_solid_shadow_holo = 2130837513;
	public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
	public static final int abs__ab_stacked_solid_light_holo = 2130837515;
	public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
	public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
	public static final int abs__ab_transparent_dark_holo = 2130837518;
	public static final int abs__ab_transparent_light_holo = 2130837519;
	public static final int abs__activated_background_holo_dark = 2130837520;
	public static final int abs__activated_background_holo_light = 2130837521;
	/**
	 * The btn_cab_done names alternate dark and light on consecutive values, so each dark and
	 * light pair differs by exactly one: default 2130837522 and 2130837523, focused 2130837524 and
	 * 2130837525, pressed 2130837528 and 2130837529.
	 */
	public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
	public static final int abs__btn_cab_done_default_holo_light = 2130837523;
	public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
	public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
	public static final int abs__btn_cab_done_holo_dark = 2130837526;
	public static final int abs__btn_cab_done_holo_light = 2130837527;
	public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
	public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
	public static final int abs__cab_background_bottom_holo_dark = 2130837530;
	public static final int abs__cab_background_bottom_holo_light = 2130837531;
	public static final int abs__cab_background_top_holo_dark = 2130837532;
	public static final int abs__cab_background_top_holo_light = 2130837533;
	public static final int abs__ic_ab_back_holo_dark = 2130837534;
	public static final int abs__ic_ab_back_holo_light = 2130837535;
	public static final int abs__ic_cab_done_holo_dark = 2130837536;
	public static final int abs__ic_cab_done_holo_light = 2130837537;
	public static final int abs__ic_clear = 2130837538;
	public static final int abs__ic_clear_disabled = 2130837539;
	public static final int abs__ic_clear_holo_light = 2130837540;
	public static final int abs__ic_clear_normal = 2130837541;
	public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
	public static final int abs__ic_clear_search_api_holo_light = 2130837543;
	public static final int abs__ic_commit_search_api_holo_dark = 2130837544;
	public static final int abs__ic_commit_search_api_holo_light = 2130837545;
	public static final int abs__ic_go = 2130837546;
	public static final int abs__ic_go_search_api_holo_light = 2130837547;
	public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
	public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
	public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
	public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
	public static final int abs__ic_menu_share_holo_dark = 2130837552;
	public static final int abs__ic_menu_share_holo_light = 2130837553;
	public static final int abs__ic_search = 2130837554;
	public static final int abs__ic_search_api_holo_light = 2130837555;
	public static final int abs__ic_voice_search = 2130837556;
	public static final int abs__ic_voice_search_api_holo_light = 2130837557;
	public static final int abs__item_background_holo_dark = 2130837558;
	public static final int abs__item_background_holo_light = 2130837559;
	/**
	 * Unlike their neighbours, list_activated, list_focused and list_longpressed have no dark and
	 * light pair, and each takes a single value in the run.
	 */
	public static final int abs__list_activated_holo = 2130837560;
	public static final int abs__list_divider_holo_dark = 2130837561;
	public static final int abs__list_divider_holo_light = 2130837562;
	public static final int abs__list_focused_holo = 2130837563;
	public static final int abs__list_longpressed_holo = 2130837564;
	public static final int abs__list_pressed_holo_dark = 2130837565;
	public static final int abs__list_pressed_holo_light = 2130837566;
	public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
	public static final int abs__list_selector_background_transition_holo_light = 2130837568;
	public static final int abs__list_selector_disabled_holo_dark = 2130837569;
	public static final int abs__list_selector_disabled_holo_light = 2130837570;
	public static final int abs__list_selector_holo_dark = 2130837571;
	public static final int abs__list_selector_holo_light = 2130837572;
	public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
	public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
	public static final int abs__progress_bg_holo_dark = 2130837575;
	public static final int abs__progress_bg_holo_light = 2130837576;
	public static final int abs__progress_horizontal_holo_dark = 2130837577;
	public static final int abs__progress_horizontal_holo_light = 2130837578;
	public static final int abs__progress_medium_holo = 2130837579;
	public static final int abs__progress_primary_holo_dark = 2130837580;
	public static final int abs__progress_primary_holo_light = 2130837581;
	public static final int abs__progress_secondary_holo_dark = 2130837582;
	public static final int abs__progress_secondary_holo_light = 2130837583;
	public static final int abs__search_dropdown_dark = 2130837584;
	public static final int abs__search_dropdown_light = 2130837585;
	public static final int abs__spinner_48_inner_holo = 2130837586;
	public static final int abs__spinner_48_outer_holo = 2130837587;
	public static final int abs__spinner_ab_default_holo_dark = 2130837588;
	public static final int abs__spinner_ab_default_holo_light = 2130837589;
	public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
	public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
	public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
	public static final int abs__spinner_ab_focused_holo_light = 2130837593;
	public static final int abs__spinner_ab_holo_dark = 2130837594;
	public static final int abs__spinner_ab_holo_light = 2130837595;
	public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
	public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
	public static final int abs__tab_indicator_ab_holo = 2130837598;
	public static final int abs__tab_selected_focused_holo = 2130837599;
	public static final int abs__tab_selected_holo = 2130837600;
	public static final int abs__tab_selected_pressed_holo = 2130837601;
	public static final int abs__tab_unselected_pressed_holo = 2130837602;
	public static final int abs__textfield_search_default_holo_dark = 2130837603;
	public static final int abs__textfield_search_default_holo_light = 2130837604;
	public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
	public static final int abs__textfield_search_right_default_holo_light = 2130837606;
	public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
	public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
	public static final int abs__textfield_search_selected_holo_dark = 2130837609;
	public static final int abs__textfield_search_selected_holo_light = 2130837610;
	public static final int abs__textfield_searchview_holo_dark = 2130837611;
	public static final int abs__textfield_searchview_holo_light = 2130837612;
	public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
	public static final int abs__textfield_searchview_right_holo_light = 2130837614;
	/**
	 * Last member of the abs__ run; the next value used in this class, 2130837628 for
	 * cal_list_over_color, leaves 2130837616 through 2130837627 unassigned here.
	 */
	public static final int abs__toast_frame = 2130837615;
	/**
	 * From here values climb with gaps: 2130837628 to 2130837630, then 2130837641, 2130837642,
	 * 2130837646, 2130837725, 2130837757, 2130837934 to 2130837937, 2130837942 and 2130837951 to
	 * 2130837957. Names that share a prefix, such as capptain_ or sdl_, stay adjacent within that
	 * climb.
	 */
	public static final int cal_list_over_color = 2130837628;
	public static final int cal_list_pressed_over_color = 2130837629;
	public static final int cal_list_selector = 2130837630;
	public static final int capptain_close = 2130837641;
	public static final int capptain_content_title = 2130837642;
	public static final int cell_bg = 2130837646;
	public static final int disable_cell = 2130837725;
	public static final int ic_launcher = 2130837757;
	public static final int red_border = 2130837934;
	public static final int red_border_gray_bg = 2130837935;
	public static final int sdl_background_dark = 2130837936;
	public static final int sdl_background_light = 2130837937;
	public static final int searchfrag_back2 = 2130837942;
	/**
	 * The seven vpi__ names take 2130837951 to 2130837957 consecutively, the highest values in the
	 * class.
	 */
	public static final int vpi__tab_indicator = 2130837951;
	public static final int vpi__tab_selected_focused_holo = 2130837952;
	public static final int vpi__tab_selected_holo = 2130837953;
	public static final int vpi__tab_selected_pressed_holo = 2130837954;
	public static final int vpi__tab_unselected_focused_holo = 2130837955;
	public static final int vpi__tab_unselected_holo = 2130837956;
	public static final int vpi__tab_unselected_pressed_holo = 2130837957;
	/**
	 * Ascending order breaks here: default_ptr_flip at 2130837719 is smaller than disable_cell's
	 * 2130837725 declared above it. Code must not assume that declaration order matches numeric
	 * order, for example when searching these values.
	 */
	public static final int default_ptr_flip = 2130837719;
	public static final int default_ptr_rotate = 2130837720;
	/**
	 * dialog_back at 2130837724 sits one below disable_cell's 2130837725, even though the two are
	 * declared far apart.
	 */
	public static final int dialog_back = 2130837724;
	/**
	 * The three indicator_ names take 2130837784 to 2130837786 consecutively, between
	 * ic_launcher's 2130837757 and red_border's 2130837934.
	 */
	public static final int indicator_arrow = 2130837784;
	public static final int indicator_bg_bottom = 2130837785;
	public static final int indicator_bg_top = 2130837786;
	
	
	/**
	 * Public no-argument constructor, so instances can be created, but an instance adds nothing:
	 * every field is static and is reached through the class name.
	 */
	public DrawableRes() {
	}

}
