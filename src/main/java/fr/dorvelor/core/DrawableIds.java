/*
 * Holds a fixed table of named int constants, one public static final field per name, with no
 * methods, no mutable state and no behavior. Callers read a field by name and pass the number on;
 * nothing in the class checks, looks up or changes a value. The fields are declared in character
 * order of their names, and the values climb by one with that order. The climb is broken only by a
 * few skipped numbers and by one field whose value lies above all the others. Every value is
 * distinct, so each number maps back to exactly one name here.
 */
package fr.dorvelor.core;

/**
 * Each field is a compile-time constant, so javac copies its number into every class that reads
 * it. If a value here changes, those callers keep the old number until they are recompiled as
 * well.
 */
public final class DrawableIds {
    /**
     * This is the smallest value in the table. Each later field adds one until the first skipped
     * number, so abs__ab_bottom_transparent_dark_holo, three fields below, is 2130837504 + 3 =
     * 2130837507.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    /**
     * Names ending in _dark and _light often come in pairs. The _dark one sorts first, so it is
     * exactly one lower, as here: 2130837511 and then 2130837512 for the _light partner. Nothing
     * enforces this gap; it is only a side effect of the name order.
     */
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
    /**
     * The _normal_ variants sort after the plain _holo_ ones, because "holo" precedes "normal" in
     * character order, so they take the next two values, 2130837550 and 2130837551.
     */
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
     * Not every name has a _dark and _light pair. abs__list_activated_holo stands alone at
     * 2130837560, and abs__list_focused_holo and abs__list_longpressed_holo below it do the same,
     * so pairing cannot be assumed from a prefix.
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
    /**
     * The digit in spinner_48 sorts before letters, so both spinner_48 fields come ahead of every
     * spinner_ab field and hold 2130837586 and 2130837587.
     */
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
     * This is the last abs__ field, at 2130837615. actu_book_btn continues at 2130837616 with no
     * skipped number, so the boundary between name groups shows only in the names, not in the
     * values.
     */
    public static final int abs__toast_frame = 2130837615;
    public static final int actu_book_btn = 2130837616;
    public static final int actu_book_btn_backselector = 2130837617;
    public static final int arrow_amenities = 2130837618;
    public static final int arrow_tripadvisor = 2130837619;
    public static final int big_arrow = 2130837620;
    public static final int big_arrow_dark = 2130837621;
    /**
     * brand_color jumps from big_arrow_dark's 2130837621 to 2130837623, and no field here holds
     * 2130837622. Because of such gaps, the field count can't be taken from the range: values
     * 2130837504 to 2130837961 span 458 numbers, but only 442 fields exist.
     */
    public static final int brand_color = 2130837623;
    public static final int button_temp_left = 2130837624;
    public static final int button_temp_left_2 = 2130837625;
    public static final int button_temp_right = 2130837626;
    public static final int button_temp_right_2 = 2130837627;
    /**
     * The cal_list_ names sort before calendar because '_' (95) precedes 'e' (101) in character
     * order, which puts these three fields at 2130837628 to 2130837630.
     */
    public static final int cal_list_over_color = 2130837628;
    public static final int cal_list_pressed_over_color = 2130837629;
    public static final int cal_list_selector = 2130837630;
    public static final int calendar = 2130837631;
    public static final int calendar_transparent = 2130837632;
    public static final int calendar_white = 2130837633;
    /**
     * calendararrivaldate follows calendar_white because '_' precedes 'a'. The underscore-joined
     * names therefore come first, and the run-together ones take 2130837634 onward.
     */
    public static final int calendararrivaldate = 2130837634;
    public static final int calendararrivaldatedisabled = 2130837635;
    public static final int calendararrivaldatetriangle = 2130837636;
    public static final int calendarleavingdate = 2130837637;
    public static final int calendarleavingdatedisabled = 2130837638;
    public static final int calendarleavingdatetriangle = 2130837639;
    public static final int call = 2130837640;
    public static final int capptain_close = 2130837641;
    public static final int capptain_content_title = 2130837642;
    public static final int care_check = 2130837643;
    public static final int care_lock = 2130837644;
    public static final int care_user = 2130837645;
    public static final int cell_bg = 2130837646;
    /**
     * check_2, check_bg and checkbox_selector follow one another as 2130837647, 2130837648 and
     * 2130837649: '2' sorts before 'b', and '_' before 'b'.
     */
    public static final int check_2 = 2130837647;
    public static final int check_bg = 2130837648;
    public static final int checkbox_selector = 2130837649;
    public static final int checkin_arrow = 2130837650;
    public static final int checkin_arrow_2 = 2130837651;
    public static final int checkin_arrow_straight = 2130837652;
    public static final int checkin_btn_backselector = 2130837653;
    public static final int checkin_shape_btn = 2130837654;
    public static final int checkin_white = 2130837655;
    public static final int checkin_white2 = 2130837656;
    public static final int close = 2130837657;
    public static final int com_facebook_button_blue = 2130837658;
    public static final int com_facebook_button_blue_focused = 2130837659;
    public static final int com_facebook_button_blue_normal = 2130837660;
    public static final int com_facebook_button_blue_pressed = 2130837661;
    public static final int com_facebook_button_check = 2130837662;
    public static final int com_facebook_button_check_off = 2130837663;
    public static final int com_facebook_button_check_on = 2130837664;
    public static final int com_facebook_button_grey_focused = 2130837665;
    public static final int com_facebook_button_grey_normal = 2130837666;
    public static final int com_facebook_button_grey_pressed = 2130837667;
    public static final int com_facebook_close = 2130837668;
    public static final int com_facebook_inverse_icon = 2130837669;
    public static final int com_facebook_list_divider = 2130837670;
    public static final int com_facebook_list_section_header_background = 2130837671;
    public static final int com_facebook_loginbutton_silver = 2130837672;
    public static final int com_facebook_logo = 2130837673;
    /**
     * This field holds 2130837961, one above white_btn_pressed_back's 2130837960 and above every
     * other value here. Its neighbours, 2130837673 and 2130837674, are consecutive. It keeps its
     * place in name order but breaks the rise in value, so declaration order can't stand in for
     * ascending value order.
     */
    public static final int com_facebook_picker_default_separator_color = 2130837961;
    public static final int com_facebook_picker_item_background = 2130837674;
    public static final int com_facebook_picker_list_focused = 2130837675;
    public static final int com_facebook_picker_list_longpressed = 2130837676;
    public static final int com_facebook_picker_list_pressed = 2130837677;
    public static final int com_facebook_picker_list_selector = 2130837678;
    public static final int com_facebook_picker_list_selector_background_transition = 2130837679;
    public static final int com_facebook_picker_list_selector_disabled = 2130837680;
    public static final int com_facebook_picker_magnifier = 2130837681;
    public static final int com_facebook_picker_top_button = 2130837682;
    public static final int com_facebook_place_default_icon = 2130837683;
    public static final int com_facebook_profile_default_icon = 2130837684;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837685;
    public static final int com_facebook_profile_picture_blank_square = 2130837686;
    public static final int com_facebook_top_background = 2130837687;
    public static final int com_facebook_top_button = 2130837688;
    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837689;
    public static final int common_signin_btn_icon_dark = 2130837690;
    public static final int common_signin_btn_icon_disabled_dark = 2130837691;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837692;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837693;
    public static final int common_signin_btn_icon_disabled_light = 2130837694;
    public static final int common_signin_btn_icon_focus_dark = 2130837695;
    public static final int common_signin_btn_icon_focus_light = 2130837696;
    public static final int common_signin_btn_icon_light = 2130837697;
    public static final int common_signin_btn_icon_normal_dark = 2130837698;
    public static final int common_signin_btn_icon_normal_light = 2130837699;
    public static final int common_signin_btn_icon_pressed_dark = 2130837700;
    public static final int common_signin_btn_icon_pressed_light = 2130837701;
    public static final int common_signin_btn_text_dark = 2130837702;
    public static final int common_signin_btn_text_disabled_dark = 2130837703;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837704;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837705;
    public static final int common_signin_btn_text_disabled_light = 2130837706;
    public static final int common_signin_btn_text_focus_dark = 2130837707;
    public static final int common_signin_btn_text_focus_light = 2130837708;
    public static final int common_signin_btn_text_light = 2130837709;
    public static final int common_signin_btn_text_normal_dark = 2130837710;
    public static final int common_signin_btn_text_normal_light = 2130837711;
    public static final int common_signin_btn_text_pressed_dark = 2130837712;
    public static final int common_signin_btn_text_pressed_light = 2130837713;
    public static final int contact_hub_image = 2130837714;
    public static final int croix = 2130837715;
    public static final int cross = 2130837716;
    public static final int cross_draw = 2130837717;
    public static final int cross_red = 2130837718;
    public static final int default_ptr_flip = 2130837719;
    public static final int default_ptr_rotate = 2130837720;
    /**
     * The three sort families (default_sort, distance_sort and price_sort) each declare
     * backselector, notselected_back and selected_back in that order. Each family gets three
     * consecutive values: 2130837721 to 2130837723, 2130837726 to 2130837728, and 2130837924 to
     * 2130837926.
     */
    public static final int default_sort_btn_backselector = 2130837721;
    public static final int default_sort_notselected_back = 2130837722;
    public static final int default_sort_selected_back = 2130837723;
    public static final int dialog_back = 2130837724;
    public static final int disable_cell = 2130837725;
    public static final int distance_sort_btn_backselector = 2130837726;
    public static final int distance_sort_notselected_back = 2130837727;
    public static final int distance_sort_selected_back = 2130837728;
    public static final int down_arrow = 2130837729;
    public static final int edit_back = 2130837730;
    public static final int fav_star_off = 2130837731;
    public static final int fiche_hotel_picto_background = 2130837732;
    public static final int flag_nav_left_back = 2130837733;
    public static final int flag_nav_leftarrow = 2130837734;
    public static final int flag_nav_right_back = 2130837735;
    public static final int flag_nav_rightarrow = 2130837736;
    public static final int flag_top_arrow = 2130837737;
    /**
     * geoloc jumps from flag_top_arrow's 2130837737 to 2130837740, and no field here holds
     * 2130837738 or 2130837739.
     */
    public static final int geoloc = 2130837740;
    /**
     * Within this listing, each gifN equals 2130837741 + N, so gif4 is 2130837745. The relation is
     * only what the declared numbers give; nothing in the class defines it.
     */
    public static final int gif0 = 2130837741;
    public static final int gif1 = 2130837742;
    public static final int gif2 = 2130837743;
    public static final int gif3 = 2130837744;
    public static final int gif4 = 2130837745;
    public static final int gif5 = 2130837746;
    public static final int gif6 = 2130837747;
    public static final int home_back_midscale = 2130837748;
    public static final int home_search_btn = 2130837749;
    public static final int home_search_btn_backselector = 2130837750;
    public static final int home_search_btn_pressed_back_color = 2130837751;
    public static final int home_see_hotel = 2130837752;
    /**
     * hotel_book_btn_backselector takes 2130837754 after home_see_hotel's 2130837752, so
     * 2130837753 is held by no field.
     */
    public static final int hotel_book_btn_backselector = 2130837754;
    public static final int hotel_flag1 = 2130837755;
    public static final int hotel_inspire_back = 2130837756;
    public static final int ic_launcher = 2130837757;
    public static final int ic_plusone_medium_off_client = 2130837758;
    public static final int ic_plusone_small_off_client = 2130837759;
    public static final int ic_plusone_standard_off_client = 2130837760;
    public static final int ic_plusone_tall_off_client = 2130837761;
    public static final int ic_search_edit = 2130837762;
    /**
     * icon_menu_accueil takes 2130837764 after ic_search_edit's 2130837762, so no field holds
     * 2130837763. The "ic_" names sort ahead of "icon" names because '_' precedes 'o'.
     */
    public static final int icon_menu_accueil = 2130837764;
    public static final int icon_menu_actus = 2130837765;
    public static final int icon_menu_carte = 2130837766;
    public static final int icon_menu_compte = 2130837767;
    public static final int icon_menu_contact = 2130837768;
    public static final int icon_menu_favorites = 2130837769;
    public static final int icon_menu_infos = 2130837770;
    public static final int icon_menu_offres = 2130837771;
    public static final int icon_menu_partager = 2130837772;
    /**
     * icon_menu_reservation takes 2130837774 after icon_menu_partager's 2130837772, so 2130837773
     * is held by no field.
     */
    public static final int icon_menu_reservation = 2130837774;
    public static final int icon_menu_reserver = 2130837775;
    public static final int icon_menu_selection = 2130837776;
    public static final int icon_menu_settings = 2130837777;
    public static final int icon_menu_univers = 2130837778;
    /**
     * The icon_moncompte_ names reuse suffixes from icon_menu_, but their values share no fixed
     * offset. compte goes from 2130837767 to 2130837779, a difference of 12, while offres goes
     * from 2130837771 to 2130837780, a difference of 9. One value cannot be derived from the
     * other.
     */
    public static final int icon_moncompte_compte = 2130837779;
    public static final int icon_moncompte_offres = 2130837780;
    public static final int icon_moncompte_reservation = 2130837781;
    public static final int icon_moncompte_selection = 2130837782;
    public static final int icon_moncompte_settings = 2130837783;
    public static final int indicator_arrow = 2130837784;
    public static final int indicator_bg_bottom = 2130837785;
    public static final int indicator_bg_top = 2130837786;
    public static final int layer_video = 2130837787;
    public static final int list_over_color = 2130837788;
    public static final int list_pressed_over_color = 2130837789;
    public static final int list_selector = 2130837790;
    public static final int little_arrow = 2130837791;
    public static final int little_arrow_black = 2130837792;
    public static final int loading_drawable = 2130837793;
    public static final int loc_btn = 2130837794;
    public static final int logo_home = 2130837795;
    public static final int logo_menu = 2130837796;
    public static final int logo_tripadvisor = 2130837797;
    public static final int loupe = 2130837798;
    public static final int mail = 2130837799;
    /**
     * map_book_btn fields precede map_btn because 'o' sorts before 't'. The two families take
     * 2130837800 to 2130837802 and 2130837803 to 2130837805, each with the plain name first, then
     * _main, then _pressed.
     */
    public static final int map_book_btn = 2130837800;
    public static final int map_book_btn_main = 2130837801;
    public static final int map_book_btn_pressed = 2130837802;
    public static final int map_btn = 2130837803;
    public static final int map_btn_main = 2130837804;
    public static final int map_btn_pressed = 2130837805;
    public static final int map_pin_selected_border = 2130837806;
    public static final int map_pin_selected_border_mini = 2130837807;
    public static final int map_pin_unselected = 2130837808;
    public static final int map_pin_unselected_mini = 2130837809;
    public static final int menu_btn = 2130837810;
    public static final int menu_btn_back = 2130837811;
    public static final int menu_item_backcolor = 2130837812;
    public static final int menu_item_pressed_backcolor = 2130837813;
    public static final int menu_item_selector = 2130837814;
    public static final int menu_item_txtselector = 2130837815;
    public static final int meteo_b_1 = 2130837816;
    public static final int meteo_b_10 = 2130837817;
    public static final int meteo_b_11 = 2130837818;
    public static final int meteo_b_12 = 2130837819;
    public static final int meteo_b_13 = 2130837820;
    public static final int meteo_b_14 = 2130837821;
    public static final int meteo_b_15 = 2130837822;
    public static final int meteo_b_16 = 2130837823;
    public static final int meteo_b_17 = 2130837824;
    public static final int meteo_b_18 = 2130837825;
    public static final int meteo_b_19 = 2130837826;
    public static final int meteo_b_2 = 2130837827;
    public static final int meteo_b_20 = 2130837828;
    public static final int meteo_b_21 = 2130837829;
    public static final int meteo_b_22 = 2130837830;
    public static final int meteo_b_23 = 2130837831;
    public static final int meteo_b_24 = 2130837832;
    public static final int meteo_b_25 = 2130837833;
    public static final int meteo_b_26 = 2130837834;
    public static final int meteo_b_27 = 2130837835;
    public static final int meteo_b_28 = 2130837836;
    public static final int meteo_b_29 = 2130837837;
    public static final int meteo_b_3 = 2130837838;
    public static final int meteo_b_30 = 2130837839;
    public static final int meteo_b_31 = 2130837840;
    public static final int meteo_b_32 = 2130837841;
    public static final int meteo_b_33 = 2130837842;
    public static final int meteo_b_34 = 2130837843;
    public static final int meteo_b_35 = 2130837844;
    public static final int meteo_b_36 = 2130837845;
    public static final int meteo_b_37 = 2130837846;
    public static final int meteo_b_38 = 2130837847;
    public static final int meteo_b_39 = 2130837848;
    public static final int meteo_b_4 = 2130837849;
    public static final int meteo_b_40 = 2130837850;
    public static final int meteo_b_41 = 2130837851;
    public static final int meteo_b_42 = 2130837852;
    public static final int meteo_b_43 = 2130837853;
    public static final int meteo_b_44 = 2130837854;
    public static final int meteo_b_45 = 2130837855;
    public static final int meteo_b_46 = 2130837856;
    public static final int meteo_b_47 = 2130837857;
    public static final int meteo_b_48 = 2130837858;
    public static final int meteo_b_49 = 2130837859;
    public static final int meteo_b_5 = 2130837860;
    public static final int meteo_b_50 = 2130837861;
    public static final int meteo_b_51 = 2130837862;
    public static final int meteo_b_52 = 2130837863;
    public static final int meteo_b_53 = 2130837864;
    public static final int meteo_b_54 = 2130837865;
    public static final int meteo_b_55 = 2130837866;
    public static final int meteo_b_56 = 2130837867;
    public static final int meteo_b_57 = 2130837868;
    public static final int meteo_b_6 = 2130837869;
    public static final int meteo_b_7 = 2130837870;
    public static final int meteo_b_8 = 2130837871;
    public static final int meteo_b_9 = 2130837872;
    /**
     * meteo_b_90 sorts right after meteo_b_9 and closes the run at 2130837873; its suffix does not
     * continue the count of the fields above it.
     */
    public static final int meteo_b_90 = 2130837873;
    public static final int myloc = 2130837874;
    public static final int myloc_btn_backselector = 2130837875;
    public static final int myloc_btn_pressed_back_color = 2130837876;
    /**
     * navbar_favorite_ico takes 2130837879 after myloc_btn_pressed_back_color's 2130837876, so
     * 2130837877 and 2130837878 are held by no field.
     */
    public static final int navbar_favorite_ico = 2130837879;
    public static final int navbar_no_favorite_ico = 2130837880;
    /**
     * ok_btn_back takes 2130837889 after navbar_no_favorite_ico's 2130837880. This is the widest
     * gap in the table: the eight numbers 2130837881 to 2130837888 belong to no field.
     */
    public static final int ok_btn_back = 2130837889;
    public static final int ok_btn_backselector = 2130837890;
    public static final int picto_aircon = 2130837891;
    public static final int picto_apt1 = 2130837892;
    public static final int picto_bars = 2130837893;
    public static final int picto_busin = 2130837894;
    public static final int picto_children = 2130837895;
    public static final int picto_eci = 2130837896;
    public static final int picto_eservice = 2130837897;
    public static final int picto_favoris = 2130837898;
    public static final int picto_favoris_vide = 2130837899;
    public static final int picto_fitnes = 2130837900;
    public static final int picto_golf = 2130837901;
    public static final int picto_hdrnmb = 2130837902;
    public static final int picto_internet = 2130837903;
    public static final int picto_ipet = 2130837904;
    public static final int picto_light_meal = 2130837905;
    public static final int picto_more_tripadvisor = 2130837906;
    public static final int picto_nbmtg = 2130837907;
    public static final int picto_nosmoke = 2130837908;
    public static final int picto_parking = 2130837909;
    public static final int picto_partage = 2130837910;
    /**
     * picto_partage_old follows picto_partage because a longer name that extends a shorter one
     * sorts after it, giving 2130837911 after 2130837910.
     */
    public static final int picto_partage_old = 2130837911;
    public static final int picto_planet21 = 2130837912;
    public static final int picto_pool = 2130837913;
    public static final int picto_restos = 2130837914;
    public static final int picto_semin = 2130837915;
    public static final int picto_tennis = 2130837916;
    public static final int picto_terrace = 2130837917;
    public static final int picto_tripadvisor_rate_empty = 2130837918;
    public static final int picto_tripadvisor_rate_full = 2130837919;
    public static final int picto_tripadvisor_rate_half = 2130837920;
    public static final int pin = 2130837921;
    public static final int pinw = 2130837922;
    public static final int plus = 2130837923;
    public static final int price_sort_btn_backselector = 2130837924;
    public static final int price_sort_notselected_back = 2130837925;
    public static final int price_sort_selected_back = 2130837926;
    public static final int profile_pic = 2130837927;
    public static final int profile_pic_empty = 2130837928;
    public static final int push_title_back = 2130837929;
    /**
     * The four recherche_pmbtn_ fields sort as back_color, backselector, disabled_back_color and
     * pressed_back_color, holding 2130837930 to 2130837933 in that order.
     */
    public static final int recherche_pmbtn_back_color = 2130837930;
    public static final int recherche_pmbtn_backselector = 2130837931;
    public static final int recherche_pmbtn_disabled_back_color = 2130837932;
    public static final int recherche_pmbtn_pressed_back_color = 2130837933;
    public static final int red_border = 2130837934;
    public static final int red_border_gray_bg = 2130837935;
    public static final int sdl_background_dark = 2130837936;
    public static final int sdl_background_light = 2130837937;
    public static final int search_back = 2130837938;
    public static final int search_btn_backselector = 2130837939;
    public static final int search_btn_pressed_back_color = 2130837940;
    public static final int searchfrag_back = 2130837941;
    /**
     * searchfrag_back2 sorts directly after searchfrag_back and takes 2130837942, one above it, by
     * the same prefix rule.
     */
    public static final int searchfrag_back2 = 2130837942;
    public static final int seekbar_bg = 2130837943;
    public static final int seekbar_thumb = 2130837944;
    public static final int services_sort_txtselector = 2130837945;
    public static final int transparent_drawable = 2130837946;
    public static final int univers_image_actu1 = 2130837947;
    public static final int univers_image_actu2 = 2130837948;
    public static final int univers_image_hotel = 2130837949;
    public static final int univers_image_scrollview = 2130837950;
    /**
     * The vpi__ tab fields hold the unbroken run 2130837951 to 2130837957, seven fields, and start
     * with vpi__tab_indicator because "indicator" sorts before "selected".
     */
    public static final int vpi__tab_indicator = 2130837951;
    public static final int vpi__tab_selected_focused_holo = 2130837952;
    public static final int vpi__tab_selected_holo = 2130837953;
    public static final int vpi__tab_selected_pressed_holo = 2130837954;
    public static final int vpi__tab_unselected_focused_holo = 2130837955;
    public static final int vpi__tab_unselected_holo = 2130837956;
    public static final int vpi__tab_unselected_pressed_holo = 2130837957;
    public static final int white_btn_back = 2130837958;
    public static final int white_btn_backselector = 2130837959;
    public static final int white_btn_pressed_back = 2130837960;
}
