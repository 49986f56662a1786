/*
 * Base64 without line breaks, for the encrypted white and root-app files.
 */
package com.misarel.av.util;

public class Base64 {

	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
	}
}
