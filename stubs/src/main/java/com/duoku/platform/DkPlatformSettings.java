/* Stand-in for the duoku SDK's settings (called members only). */
package com.duoku.platform;

/**
 * The setters store their values unchecked; an empty appid fails only later, in DkPlatform.init.
 */
public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

	public enum GameCategory {
		ONLINE_Game, SINGLE_Game
	}

	GameCategory category;
	String appid;
	String appkey;
	int orient;

	public void setGameCategory(GameCategory category) {
		this.category = category;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setOrient(int orient) {
		this.orient = orient;
	}
}
