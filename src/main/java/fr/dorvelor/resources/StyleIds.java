/*
 * Maps 115 style and theme names to int ids, one constant per name. The values run without a gap
 * from 0x7f090002 to 0x7f090074 and none repeats, but the constants are listed in name order, not
 * value order. As static final ints set from literals, they are inlined into any class that reads
 * them, so a changed value only reaches those classes once they are recompiled.
 */
package fr.dorvelor.resources;

public final class StyleIds
{
/**
 * The two app themes have adjacent values, 0x7f09006F and 0x7f090070, just below the
 * page-indicator entries at the top of the range.
 */
public static final int AppBaseTheme                            = 0x7f09006F;
public static final int AppTheme                                = 0x7f090070;
/**
 * The dialog styles, 0x7f09005D and 0x7f09005E, sit between SDL_Dialog at 0x7f09005C and SDL_Group
 * at 0x7f09005F.
 */
public static final int DialogStyleDark                         = 0x7f09005D;
public static final int DialogStyleLight                        = 0x7f09005E;
/**
 * With the two dialog styles, the SDL entries fill 0x7f09005B to 0x7f09006E, but not in name
 * order: SDL_Button is 0x7f090068, while SDL_ButtonSeparator, listed after it, is 0x7f090066.
 */
public static final int SDL                                     = 0x7f09005B;
public static final int SDL_Button                              = 0x7f090068;
public static final int SDL_ButtonSeparator                     = 0x7f090066;
public static final int SDL_DatePicker                          = 0x7f090069;
public static final int SDL_Dialog                              = 0x7f09005C;
/**
 * SDL_Group and its five sub-styles take the consecutive values 0x7f09005F to 0x7f090064, in the
 * order they are listed.
 */
public static final int SDL_Group                               = 0x7f09005F;
public static final int SDL_Group_ButtonPanel                   = 0x7f090060;
public static final int SDL_Group_Content                       = 0x7f090061;
public static final int SDL_Group_Horizontal                    = 0x7f090062;
public static final int SDL_Group_Horizontal_ButtonPanel        = 0x7f090063;
public static final int SDL_Group_Wrap                          = 0x7f090064;
public static final int SDL_HorizontalSeparator                 = 0x7f090065;
public static final int SDL_ListView                            = 0x7f09006A;
public static final int SDL_Progress                            = 0x7f09006E;
public static final int SDL_TextView                            = 0x7f09006B;
public static final int SDL_TextView_Message                    = 0x7f09006C;
public static final int SDL_TextView_Title                      = 0x7f09006D;
public static final int SDL_TitleSeparator                      = 0x7f090067;
/**
 * The Sherlock___ entries are spread across the range: Sherlock___Widget_ActionBar is 0x7f090003,
 * next to Widget, while Sherlock___Theme is 0x7f090053.
 */
public static final int Sherlock___TextAppearance_Small         = 0x7f090048;
/**
 * Sherlock___Theme, its Light form and its DarkActionBar form are 0x7f090053, 0x7f090054 and
 * 0x7f090055, so DarkActionBar is listed first despite its higher value.
 */
public static final int Sherlock___Theme                        = 0x7f090053;
public static final int Sherlock___Theme_DarkActionBar          = 0x7f090055;
public static final int Sherlock___Theme_Light                  = 0x7f090054;
public static final int Sherlock___Widget_ActionBar             = 0x7f090003;
public static final int Sherlock___Widget_ActionMode            = 0x7f090018;
public static final int Sherlock___Widget_ActivityChooserView   = 0x7f090020;
public static final int Sherlock___Widget_Holo_DropDownItem     = 0x7f09002B;
public static final int Sherlock___Widget_Holo_ListView         = 0x7f090028;
public static final int Sherlock___Widget_Holo_Spinner          = 0x7f090025;
public static final int Sherlock___Widget_SearchAutoCompleteTextView = 0x7f090035;
/**
 * The TextAppearance_Sherlock entries fill 0x7f090038 to 0x7f090052, except 0x7f090048, which is
 * Sherlock___TextAppearance_Small. Each _Inverse entry sits one above its plain form, e.g.
 * 0x7f090039 and 0x7f09003A.
 */
public static final int TextAppearance_Sherlock                 = 0x7f09004C;
public static final int TextAppearance_Sherlock_Light_SearchResult = 0x7f090050;
public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 0x7f090052;
public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 0x7f090051;
public static final int TextAppearance_Sherlock_Light_Small     = 0x7f09004A;
public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f090043;
public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f090045;
public static final int TextAppearance_Sherlock_SearchResult    = 0x7f09004D;
public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 0x7f09004F;
public static final int TextAppearance_Sherlock_SearchResult_Title = 0x7f09004E;
public static final int TextAppearance_Sherlock_Small            = 0x7f090049;
public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f090038;
public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f09003B;
public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f09003C;
public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f090039;
public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f09003A;
public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f09003F;
public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f090040;
public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f09003D;
public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f09003E;
public static final int TextAppearance_Sherlock_Widget_DropDownHint = 0x7f09004B;
public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f090047;
/**
 * The PopupMenu text styles interleave plain and Light forms: base 0x7f090041, Large 0x7f090042,
 * Light Large 0x7f090043, Small 0x7f090044, Light Small 0x7f090045.
 */
public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f090041;
public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f090042;
public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f090044;
public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f090046;
/**
 * The four page-indicator entries hold 0x7f090071 to 0x7f090074, the top of the range, although
 * name order scatters them.
 */
public static final int TextAppearance_TabPageIndicator          = 0x7f090073;
public static final int Theme_PageIndicatorDefaults             = 0x7f090071;
/**
 * Theme_Sherlock and its four variants are 0x7f090056 to 0x7f09005A, and Light_NoActionBar is
 * listed before NoActionBar despite its higher value.
 */
public static final int Theme_Sherlock                          = 0x7f090056;
public static final int Theme_Sherlock_Light                    = 0x7f090057;
public static final int Theme_Sherlock_Light_DarkActionBar      = 0x7f090058;
public static final int Theme_Sherlock_Light_NoActionBar        = 0x7f09005A;
public static final int Theme_Sherlock_NoActionBar              = 0x7f090059;
/**
 * At 0x7f090002 this is the lowest value; no constant here uses 0x7f090000 or 0x7f090001.
 */
public static final int Widget                                  = 0x7f090002;
public static final int Widget_IconPageIndicator                = 0x7f090074;
/**
 * A Light widget form mostly follows its plain form by one, e.g. ActionButton 0x7f090012 and
 * Light_ActionButton 0x7f090013. ActionBar is the exception: ActionBar_Solid at 0x7f090005 sits
 * between it and Light_ActionBar.
 */
public static final int Widget_Sherlock_ActionBar               = 0x7f090004;
public static final int Widget_Sherlock_ActionBar_Solid         = 0x7f090005;
public static final int Widget_Sherlock_ActionBar_TabBar        = 0x7f09000C;
public static final int Widget_Sherlock_ActionBar_TabText       = 0x7f09000F;
public static final int Widget_Sherlock_ActionBar_TabView       = 0x7f090009;
public static final int Widget_Sherlock_ActionButton            = 0x7f090012;
public static final int Widget_Sherlock_ActionButton_CloseMode  = 0x7f090014;
public static final int Widget_Sherlock_ActionButton_Overflow   = 0x7f090016;
public static final int Widget_Sherlock_ActionMode              = 0x7f090019;
public static final int Widget_Sherlock_ActivityChooserView     = 0x7f090021;
public static final int Widget_Sherlock_Button_Small            = 0x7f090023;
public static final int Widget_Sherlock_DropDownItem_Spinner    = 0x7f09002C;
/**
 * Light_ActionBar, Solid and Solid_Inverse run from 0x7f090006 to 0x7f090008. Tab view, bar and
 * text follow from 0x7f090009 to 0x7f090011 in groups of plain, Light and Light Inverse.
 */
public static final int Widget_Sherlock_Light_ActionBar         = 0x7f090006;
public static final int Widget_Sherlock_Light_ActionBar_Solid   = 0x7f090007;
public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f090008;
public static final int Widget_Sherlock_Light_ActionBar_TabBar  = 0x7f09000D;
public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f09000E;
public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f090010;
public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f090011;
public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f09000A;
public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f09000B;
public static final int Widget_Sherlock_Light_ActionButton       = 0x7f090013;
public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f090015;
public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f090017;
public static final int Widget_Sherlock_Light_ActionMode        = 0x7f09001A;
public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f09001B;
public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f090022;
public static final int Widget_Sherlock_Light_Button_Small      = 0x7f090024;
public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f09002D;
public static final int Widget_Sherlock_Light_ListPopupWindow   = 0x7f09001D;
public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f09002A;
public static final int Widget_Sherlock_Light_PopupMenu         = 0x7f09001F;
public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f09002F;
public static final int Widget_Sherlock_Light_ProgressBar        = 0x7f090031;
public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f090033;
public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 0x7f090037;
public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f090027;
public static final int Widget_Sherlock_ListPopupWindow         = 0x7f09001C;
public static final int Widget_Sherlock_ListView_DropDown       = 0x7f090029;
public static final int Widget_Sherlock_PopupMenu               = 0x7f09001E;
public static final int Widget_Sherlock_PopupWindow_ActionMode  = 0x7f09002E;
public static final int Widget_Sherlock_ProgressBar              = 0x7f090030;
public static final int Widget_Sherlock_ProgressBar_Horizontal  = 0x7f090032;
public static final int Widget_Sherlock_SearchAutoCompleteTextView = 0x7f090036;
public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f090026;
public static final int Widget_Sherlock_TextView_SpinnerItem    = 0x7f090034;
/**
 * Listed last by name, yet its value of 0x7f090072 is two below the highest.
 */
public static final int Widget_TabPageIndicator                 = 0x7f090072;
}
