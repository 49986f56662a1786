/* Stand-in for the baidu game SDK's callback: a result code and the page's result. */
package com.baidu.game.adapter;

public interface BdGameCallbackListener<T> {
	void callback(int resultCode, T result);
}
