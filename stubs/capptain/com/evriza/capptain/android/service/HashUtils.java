/*
 * Stand-in for the SDK's hash helper, written from its callers (device id, info, location and
 * crash ids, hashed signature): the MD5 digest of the UTF-8 text, as 32 lowercase hex digits.
 */
package com.evriza.capptain.android.service;

import java.security.MessageDigest;

public final class HashUtils {

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e); // MD5 and UTF-8 are always there
		}
	}
}
