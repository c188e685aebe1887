/*
 * Names eleven animation ids as int constants whose values rise by one, from 0x7f040000 to
 * 0x7f04000A, in the same order the names are listed.
 */
package fr.dorvelor.core;

public final class AnimationIds
{
public static final int back_slide_in   = 0x7f040000;
public static final int back_slide_out  = 0x7f040001;
public static final int slide_in        = 0x7f040002;
public static final int slide_in_bottom = 0x7f040003;
public static final int slide_in_from_bottom = 0x7f040004;
public static final int slide_in_from_top = 0x7f040005;
public static final int slide_out       = 0x7f040006;
public static final int slide_out_bottom = 0x7f040007;
public static final int slide_out_to_bottom = 0x7f040008;
public static final int slide_out_to_top = 0x7f040009;
public static final int stay            = 0x7f04000A;
}
