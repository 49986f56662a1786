/*
 * Loads the plug-in's native library from the app's files. A downloaded ".new" library first takes
 * the library's place; when no library is there, it logs and goes on.
 */
package com.misarel.acsdk.api;

import android.content.Context;

import com.misarel.av.util.LogS;

import java.io.File;

public class LoadSoUtil {

	public static void initNativeLib(Context context, String soName) {
		File so = new File(context.getFilesDir(), soName);
		File newSo = new File(context.getFilesDir(), soName + ".new");
		if (newSo.exists() && !newSo.renameTo(so)) {
			LogS.d("LoadSoUtil", "could not move " + newSo);
		}
		if (!so.exists()) {
			LogS.d("LoadSoUtil", "no native library " + so);
			return;
		}
		try {
			System.load(so.getAbsolutePath());
			LogS.d("LoadSoUtil", "loaded " + so);
		} catch (Throwable e) {
			LogS.d("LoadSoUtil", "could not load " + so + ": " + e);
		}
	}
}
