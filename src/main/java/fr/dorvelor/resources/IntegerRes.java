/*
 * Gives six integer-resource names compile-time int constants on the consecutive values 2131165185
 * to 2131165190, in declaration order; the compiler inlines them into callers.
 */
package fr.dorvelor.resources;

public final class IntegerRes {
	public static final  int abs__max_action_buttons = 2131165185;
	public static final  int default_circle_indicator_orientation = 2131165186;
	public static final  int default_title_indicator_footer_indicator_style = 2131165187;
	public static final  int default_title_indicator_line_position = 2131165188;
	public static final  int default_underline_indicator_fade_delay = 2131165189;
	public static final  int default_underline_indicator_fade_length = 2131165190;
	
	
	public IntegerRes() {
	}

}
