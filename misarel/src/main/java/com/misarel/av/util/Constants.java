/*
 * Shared static settings. The plugin id, channel id and API version are sent with each container
 * request by HttpComm. The remaining fields hold key material and the jar and native library file
 * names, each with a ".new" counterpart.
 */
package com.misarel.av.util;

public class Constants {

	// 插件id
	public static String pluginId = "anticheat";
	// 渠道标识
	public static String channelId = "samplechannel";
	// 底座api版本号
	public static String apiVersion = "3.0";
	// 加密密钥
	public static String KEY = "";
	public static String IV = "";
	public static String PO = "";
	public static String P1 = "";
	public static String PKO = "";
	public static String JarFileName = "FjsSDK.jar";
	public static String JarFileNewName = "FjsSDK.jar.new";
	public static String SoFileName = "libSecneoShops.so";
	public static String SoFileNewName = "libSecneoShops.so.new";


}
