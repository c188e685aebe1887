/*
 * Maps view and option names to int identifiers held as compile-time constants, which the compiler
 * inlines into any class that reads them, so a changed value reaches other classes only once they
 * are recompiled. Nothing here computes or checks a value. Declaration order is not numeric order:
 * abs__action_bar at 2131427400 precedes abs__action_bar_container at 2131427399, and entries jump
 * back and forth throughout. No two fields share a value, so each name picks out one identifier,
 * and all of them can be case labels in a single switch.
 */
package fr.dorvelor.resources;

/**
 * Final, with only static members; the class serves as a namespace for the constants and holds no
 * state.
 */
public final class IdRes {
	/**
	 * The abs__ names are not one run: their values range from 2131427328 for abs__home to
	 * 2131427417 for abs__search_voice_btn, and values inside that range, such as 2131427334 for
	 * selected_view, belong to other names.
	 */
	public static final int abs__action_bar = 2131427400;
	public static final int abs__action_bar_container = 2131427399;
	public static final int abs__action_bar_subtitle = 2131427385;
	public static final int abs__action_bar_title = 2131427384;
	public static final int abs__action_context_bar = 2131427401;
	public static final int abs__action_menu_divider = 2131427330;
	public static final int abs__action_menu_presenter = 2131427331;
	public static final int abs__action_mode_bar = 2131427405;
	public static final int abs__action_mode_bar_stub = 2131427404;
	public static final int abs__action_mode_close_button = 2131427388;
	public static final int abs__activity_chooser_view_content = 2131427389;
	public static final int abs__checkbox = 2131427396;
	public static final int abs__content = 2131427402;
	public static final int abs__default_activity_button = 2131427392;
	public static final int abs__expand_activities_button = 2131427390;
	public static final int abs__home = 2131427328;
	public static final int abs__icon = 2131427394;
	public static final int abs__image = 2131427391;
	public static final int abs__imageButton = 2131427386;
	public static final int abs__list_item = 2131427393;
	public static final int abs__progress_circular = 2131427332;
	public static final int abs__progress_horizontal = 2131427333;
	public static final int abs__radio = 2131427397;
	public static final int abs__search_badge = 2131427408;
	public static final int abs__search_bar = 2131427407;
	public static final int abs__search_button = 2131427409;
	public static final int abs__search_close_btn = 2131427414;
	public static final int abs__search_edit_frame = 2131427410;
	public static final int abs__search_go_btn = 2131427416;
	public static final int abs__search_mag_icon = 2131427411;
	public static final int abs__search_plate = 2131427412;
	public static final int abs__search_src_text = 2131427413;
	public static final int abs__search_voice_btn = 2131427417;
	public static final int abs__shortcut = 2131427398;
	public static final int abs__split_action_bar = 2131427403;
	public static final int abs__submit_area = 2131427415;
	public static final int abs__textButton = 2131427387;
	public static final int abs__title = 2131427395;
	public static final int abs__up = 2131427329;
	/**
	 * From btn onward, names follow no single numeric order. For example, btn at 2131427482 is
	 * followed by calendar_gridview at 2131427481 and calendar_tv at 2131427478, so code that
	 * needs sorted values must sort them itself.
	 */
	public static final int btn = 2131427482;
	public static final int calendar_gridview = 2131427481;
	public static final int calendar_tv = 2131427478;
	public static final int capptain_button_bar = 2131427438;
	public static final int capptain_notification_area = 2131427442;
	public static final int capptain_notification_close = 2131427449;
	public static final int capptain_notification_close_area = 2131427448;
	public static final int capptain_notification_icon = 2131427443;
	public static final int capptain_notification_image = 2131427447;
	public static final int capptain_notification_message = 2131427446;
	public static final int capptain_notification_overlay = 2131427450;
	public static final int capptain_notification_text = 2131427444;
	public static final int capptain_notification_title = 2131427445;
	public static final int choices = 2131427454;
	public static final int dialog_button_panel = 2131427483;
	public static final int dialog_button_separator = 2131427484;
	public static final int edit_query = 2131427406;
	/**
	 * fl_inner, the pull_to_refresh_ names and slidingmenumain hold 2131427760 to 2131427765, the
	 * highest values here. They are well apart from the next-highest value, sdl__content's
	 * 2131427495.
	 */
	public static final int fl_inner = 2131427760;
	public static final int gridview = 2131427335;
	public static final int monthTxtView = 2131427479;
	public static final int months_infinite_pager = 2131427437;
	public static final int pull_to_refresh_image = 2131427761;
	public static final int pull_to_refresh_progress = 2131427762;
	public static final int pull_to_refresh_sub_text = 2131427764;
	public static final int pull_to_refresh_text = 2131427763;
	public static final int question_title = 2131427453;
	public static final int questions = 2131427451;
	public static final int scrollview = 2131427337;
	public static final int sdl__content = 2131427495;
	public static final int sdl__contentPanel = 2131427489;
	public static final int sdl__custom = 2131427486;
	public static final int sdl__customPanel = 2131427485;
	public static final int sdl__datepicker = 2131427487;
	public static final int sdl__listview = 2131427488;
	public static final int sdl__message = 2131427490;
	/**
	 * The three sdl__ button names count down as they are declared: negative 2131427340, neutral
	 * 2131427339, positive 2131427338.
	 */
	public static final int sdl__negative_button = 2131427340;
	public static final int sdl__neutral_button = 2131427339;
	public static final int sdl__positive_button = 2131427338;
	public static final int sdl__progress = 2131427492;
	public static final int sdl__progressPanel = 2131427491;
	public static final int sdl__title = 2131427493;
	public static final int sdl__titleDivider = 2131427494;
	public static final int selected_view = 2131427334;
	public static final int slidingmenumain = 2131427765;
	public static final int view1 = 2131427480;
	public static final int webview = 2131427336;
	public static final int weekday_gridview = 2131427436;
	/**
	 * The names from both to body are plain words rather than prefixed ones. Their values lie
	 * between 2131427342 for none and 2131427373 for top, apart from exit, title, action and body,
	 * which fall between 2131427439 and 2131427452.
	 */
	public static final int both = 2131427361;
	public static final int bottom = 2131427372;
	public static final int disableHome = 2131427351;
	public static final int disabled = 2131427362;
	public static final int exit = 2131427439;
	public static final int flip = 2131427368;
	public static final int fullscreen = 2131427359;
	public static final int homeAsUp = 2131427352;
	public static final int left = 2131427357;
	public static final int listMode = 2131427349;
	public static final int manualOnly = 2131427363;
	public static final int margin = 2131427360;
	public static final int none = 2131427342;
	public static final int normal = 2131427343;
	/**
	 * The four pull names sit on consecutive values 2131427364 to 2131427367, in declaration
	 * order.
	 */
	public static final int pullDownFromTop = 2131427364;
	public static final int pullFromEnd = 2131427365;
	public static final int pullFromStart = 2131427366;
	public static final int pullUpFromBottom = 2131427367;
	public static final int right = 2131427358;
	public static final int rotate = 2131427369;
	public static final int showCustom = 2131427353;
	public static final int showHome = 2131427354;
	public static final int showTitle = 2131427355;
	public static final int tabMode = 2131427350;
	public static final int title = 2131427441;
	public static final int top = 2131427373;
	public static final int triangle = 2131427370;
	public static final int underline = 2131427371;
	public static final int useLogo = 2131427356;
	public static final int wrap_content = 2131427348;
	public static final int action = 2131427440;
	public static final int body = 2131427452;
	
	
	/**
	 * Public no-argument constructor; creating an instance is allowed but gives access to nothing
	 * that the class name does not.
	 */
	public IdRes() {
	}

}
