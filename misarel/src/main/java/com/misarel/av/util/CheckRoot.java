/*
 * Root check: a build signed with test keys, or an su binary in one of the usual places.
 */
package com.misarel.av.util;

import android.os.Build;

import java.io.File;

public class CheckRoot {
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su" };

	public static boolean isRooted() {
		if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
			return true;
		}
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
