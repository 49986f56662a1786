/*
 * Emulator check: the build's fingerprint, model, hardware or product shows an emulator, or an
 * emulator's pipe is there.
 */
package com.misarel.everisk.logic;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class MainCheckLogic {

	public static boolean Check(Context context) {
		return has(Build.FINGERPRINT, "generic") || has(Build.FINGERPRINT, "emulator")
				|| has(Build.MODEL, "Emulator") || has(Build.MODEL, "Android SDK built for")
				|| has(Build.HARDWARE, "goldfish") || has(Build.HARDWARE, "ranchu")
				|| has(Build.PRODUCT, "sdk_") || new File("/dev/qemu_pipe").exists()
				|| new File("/dev/socket/qemud").exists();
	}

	private static boolean has(String value, String sign) {
		return value != null && value.contains(sign);
	}
}
