/*
 * Holds named int constants for integer entries as static compile-time constants, which javac
 * inlines into each reader, so changed values need those readers rebuilt. Values run from
 * 2131165184 to 2131165203.
 */
package fr.dorvelor.core;

public final class IntegerResourceIds {
    public static final int abs__max_action_buttons = 2131165185;
    public static final int age_max_enfant = 2131165193;
    public static final int child_default_age = 2131165197;
    public static final int code_promo_delay = 2131165201;
    public static final int default_adult = 2131165194;
    public static final int default_child = 2131165195;
    public static final int default_circle_indicator_orientation = 2131165186;
    public static final int default_title_indicator_footer_indicator_style = 2131165187;
    public static final int default_title_indicator_line_position = 2131165188;
    public static final int default_underline_indicator_fade_delay = 2131165189;
    public static final int default_underline_indicator_fade_length = 2131165190;
    public static final int fragment_slide_duration = 2131165202;
    public static final int google_play_services_version = 2131165184;
    public static final int loading_fragment_fade_out_duration = 2131165203;
    public static final int max_adultes = 2131165191;
    public static final int max_enfants = 2131165192;
    public static final int max_night = 2131165198;
    public static final int max_pax = 2131165196;
    /**
     * The three delay fields are consecutive by value, sourceid_delay at 2131165199,
     * merchantid_delay at 2131165200 and code_promo_delay at 2131165201, though name order spreads
     * them across the class.
     */
    public static final int merchantid_delay = 2131165200;
    public static final int sourceid_delay = 2131165199;
}
