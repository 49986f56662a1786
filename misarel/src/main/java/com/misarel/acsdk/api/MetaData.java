/*
 * Static, mutable holders for an app key and an SDK version.
 */
package com.misarel.acsdk.api;

public class MetaData {
	public static String AppKey = "";
	public static int SdkVersion = 0;
}
