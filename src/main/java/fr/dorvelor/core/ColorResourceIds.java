/*
 * Holds named int constants for colour entries, one per field, with no methods and no state beyond
 * these values. Callers read a field such as brand_color and pass its number wherever a colour id
 * is expected, and nothing in the class looks a colour up or checks how the number is used. Each
 * field is a compile-time constant, so javac copies its value into every class that reads it, and
 * a changed value here reaches those classes only once they are recompiled. Fields are declared in
 * name order, not value order.
 */
package fr.dorvelor.core;

/**
 * Being final, the class cannot be extended, and since every member is static there is no instance
 * data to share. All fields are plain int, so the compiler will accept a colour id from here where
 * a dimension or integer id from the other two classes is wanted, and the caller must pick the
 * right class.
 */
public final class ColorResourceIds {
    /**
     * Dark and light variants sometimes sit one apart: abs__background_holo_dark is 2131034129 and
     * abs__background_holo_light is 2131034130. That gap does not hold across the class, as the
     * sdl_button_ fields further down show, so a light id must be read from its own field rather
     * than computed from the dark one.
     */
    public static final int abs__background_holo_dark = 2131034129;
    public static final int abs__background_holo_light = 2131034130;
    /**
     * Alphabetical order puts this field, with value 2131034133, ahead of
     * abs__bright_foreground_holo_dark at 2131034131, so walking the declarations does not visit
     * ids in rising numeric order.
     */
    public static final int abs__bright_foreground_disabled_holo_dark = 2131034133;
    public static final int abs__bright_foreground_disabled_holo_light = 2131034134;
    public static final int abs__bright_foreground_holo_dark = 2131034131;
    public static final int abs__bright_foreground_holo_light = 2131034132;
    /**
     * A shared prefix does not mean neighbouring values: the abs__ fields above span 2131034129 to
     * 2131034134, while this one and the three after it jump to 2131034310 through 2131034313.
     */
    public static final int abs__primary_text_disable_only_holo_dark = 2131034310;
    public static final int abs__primary_text_disable_only_holo_light = 2131034311;
    public static final int abs__primary_text_holo_dark = 2131034312;
    public static final int abs__primary_text_holo_light = 2131034313;
    /**
     * Declaration order and value order differ here too: actionbar_color_default holds 2131034199,
     * which falls between actionbar_back_color at 2131034198 and actionbar_color at 2131034200.
     */
    public static final int actionbar_back_color = 2131034198;
    public static final int actionbar_color = 2131034200;
    public static final int actionbar_color_default = 2131034199;
    public static final int actionbar_image_tint = 2131034186;
    public static final int actionbar_text_color = 2131034185;
    public static final int actu_bandeau_title_background_color = 2131034282;
    public static final int actu_bandeau_title_txt_color = 2131034283;
    public static final int actu_book_btn_color = 2131034215;
    public static final int actu_date = 2131034216;
    public static final int actu_item_title = 2131034218;
    public static final int articlelist_date_color = 2131034217;
    public static final int articlelist_item_title_color = 2131034225;
    public static final int articlelist_txt_color = 2131034224;
    /**
     * The brand_ fields are not contiguous with each other: brand_color, brand_color_pressed and
     * brand_color_alpha hold 2131034182, 2131034183 and 2131034184, yet brand_background_color is
     * 2131034227 and brand_detail_text_color is 2131034226.
     */
    public static final int brand_background_color = 2131034227;
    public static final int brand_color = 2131034182;
    public static final int brand_color_alpha = 2131034184;
    public static final int brand_color_pressed = 2131034183;
    public static final int brand_detail_text_color = 2131034226;
    public static final int caldroid_black = 2131034136;
    public static final int caldroid_darker_gray = 2131034140;
    public static final int caldroid_gray = 2131034139;
    public static final int caldroid_holo_blue_dark = 2131034142;
    public static final int caldroid_holo_blue_light = 2131034141;
    public static final int caldroid_lighter_gray = 2131034138;
    public static final int caldroid_pressed_color = 2131034144;
    public static final int caldroid_sky_blue = 2131034143;
    public static final int caldroid_transparent = 2131034137;
    public static final int caldroid_white = 2131034135;
    /**
     * The six calendar_ fields together cover the unbroken run 2131034253 to 2131034258, with
     * calendar_days_color at the low end and calendar_header_txt_color at the high end.
     */
    public static final int calendar_arrival_date_color = 2131034255;
    public static final int calendar_arrival_date_color_alpha = 2131034256;
    public static final int calendar_days_color = 2131034253;
    public static final int calendar_header_txt_color = 2131034258;
    public static final int calendar_intermed_color = 2131034257;
    public static final int calendar_we_color = 2131034254;
    public static final int care_bandeau_back_color = 2131034248;
    public static final int care_bandeau_back_color2 = 2131034249;
    public static final int care_button_back_color = 2131034251;
    public static final int care_date_of_update_color = 2131034252;
    public static final int care_textfield_txt_color = 2131034250;
    /**
     * The care_ pair at 2131034280 and 2131034281 directly follows the general_ pair at 2131034278
     * and 2131034279 by value, though name order declares the two pairs far apart.
     */
    public static final int care_txtcolor_et = 2131034280;
    public static final int care_txtcolorhint_et = 2131034281;
    public static final int com_facebook_blue = 2131034124;
    public static final int com_facebook_loginview_text_color = 2131034128;
    public static final int com_facebook_picker_search_bar_background = 2131034122;
    public static final int com_facebook_picker_search_bar_text = 2131034123;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131034126;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131034125;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131034127;
    public static final int common_action_bar_splitter = 2131034121;
    /**
     * This field carries the lowest value in the class, 2131034112, and the common_signin_btn
     * fields after it run up to 2131034120 in a different order from their names, with pressed at
     * 2131034113 and disabled at 2131034114 ahead of focused at 2131034115.
     */
    public static final int common_signin_btn_dark_text_default = 2131034112;
    public static final int common_signin_btn_dark_text_disabled = 2131034114;
    public static final int common_signin_btn_dark_text_focused = 2131034115;
    public static final int common_signin_btn_dark_text_pressed = 2131034113;
    public static final int common_signin_btn_default_background = 2131034120;
    public static final int common_signin_btn_light_text_default = 2131034116;
    public static final int common_signin_btn_light_text_disabled = 2131034118;
    public static final int common_signin_btn_light_text_focused = 2131034119;
    public static final int common_signin_btn_light_text_pressed = 2131034117;
    /**
     * Unlike the common_signin_btn fields above, the text_dark and text_light entries sit apart at
     * 2131034314 and 2131034315, next to other high values such as sdl_primary_text_holo_dark at
     * 2131034316.
     */
    public static final int common_signin_btn_text_dark = 2131034314;
    public static final int common_signin_btn_text_light = 2131034315;
    /**
     * The nine default_ indicator fields form the contiguous block 2131034173 to 2131034181, and
     * for this block name order happens to match rising value.
     */
    public static final int default_circle_indicator_fill_color = 2131034173;
    public static final int default_circle_indicator_page_color = 2131034174;
    public static final int default_circle_indicator_stroke_color = 2131034175;
    public static final int default_line_indicator_selected_color = 2131034176;
    public static final int default_line_indicator_unselected_color = 2131034177;
    public static final int default_title_indicator_footer_color = 2131034178;
    public static final int default_title_indicator_selected_color = 2131034179;
    public static final int default_title_indicator_text_color = 2131034180;
    public static final int default_underline_indicator_selected_color = 2131034181;
    public static final int fh_fav_filtre = 2131034305;
    public static final int fiche_hotel_back1 = 2131034229;
    public static final int fiche_hotel_back2 = 2131034231;
    public static final int fiche_hotel_back_comm = 2131034230;
    public static final int fiche_hotel_btn_back = 2131034232;
    public static final int filter_bandeau_btn = 2131034298;
    public static final int filters_background_color = 2131034275;
    public static final int flag_title_txt_color = 2131034223;
    public static final int gallery_background = 2131034228;
    public static final int general_txtcolor_et = 2131034278;
    public static final int general_txtcolorhint_et = 2131034279;
    public static final int home_club_txt_color = 2131034204;
    public static final int home_inspirelayer_back_color = 2131034205;
    public static final int home_points_txt_color = 2131034203;
    public static final int home_search_btn_color = 2131034208;
    public static final int home_search_btn_txt_color = 2131034206;
    public static final int home_search_line_color = 2131034207;
    public static final int home_userlayer_back_color = 2131034201;
    public static final int home_username_txt_color = 2131034202;
    public static final int hotel_circles_color = 2131034233;
    public static final int hotel_fav_notif_color = 2131034269;
    public static final int hotel_map_btn_color = 2131034235;
    public static final int hotel_price_color = 2131034234;
    public static final int hub_bandeau_background_color = 2131034214;
    public static final int hub_content_back_color = 2131034211;
    public static final int hub_content_txt_color = 2131034210;
    public static final int hub_pager_color = 2131034213;
    public static final int hub_panel_back_color = 2131034212;
    public static final int hub_title_txt_color = 2131034209;
    public static final int info_enfant_age = 2131034263;
    public static final int intersticiel_transparent_color = 2131034299;
    public static final int intersticiel_txt_color = 2131034300;
    /**
     * Both map button groups share a layout of four consecutive ids: color, then pressed, then
     * main, then txtcolor, so map_book_btn_color is 2131034294 and map_book_btn_main_color is
     * 2131034296, while map_btn_color is 2131034290 and map_btn_main_color is 2131034292.
     * Declaration order instead puts main before pressed.
     */
    public static final int map_book_btn_color = 2131034294;
    public static final int map_book_btn_main_color = 2131034296;
    public static final int map_book_btn_pressed_color = 2131034295;
    public static final int map_book_btn_txtcolor = 2131034297;
    public static final int map_btn_color = 2131034290;
    public static final int map_btn_main_color = 2131034292;
    public static final int map_btn_pressed_color = 2131034291;
    public static final int map_btn_txtcolor = 2131034293;
    public static final int map_pin_color = 2131034266;
    public static final int map_price_color = 2131034267;
    public static final int menu_background = 2131034187;
    public static final int menu_background_head = 2131034188;
    public static final int menu_background_item = 2131034189;
    public static final int menu_background_pressed = 2131034190;
    public static final int menu_header_background = 2131034191;
    public static final int menu_item_search_hint_text_color = 2131034197;
    public static final int menu_item_title_back_color = 2131034196;
    public static final int menu_item_title_text_color = 2131034195;
    public static final int menu_listview_divider = 2131034192;
    public static final int menu_text_color = 2131034193;
    public static final int menu_text_color_pressed = 2131034194;
    public static final int nb_adult_enfant_color = 2131034272;
    public static final int offre_arrow_color = 2131034220;
    public static final int offre_btn_text_color = 2131034222;
    public static final int offre_header_conditions_link = 2131034221;
    public static final int offre_hotel_participants_color = 2131034273;
    public static final int offre_price_color = 2131034219;
    public static final int offres_speciales_bandeau_title_background_color = 2131034284;
    public static final int offres_speciales_title_txt_color = 2131034285;
    public static final int ok_button_background_color = 2131034260;
    public static final int ok_button_text_color = 2131034259;
    public static final int preferences_btn_color = 2131034303;
    public static final int preferences_txt_color = 2131034301;
    public static final int preferences_white_color = 2131034302;
    public static final int push_title_color = 2131034274;
    public static final int recherche_age_selector_minmaxtxtcolor = 2131034240;
    public static final int recherche_age_selector_separatorcolor = 2131034239;
    public static final int recherche_aroundMe = 2131034270;
    public static final int recherche_calendar_todaybackcolor = 2131034247;
    public static final int recherche_citeria_layout_bg = 2131034241;
    public static final int recherche_criteria_abonnement = 2131034277;
    public static final int recherche_criteria_bg_color = 2131034276;
    public static final int recherche_criteria_plus = 2131034242;
    public static final int recherche_criteria_txt_color = 2131034243;
    public static final int recherche_destination_header_bg = 2131034244;
    public static final int recherche_destination_list_title1 = 2131034245;
    public static final int recherche_destination_list_title2 = 2131034246;
    public static final int recherche_header_barre = 2131034262;
    public static final int recherche_nb_night = 2131034271;
    public static final int recherche_spinner_symbolbackcolor = 2131034238;
    public static final int recherche_spinner_symbolbackcolor_disable = 2131034261;
    public static final int recherche_spinner_symbolcolor = 2131034237;
    public static final int recherche_spinner_titlecolor = 2131034236;
    /**
     * The sdl_bright_foreground pairs hold adjacent dark and light values: 2131034161 and
     * 2131034162, then 2131034163 and 2131034164 for the disabled variants.
     */
    public static final int sdl_bright_foreground_disabled_holo_dark = 2131034163;
    public static final int sdl_bright_foreground_disabled_holo_light = 2131034164;
    public static final int sdl_bright_foreground_holo_dark = 2131034161;
    public static final int sdl_bright_foreground_holo_light = 2131034162;
    /**
     * The sdl_button_, sdl_message_ and sdl_title_ dark and light entries are eight apart rather
     * than one: sdl_button_focused_dark is 2131034151 and sdl_button_focused_light is 2131034159,
     * and sdl_message_text_dark is 2131034145 against 2131034153 for its light twin.
     */
    public static final int sdl_button_focused_dark = 2131034151;
    public static final int sdl_button_focused_light = 2131034159;
    public static final int sdl_button_normal_dark = 2131034149;
    public static final int sdl_button_normal_light = 2131034157;
    public static final int sdl_button_pressed_dark = 2131034150;
    public static final int sdl_button_pressed_light = 2131034158;
    public static final int sdl_button_separator_dark = 2131034152;
    public static final int sdl_button_separator_light = 2131034160;
    public static final int sdl_button_text_dark = 2131034148;
    public static final int sdl_button_text_light = 2131034156;
    public static final int sdl_message_text_dark = 2131034145;
    public static final int sdl_message_text_light = 2131034153;
    public static final int sdl_primary_text_holo_dark = 2131034316;
    public static final int sdl_primary_text_holo_light = 2131034317;
    public static final int sdl_title_separator_dark = 2131034147;
    public static final int sdl_title_separator_light = 2131034155;
    public static final int sdl_title_text_dark = 2131034146;
    public static final int sdl_title_text_light = 2131034154;
    public static final int search_bandeau_recherches_recentes_background = 2131034288;
    public static final int search_bandeau_recherches_recentes_txtcolor = 2131034289;
    public static final int search_btn_authentification_background = 2131034286;
    public static final int search_btn_authentification_txtcolor = 2131034287;
    public static final int search_result_color = 2131034268;
    public static final int share_button_tint = 2131034264;
    public static final int sort_text_color = 2131034265;
    /**
     * The three tripad_ fields take the consecutive values 2131034306, 2131034307 and 2131034308
     * in the order review, user, comment, whereas name order declares comment first.
     */
    public static final int tripad_comment_txtcolor = 2131034308;
    public static final int tripad_review_txtcolor = 2131034306;
    public static final int tripad_user_txtcolor = 2131034307;
    public static final int vpi__background_holo_dark = 2131034165;
    public static final int vpi__background_holo_light = 2131034166;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131034169;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131034170;
    public static final int vpi__bright_foreground_holo_dark = 2131034167;
    public static final int vpi__bright_foreground_holo_light = 2131034168;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131034171;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131034172;
    /**
     * The two highest values in the class, 2131034318 and 2131034319, belong to these vpi__ theme
     * fields, so they are not adjacent to the other vpi__ entries at 2131034165 through
     * 2131034172.
     */
    public static final int vpi__dark_theme = 2131034318;
    public static final int vpi__light_theme = 2131034319;
    /**
     * Although it is declared last, this field's value 2131034304 is not the largest, since
     * position in the class follows name order alone.
     */
    public static final int webview_footer_back_color = 2131034304;
}
