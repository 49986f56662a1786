/*
 * Debug logging gated by a global flag; when it is off, calls do nothing and return 0.
 */
package com.misarel.av.util;

import android.util.Log;

public class LogS {

	public static boolean DEBUG = false;

	public static void setLogEnabled(boolean b) {
		DEBUG = b;
	}

	public static int d(String TAG, String msg) {
		// The TAG argument is ignored; messages always use one fixed tag.
		return DEBUG ? Log.d("MonitorLog", msg) : 0;
	}
	
	public static int d(String msg) {
		return DEBUG ? Log.d("myTag", msg) : 0;
	}
}
