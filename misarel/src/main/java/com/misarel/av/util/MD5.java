/*
 * MD5 of a file, as lower-case hex; null when the file can't be read.
 */
package com.misarel.av.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * getFileMD5 reads the file in 8 KB blocks into an MD5 digest and passes its 16 bytes to toHex,
 * which SimilarEngine also uses for its own digests.
 */
public class MD5 {

	public static String getFileMD5(File file) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			in.close();
			return toHex(md.digest());
		} catch (Exception e) {
			return null;
		}
	}

	public static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Masking makes byte -1 print as ff rather than a sign-extended value, and %02x pads
			// 0x0a to 0a.
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}
}
