/* Stand-in for the NearMe game center SDK's settings (the fields the caller sets). */
package com.nearme.gamecenter.open.api;

public class GameCenterSettings {
	public static boolean isDebugModel;
	public static boolean isOritationPort;
	public static String rate;
	public String app_key;
	public String app_secret;
}
