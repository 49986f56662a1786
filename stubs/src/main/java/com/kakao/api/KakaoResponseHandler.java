/*
 * Stand-in for the kakao SDK's response handler: what each call answers, a result or an error.
 */
package com.kakao.api;

import org.json.JSONObject;

public abstract class KakaoResponseHandler {
	public abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	public abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);
}
