/* Stand-in for the duoku SDK's callback type: the SDK answers with a JSON text. */
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
