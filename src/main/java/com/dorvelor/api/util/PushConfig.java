package com.dorvelor.api.util;

/**
 * Holds the prefix used for push tags
 */
public class PushConfig {
	public static String pushPrefix = "BDST-fr.api.push";
	
	public static void setPushPrefix(String prefix){
		// The stored value is always the given prefix with "BDST-" in front.
		pushPrefix = "BDST-"+prefix;
	}
}
