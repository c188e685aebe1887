/*
 * Holds 151 named int constants, one per line. The names are in ascending character order, and the
 * values start at 2130903040 and rise by exactly one per line to 2130903190, so sorting by value
 * gives the same order as sorting by name. The class has no methods and no state; callers read the
 * fields directly. Each field is static final and set to a literal, so each is a compile-time
 * constant that javac copies into the classes that read it, and a changed value reaches those
 * classes only when they are recompiled.
 */
package fr.dorvelor.core;

/**
 * Declared final so it cannot be subclassed; with no constructor declared, Java supplies a public
 * no-argument one.
 */
public final class LayoutIds   {

	/**
	 * Lowest value of the table; any constant equals 2130903040 plus the number of constants
	 * listed above it, so actionbar, with 21 above it, is 2130903061.
	 */
	public static final int abs__action_bar_home = 2130903040;
	public static final int abs__action_bar_tab = 2130903041;
	public static final int abs__action_bar_tab_bar_view = 2130903042;
	public static final int abs__action_bar_title_item = 2130903043;
	public static final int abs__action_menu_item_layout = 2130903044;
	public static final int abs__action_menu_layout = 2130903045;
	public static final int abs__action_mode_bar = 2130903046;
	public static final int abs__action_mode_close_item = 2130903047;
	public static final int abs__activity_chooser_view = 2130903048;
	public static final int abs__activity_chooser_view_list_item = 2130903049;
	public static final int abs__list_menu_item_checkbox = 2130903050;
	public static final int abs__list_menu_item_icon = 2130903051;
	public static final int abs__list_menu_item_radio = 2130903052;
	public static final int abs__popup_menu_item_layout = 2130903053;
	public static final int abs__screen_action_bar = 2130903054;
	public static final int abs__screen_action_bar_overlay = 2130903055;
	public static final int abs__screen_simple = 2130903056;
	public static final int abs__screen_simple_overlay_action_mode = 2130903057;
	public static final int abs__search_dropdown_item_icons_2line = 2130903058;
	public static final int abs__search_view = 2130903059;
	public static final int abs__simple_dropdown_hint = 2130903060;
	/**
	 * First name without the double-underscore form of the block above; the one-step numbering
	 * carries straight on from 2130903060.
	 */
	public static final int actionbar = 2130903061;
	public static final int activity_main = 2130903062;
	public static final int calendar_view = 2130903063;
	public static final int capptain_button_bar = 2130903064;
	public static final int capptain_content_title = 2130903065;
	public static final int capptain_notification_area = 2130903066;
	public static final int capptain_notification_overlay = 2130903067;
	public static final int capptain_poll = 2130903068;
	public static final int capptain_poll_choice = 2130903069;
	public static final int capptain_poll_question = 2130903070;
	public static final int capptain_text_announcement = 2130903071;
	public static final int capptain_web_announcement = 2130903072;
	/**
	 * All values are distinct, so any of these constants can serve as case labels in a single
	 * switch without a duplicate-label error.
	 */
	public static final int com_facebook_friendpickerfragment = 2130903073;
	public static final int com_facebook_login_activity_layout = 2130903074;
	public static final int com_facebook_picker_activity_circle_row = 2130903075;
	public static final int com_facebook_picker_checkbox = 2130903076;
	public static final int com_facebook_picker_image = 2130903077;
	public static final int com_facebook_picker_list_row = 2130903078;
	public static final int com_facebook_picker_list_section_header = 2130903079;
	public static final int com_facebook_picker_search_box = 2130903080;
	public static final int com_facebook_picker_title_bar = 2130903081;
	public static final int com_facebook_picker_title_bar_stub = 2130903082;
	public static final int com_facebook_placepickerfragment = 2130903083;
	public static final int com_facebook_placepickerfragment_list_row = 2130903084;
	public static final int com_facebook_search_bar_layout = 2130903085;
	public static final int com_facebook_usersettingsfragment = 2130903086;
	/**
	 * 47 constants precede this one, giving 2130903040 + 47 = 2130903087.
	 */
	public static final int container_menu = 2130903087;
	public static final int date_cell = 2130903088;
	public static final int date_grid_fragment = 2130903089;
	public static final int dialog_part_button = 2130903090;
	public static final int dialog_part_button_panel = 2130903091;
	public static final int dialog_part_button_separator = 2130903092;
	public static final int dialog_part_custom = 2130903093;
	public static final int dialog_part_datepicker = 2130903094;
	public static final int dialog_part_list = 2130903095;
	public static final int dialog_part_message = 2130903096;
	public static final int dialog_part_progress = 2130903097;
	public static final int dialog_part_title = 2130903098;
	public static final int diapoactivity_main = 2130903099;
	/**
	 * 60 constants precede this one, giving 2130903040 + 60 = 2130903100.
	 */
	public static final int fragment_actualites_list = 2130903100;
	public static final int fragment_amenities = 2130903101;
	public static final int fragment_amenities_list = 2130903102;
	public static final int fragment_calendar = 2130903103;
	public static final int fragment_childrens_age = 2130903104;
	public static final int fragment_contact = 2130903105;
	public static final int fragment_country_selection = 2130903106;
	public static final int fragment_createaccount = 2130903107;
	public static final int fragment_currency_filters = 2130903108;
	public static final int fragment_destination_selection = 2130903109;
	public static final int fragment_fichehotel = 2130903110;
	public static final int fragment_flagship = 2130903111;
	public static final int fragment_flagship_item = 2130903112;
	public static final int fragment_home_midscale = 2130903113;
	/**
	 * fragment_home_recherche sorts before fragment_home_resa_list because the first differing
	 * character is 'c' against 's'.
	 */
	public static final int fragment_home_recherche = 2130903114;
	public static final int fragment_home_resa_list = 2130903115;
	public static final int fragment_home_upscale = 2130903116;
	public static final int fragment_hub_marque = 2130903117;
	public static final int fragment_infos = 2130903118;
	public static final int fragment_inscri_lcah = 2130903119;
	public static final int fragment_internet_needed = 2130903120;
	public static final int fragment_map_hotel = 2130903121;
	public static final int fragment_menu = 2130903122;
	/**
	 * fragment_my_infos comes before fragment_myaccount because '_' (95) sorts before 'a' (97).
	 */
	public static final int fragment_my_infos = 2130903123;
	public static final int fragment_myaccount = 2130903124;
	public static final int fragment_myfavs = 2130903125;
	public static final int fragment_myresas = 2130903126;
	public static final int fragment_offre_detail_conditions = 2130903127;
	public static final int fragment_offres_list = 2130903128;
	public static final int fragment_params = 2130903129;
	public static final int fragment_phone_prefix_selection = 2130903130;
	public static final int fragment_prefs = 2130903131;
	public static final int fragment_progress_dialog = 2130903132;
	public static final int fragment_push_footer = 2130903133;
	public static final int fragment_recherche = 2130903134;
	public static final int fragment_resawebview = 2130903135;
	public static final int fragment_services_filters = 2130903136;
	public static final int fragment_todo = 2130903137;
	public static final int fragment_tripadvisor_comments = 2130903138;
	public static final int fragment_webview = 2130903139;
	/**
	 * 100 constants precede this one, giving 2130903040 + 100 = 2130903140.
	 */
	public static final int infiniteviewpager = 2130903140;
	public static final int pull_to_refresh_header_horizontal = 2130903141;
	public static final int pull_to_refresh_header_vertical = 2130903142;
	public static final int sherlock_spinner_dropdown_item = 2130903143;
	public static final int sherlock_spinner_item = 2130903144;
	public static final int slidingmenumain = 2130903145;
	/**
	 * view_abo_card precedes view_abos because '_' (95) sorts before 's' (115); the same rule
	 * places view_offre_detail ahead of view_offres_item below.
	 */
	public static final int view_abo_card = 2130903146;
	public static final int view_abos = 2130903147;
	public static final int view_actualite_detail = 2130903148;
	public static final int view_actualite_list_header = 2130903149;
	public static final int view_actualite_list_item = 2130903150;
	public static final int view_article_marque = 2130903151;
	public static final int view_card_promo = 2130903152;
	public static final int view_cardviewforpager = 2130903153;
	public static final int view_children_age = 2130903154;
	public static final int view_fav_hotel = 2130903155;
	public static final int view_hub_article_item = 2130903156;
	public static final int view_imageviewforpager = 2130903157;
	public static final int view_loadlayer = 2130903158;
	public static final int view_menu_item = 2130903159;
	public static final int view_menu_search = 2130903160;
	public static final int view_menu_title_item = 2130903161;
	public static final int view_meteo_row = 2130903162;
	public static final int view_myaccorcards = 2130903163;
	public static final int view_mycard = 2130903164;
	public static final int view_myinfos_editable_adress = 2130903165;
	public static final int view_myinfos_editable_infospro = 2130903166;
	public static final int view_myinfos_editable_name = 2130903167;
	public static final int view_myinfos_noteditable_name = 2130903168;
	public static final int view_no_fav_hotel = 2130903169;
	public static final int view_offre_detail = 2130903170;
	public static final int view_offre_detail_header = 2130903171;
	public static final int view_offre_detail_item = 2130903172;
	/**
	 * After the three view_offre_detail entries comes view_offres_item, and its value still rises
	 * by one, to 2130903173.
	 */
	public static final int view_offres_item = 2130903173;
	public static final int view_rappel_resa = 2130903174;
	public static final int view_recherche_child_age = 2130903175;
	public static final int view_recherche_criteria = 2130903176;
	public static final int view_recherche_header = 2130903177;
	public static final int view_recherche_header_barre = 2130903178;
	public static final int view_recherche_histo_item = 2130903179;
	/**
	 * view_resa_hotel through view_resa_search precede view_resas_listtitle, again because '_'
	 * sorts before 's'.
	 */
	public static final int view_resa_hotel = 2130903180;
	public static final int view_resa_meteo_row = 2130903181;
	public static final int view_resa_search = 2130903182;
	public static final int view_resas_listtitle = 2130903183;
	public static final int view_resas_more_pastresas = 2130903184;
	public static final int view_resas_use_search = 2130903185;
	public static final int view_sejour_meteo_row = 2130903186;
	public static final int view_service_row = 2130903187;
	public static final int view_tripadvisor_comment = 2130903188;
	public static final int view_tripadvisor_comment_header = 2130903189;
	/**
	 * Highest value, 2130903040 + 150, which together with the first gives the 151 constants; it
	 * stays below Integer.MAX_VALUE (2147483647), so every literal here fits a positive int, and a
	 * constant appended after it continues the one-step run only with 2130903191.
	 */
	public static final int view_videoviewforpager = 2130903190;
}
