/*
 * Names layouts with int constants that the compiler inlines into every class reading them, so
 * changing one needs those classes rebuilt. Values rise strictly in declaration order, in four
 * consecutive runs with gaps between them, and no two are equal.
 */
package fr.dorvelor.resources;

public final class LayoutRes {
	/**
	 * The 21 abs__ layouts take 2130903040 to 2130903060; the next value, 2130903063 for
	 * calendar_view, leaves 2130903061 and 2130903062 unassigned here.
	 */
	public static final  int abs__action_bar_home = 2130903040;
	public static final  int abs__action_bar_tab = 2130903041;
	public static final  int abs__action_bar_tab_bar_view = 2130903042;
	public static final  int abs__action_bar_title_item = 2130903043;
	public static final  int abs__action_menu_item_layout = 2130903044;
	public static final  int abs__action_menu_layout = 2130903045;
	public static final  int abs__action_mode_bar = 2130903046;
	public static final  int abs__action_mode_close_item = 2130903047;
	public static final  int abs__activity_chooser_view = 2130903048;
	public static final  int abs__activity_chooser_view_list_item = 2130903049;
	public static final  int abs__list_menu_item_checkbox = 2130903050;
	public static final  int abs__list_menu_item_icon = 2130903051;
	public static final  int abs__list_menu_item_radio = 2130903052;
	public static final  int abs__popup_menu_item_layout = 2130903053;
	public static final  int abs__screen_action_bar = 2130903054;
	public static final  int abs__screen_action_bar_overlay = 2130903055;
	public static final  int abs__screen_simple = 2130903056;
	public static final  int abs__screen_simple_overlay_action_mode = 2130903057;
	public static final  int abs__search_dropdown_item_icons_2line = 2130903058;
	public static final  int abs__search_view = 2130903059;
	public static final  int abs__simple_dropdown_hint = 2130903060;
	/**
	 * calendar_view and the nine capptain_ layouts run from 2130903063 to 2130903072.
	 */
	public static final  int calendar_view = 2130903063;
	public static final  int capptain_button_bar = 2130903064;
	public static final  int capptain_content_title = 2130903065;
	public static final  int capptain_notification_area = 2130903066;
	public static final  int capptain_notification_overlay = 2130903067;
	public static final  int capptain_poll = 2130903068;
	public static final  int capptain_poll_choice = 2130903069;
	public static final  int capptain_poll_question = 2130903070;
	public static final  int capptain_text_announcement = 2130903071;
	public static final  int capptain_web_announcement = 2130903072;
	/**
	 * date_cell through dialog_part_title run from 2130903088 to 2130903098, so 2130903073 to
	 * 2130903087 go unassigned here.
	 */
	public static final  int date_cell = 2130903088;
	public static final  int date_grid_fragment = 2130903089;
	public static final  int dialog_part_button = 2130903090;
	public static final  int dialog_part_button_panel = 2130903091;
	public static final  int dialog_part_button_separator = 2130903092;
	public static final  int dialog_part_custom = 2130903093;
	public static final  int dialog_part_datepicker = 2130903094;
	public static final  int dialog_part_list = 2130903095;
	public static final  int dialog_part_message = 2130903096;
	public static final  int dialog_part_progress = 2130903097;
	public static final  int dialog_part_title = 2130903098;
	/**
	 * The last five, from the pull_to_refresh_ headers to slidingmenumain, take 2130903141 to
	 * 2130903145.
	 */
	public static final  int pull_to_refresh_header_horizontal = 2130903141;
	public static final  int pull_to_refresh_header_vertical = 2130903142;
	public static final  int sherlock_spinner_dropdown_item = 2130903143;
	public static final  int sherlock_spinner_item = 2130903144;
	public static final  int slidingmenumain = 2130903145;
	
	
	/**
	 * Public constructor with no effect; all members are static.
	 */
	public LayoutRes() {
	}

}
