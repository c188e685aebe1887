/*
 * Holds named int constants for dimension entries in the same way as the colour table: static
 * compile-time constants that javac inlines into each reader, with no methods or state. Values
 * here lie between 2131230720 and 2131230822, a range apart from the colour and integer classes,
 * so an id from this class equals no id in the other two.
 */
package fr.dorvelor.core;

/**
 * Final and without instance fields, so callers only read its static members, and because each is
 * a plain int the compiler does not stop a dimension id being passed where a colour id is wanted.
 */
public final class DimenResourceIds {
    /**
     * The abs__ fields hold 2131230733 to 2131230747, but name order scatters them:
     * abs__config_prefDialogWidth, declared eighth, has the smallest of them, 2131230733.
     */
    public static final int abs__action_bar_default_height = 2131230734;
    public static final int abs__action_bar_icon_vertical_padding = 2131230735;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131230739;
    public static final int abs__action_bar_subtitle_text_size = 2131230737;
    public static final int abs__action_bar_subtitle_top_margin = 2131230738;
    public static final int abs__action_bar_title_text_size = 2131230736;
    public static final int abs__action_button_min_width = 2131230740;
    public static final int abs__config_prefDialogWidth = 2131230733;
    public static final int abs__dialog_min_width_major = 2131230746;
    public static final int abs__dialog_min_width_minor = 2131230747;
    public static final int abs__dropdownitem_icon_width = 2131230743;
    public static final int abs__dropdownitem_text_padding_left = 2131230741;
    public static final int abs__dropdownitem_text_padding_right = 2131230742;
    public static final int abs__search_view_preferred_width = 2131230745;
    public static final int abs__search_view_text_min_width = 2131230744;
    public static final int action_bar_height = 2131230796;
    public static final int activity_horizontal_margin = 2131230798;
    public static final int activity_vertical_margin = 2131230799;
    public static final int care_my_account_left_margin = 2131230808;
    public static final int com_facebook_loginview_compound_drawable_padding = 2131230728;
    public static final int com_facebook_loginview_padding_bottom = 2131230727;
    public static final int com_facebook_loginview_padding_left = 2131230724;
    public static final int com_facebook_loginview_padding_right = 2131230725;
    public static final int com_facebook_loginview_padding_top = 2131230726;
    public static final int com_facebook_loginview_text_size = 2131230729;
    public static final int com_facebook_picker_divider_width = 2131230721;
    /**
     * This field holds 2131230720, the lowest value in the class, and the one above it is
     * 2131230721, so these two open the range.
     */
    public static final int com_facebook_picker_place_image_size = 2131230720;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131230732;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131230731;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131230730;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131230723;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131230722;
    /**
     * The four confirmation_resa fields fill 2131230816 to 2131230819, where marginTop_resa_txt
     * has the lowest and marginBottom_arrow, declared first, has the highest.
     */
    public static final int confirmation_resa_marginBottom_arrow = 2131230819;
    public static final int confirmation_resa_marginTop_checkIn_txt = 2131230817;
    public static final int confirmation_resa_marginTop_resa_txt = 2131230816;
    public static final int confirmation_resa_paddingLeft_arrow = 2131230818;
    public static final int default_circle_indicator_radius = 2131230783;
    public static final int default_circle_indicator_stroke_width = 2131230784;
    public static final int default_line_indicator_gap_width = 2131230786;
    public static final int default_line_indicator_line_width = 2131230785;
    public static final int default_line_indicator_stroke_width = 2131230787;
    public static final int default_title_indicator_clip_padding = 2131230788;
    public static final int default_title_indicator_footer_indicator_height = 2131230790;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131230791;
    public static final int default_title_indicator_footer_line_height = 2131230789;
    public static final int default_title_indicator_footer_padding = 2131230792;
    public static final int default_title_indicator_text_size = 2131230793;
    public static final int default_title_indicator_title_padding = 2131230794;
    public static final int default_title_indicator_top_padding = 2131230795;
    public static final int desti_list_item_height = 2131230806;
    public static final int desti_list_item_margin = 2131230807;
    public static final int fh_amenities_logo_size = 2131230822;
    public static final int fh_rating_star_margin = 2131230821;
    public static final int fh_rating_star_width = 2131230820;
    public static final int fiche_hotel_service_margin = 2131230804;
    public static final int fiche_hotel_service_size = 2131230805;
    /**
     * The grid_ fields take consecutive values in numeric suffix order, from grid_1 at 2131230753
     * up to grid_90 at 2131230782, but the suffixes skip numbers, so a value cannot be computed
     * from its suffix: grid_18 is 2131230770 and grid_20 is 2131230771, not 2131230772, which is
     * grid_26.
     */
    public static final int grid_1 = 2131230753;
    /**
     * Names sort as strings, so grid_10 through grid_18 are declared before grid_2 even though
     * their values are higher.
     */
    public static final int grid_10 = 2131230762;
    public static final int grid_11 = 2131230763;
    public static final int grid_12 = 2131230764;
    public static final int grid_13 = 2131230765;
    public static final int grid_14 = 2131230766;
    public static final int grid_15 = 2131230767;
    public static final int grid_16 = 2131230768;
    public static final int grid_17 = 2131230769;
    public static final int grid_18 = 2131230770;
    public static final int grid_2 = 2131230754;
    public static final int grid_20 = 2131230771;
    public static final int grid_26 = 2131230772;
    public static final int grid_27 = 2131230773;
    public static final int grid_28 = 2131230774;
    public static final int grid_3 = 2131230755;
    public static final int grid_4 = 2131230756;
    public static final int grid_43 = 2131230775;
    public static final int grid_44 = 2131230776;
    public static final int grid_45 = 2131230777;
    public static final int grid_46 = 2131230778;
    public static final int grid_5 = 2131230757;
    public static final int grid_55 = 2131230779;
    public static final int grid_57 = 2131230780;
    public static final int grid_58 = 2131230781;
    public static final int grid_6 = 2131230758;
    public static final int grid_7 = 2131230759;
    public static final int grid_8 = 2131230760;
    public static final int grid_9 = 2131230761;
    public static final int grid_90 = 2131230782;
    public static final int header_footer_left_right_padding = 2131230751;
    public static final int header_footer_top_bottom_padding = 2131230752;
    /**
     * The total variant is declared second but holds the smaller value:
     * home_search_barre_height_total is 2131230813 and home_search_barre_height is 2131230814.
     */
    public static final int home_search_barre_height = 2131230814;
    public static final int home_search_barre_height_total = 2131230813;
    public static final int home_search_margin = 2131230809;
    public static final int home_search_margin_between_push = 2131230812;
    public static final int home_search_margin_connect = 2131230810;
    public static final int home_search_marginB = 2131230811;
    public static final int hub_article_title_height = 2131230800;
    public static final int indicator_corner_radius = 2131230749;
    public static final int indicator_internal_padding = 2131230750;
    public static final int indicator_right_padding = 2131230748;
    public static final int search_closbtn_halfwidth = 2131230801;
    public static final int search_horizontal_margin = 2131230802;
    public static final int search_shadow_width = 2131230803;
    public static final int slidingmenu_offset = 2131230797;
    /**
     * Declared last by name, title_size holds 2131230815, while the largest value, 2131230822,
     * belongs to fh_amenities_logo_size.
     */
    public static final int title_size = 2131230815;
}
