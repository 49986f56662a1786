/* Stand-in for the NearMe game center SDK's callback: success with data, or failure with a message. */
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
	void onSuccess(String data, int code);

	void onFailure(String message, int code);
}
