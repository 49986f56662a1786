/*
 * Holds one Kakao client for the whole process and passes game calls through to it. init must run
 * before any other call: it builds the client from the context, client id, secret key and handler
 * and sets its log level. Every other method dereferences that client, so before init they throw
 * NullPointerException. login is the only method with logic of its own: it turns a Kakao sign-in
 * into a Beldelin third-party login. The rest forward their arguments unchanged, and the answer
 * comes back on the caller's KakaoResponseHandler.
 */
package com.beldelin.platform.android.gamecenter.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The one Kakao instance: init makes it, and every other call hands itself and its handler to it.
 */
public class KakaoSdk {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and all callers
	 * share the same kakao field.
	 */
	private static final KakaoSdk INSTANCE = new KakaoSdk();
	/**
	 * Null until init; calling init again replaces the client, and later calls go to the new one.
	 */
	private Kakao kakao;

	public static KakaoSdk getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns null before init.
	 */
	public Kakao getKakao() {
		return kakao;
	}

	public void init(Context ctx, String clientId, String secretKey, Kakao.LogLevel logLevel, Handler handler) {
		kakao = new Kakao(ctx, clientId, secretKey, handler);
		kakao.setLogLevel(logLevel);
	}

	/** The Kakao user signs in to Beldelin as channel "kakao"; a Kakao error answers -101. */
	public void login(final Context ctx, boolean loginCancelable, Boolean bootLogin,
			final Beldelin.RegistListener listener) {
		// ctx must be an Activity, or the cast throws ClassCastException; bootLogin is a Boolean
		// object and is handed to Kakao as it is, null included.
		kakao.login((Activity) ctx, loginCancelable, bootLogin, new KakaoResponseHandler() {
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				List<String> fields = new ArrayList<String>();
				// Each entry is a key plus the start of its quoted value, the form
				// BeldelinUtil.listToJson takes. optString gives an empty string when user_id or
				// access_token is missing, so such a result still goes to thirdPartyLogin, with
				// uid and token empty.
				fields.add("uid\":\"" + result.optString("user_id"));
				fields.add("token\":\"" + result.optString("access_token"));
				// The listener hears the outcome of the Beldelin third-party login, not Kakao's
				// own answer.
				Beldelin.thirdPartyLogin(ctx, BeldelinUtil.listToJson(fields), "kakao", true, listener);
			}

			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				// Only the message field of Kakao's error result reaches the listener, with no
				// entity; the HTTP and Kakao status codes are dropped.
				listener.onComplete(-101, result.optString("message"), null);
			}
		});
	}

	/**
	 * ctx is not used; only the request code, result code and data go to Kakao.
	 */
	public void onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
		kakao.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This and each method below forward to the same-named Kakao method with the arguments
	 * unchanged and return nothing, so results arrive only through the handler.
	 */
	public void acceptAllMessages(KakaoResponseHandler handler) {
		kakao.acceptAllMessages(handler);
	}

	public void acceptMessage(KakaoResponseHandler handler, String messageId) {
		kakao.acceptMessage(handler, messageId);
	}

	public void deleteMe(KakaoResponseHandler handler) {
		kakao.deleteMe(handler);
	}

	public void friends(KakaoResponseHandler handler) {
		kakao.friends(handler);
	}

	public void loadGameFriends(KakaoResponseHandler handler) {
		kakao.loadGameFriends(handler);
	}

	public void loadGameInfo(KakaoResponseHandler handler) {
		kakao.loadGameInfo(handler);
	}

	public void loadGameMe(KakaoResponseHandler handler) {
		kakao.loadGameMe(handler);
	}

	public void loadGameMessages(KakaoResponseHandler handler) {
		kakao.loadGameMessages(handler);
	}

	public void loadLeaderboard(KakaoResponseHandler handler, String leaderboardKey) {
		kakao.loadLeaderboard(handler, leaderboardKey);
	}

	public void logout(KakaoResponseHandler handler) {
		kakao.logout(handler);
	}

	public void messageBlock(KakaoResponseHandler handler, boolean block) {
		kakao.messageBlock(handler, block);
	}

	public void postStory(KakaoResponseHandler handler, String message, String imagePath, boolean isPublic,
			ArrayList<Map<String, String>> metaInfo) {
		kakao.postStory(handler, message, imagePath, isPublic, metaInfo);
	}

	/**
	 * Unlike the calls without a context, the messaging methods pass ctx on to Kakao.
	 */
	public void sendGameMessage(Context ctx, KakaoResponseHandler handler, String receiverId, String message,
			String gameMessage, int heart, byte[] data, List<Map<String, String>> metaInfo) {
		kakao.sendGameMessage(ctx, handler, receiverId, message, gameMessage, heart, data, metaInfo);
	}

	public void sendInviteMessage(Context ctx, KakaoResponseHandler handler, String receiverId, boolean showDialog,
			String message, List<Map<String, String>> metaInfo) {
		kakao.sendInviteMessage(ctx, handler, receiverId, showDialog, message, metaInfo);
	}

	public void sendLinkMessage(Context ctx, KakaoResponseHandler handler, String templateId, boolean showDialog,
			String receiverId, HashMap<String, Object> linkParams) {
		kakao.sendLinkMessage(ctx, handler, templateId, showDialog, receiverId, linkParams);
	}

	public void sendMessage(Context ctx, KakaoResponseHandler handler, String receiverId, boolean showDialog,
			String message, List<Map<String, String>> metaInfo) {
		kakao.sendMessage(ctx, handler, receiverId, showDialog, message, metaInfo);
	}

	public void sendPaymentInfo(KakaoResponseHandler handler, String productId, float price, String currency) {
		kakao.sendPaymentInfo(handler, productId, price, currency);
	}

	public void sendPushMessage(String receiverId, String message, String executeUrl, KakaoResponseHandler handler) {
		kakao.sendPushMessage(receiverId, message, executeUrl, handler);
	}

	public void startPostStoryActivity(KakaoResponseHandler handler, Activity activity, Class<?> activityClass,
			Bitmap bitmap) {
		kakao.startPostStoryActivity(handler, activity, activityClass, bitmap);
	}

	public void unregister(KakaoResponseHandler handler) {
		kakao.unregister(handler);
	}

	public void updateMe(KakaoResponseHandler handler, int heart, int exp, byte[] publicData, byte[] privateData) {
		kakao.updateMe(handler, heart, exp, publicData, privateData);
	}

	public void updateResult(KakaoResponseHandler handler, String leaderboardKey, int score, int exp,
			byte[] publicData, byte[] privateData) {
		kakao.updateResult(handler, leaderboardKey, score, exp, publicData, privateData);
	}

	public void updateResults(KakaoResponseHandler handler, HashMap<String, Integer> scores, int exp,
			byte[] publicData, byte[] privateData) {
		kakao.updateResults(handler, scores, exp, publicData, privateData);
	}

	public void useHeart(KakaoResponseHandler handler, int count) {
		kakao.useHeart(handler, count);
	}
}
