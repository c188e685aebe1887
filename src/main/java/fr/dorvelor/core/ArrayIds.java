/*
 * Names six array ids, 0x7f0c0000 to 0x7f0c0005, listed by name, so brand_code_video has the
 * lowest value.
 */
package fr.dorvelor.core;

public final class ArrayIds
{
public static final int accorBrands       = 0x7f0c0001;
public static final int accorBrandsOffline = 0x7f0c0002;
public static final int brand_code_video  = 0x7f0c0000;
public static final int civility          = 0x7f0c0003;
public static final int cms_env_array     = 0x7f0c0004;
public static final int env_array         = 0x7f0c0005;
}
