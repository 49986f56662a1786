/*
 * Stand-in for the game2324 SDK's init callback: code 0 when the SDK is ready.
 */
package com.jiubang.game2324;

public interface InitCallBack {
	void onInitFinish(int code, String message);
}
