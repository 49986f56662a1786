/*
 * Stand-in for the kakao platform SDK (not rebuilt here). login opens its sign-in screen
 * (stand.store.StoreScreen) and startPostStoryActivity the game's story screen, both for an
 * activity result that the game hands back through onActivityResult. Every call answers its
 * handler on the init Handler's thread: a result of the call's name, its fields and the signed-in
 * user, or an error when no one is signed in.
 */
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import stand.store.StoreScreen;

/**
 * Keeps one signed-in user, set from the sign-in screen's result and cleared by logout and
 * unregister, and one pending handler, which onActivityResult answers once and then drops. Unlike
 * the kakao SDK, which sends these calls to its servers, this stub sends nothing: call echoes the
 * api name, its fields and the user as the result with statuses 200 and 0, and error answers 401
 * and -1. The secret key, context, log level and showDialog arguments play no part in any answer.
 */
public class Kakao {
	public enum LogLevel {
		Debug, Release
	}

	private static final int LOGIN = 0x6b61;
	private static final int STORY = 0x6b62;
	private final String clientId;
	private final Handler handler;
	private LogLevel logLevel = LogLevel.Release;
	private String user;
	private KakaoResponseHandler pending;

	public Kakao(Context context, String clientId, String secretKey, Handler handler) {
		this.clientId = clientId;
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
	}

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	/** With auto, the signed-in user answers at once; a fixed screen can't be cancelled. */
	public void login(Activity activity, boolean cancelable, boolean auto, KakaoResponseHandler h) {
		pending = h;
		Bundle fields = new Bundle();
		fields.putString("app_id", clientId);
		fields.putBoolean("auto", auto);
		fields.putBoolean("fixed", !cancelable);
		StoreScreen.open(activity, LOGIN, fields, null);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		KakaoResponseHandler h = pending;
		if (h == null || (requestCode != LOGIN && requestCode != STORY)) {
			return;
		}
		pending = null;
		boolean ok = resultCode == Activity.RESULT_OK;
		if (requestCode == STORY) {
			if (ok) {
				call(h, "postStory");
			} else {
				error(h, "cancelled");
			}
			return;
		}
		user = ok && data.getStringExtra("user").length() > 0 ? data.getStringExtra("user") : null;
		if (user != null) {
			call(h, "login", "access_token", data.getStringExtra("token"));
		} else {
			error(h, data.getStringExtra("message"));
		}
	}

	public void startPostStoryActivity(KakaoResponseHandler h, Activity activity, Class<?> activityClass, Bitmap bitmap) {
		pending = h;
		activity.startActivityForResult(new Intent(activity, activityClass).putExtra("bitmap", bitmap), STORY);
	}

	public void logout(KakaoResponseHandler h) {
		call(h, "logout");
		user = null;
	}

	public void unregister(KakaoResponseHandler h) {
		call(h, "unregister");
		user = null;
	}

	public void acceptAllMessages(KakaoResponseHandler h) {
		call(h, "acceptAllMessages");
	}

	public void acceptMessage(KakaoResponseHandler h, String messageId) {
		call(h, "acceptMessage", "messageId", messageId);
	}

	public void deleteMe(KakaoResponseHandler h) {
		call(h, "deleteMe");
	}

	public void friends(KakaoResponseHandler h) {
		call(h, "friends");
	}

	public void loadGameFriends(KakaoResponseHandler h) {
		call(h, "loadGameFriends");
	}

	public void loadGameInfo(KakaoResponseHandler h) {
		call(h, "loadGameInfo");
	}

	public void loadGameMe(KakaoResponseHandler h) {
		call(h, "loadGameMe");
	}

	public void loadGameMessages(KakaoResponseHandler h) {
		call(h, "loadGameMessages");
	}

	public void loadLeaderboard(KakaoResponseHandler h, String leaderboardKey) {
		call(h, "loadLeaderboard", "leaderboardKey", leaderboardKey);
	}

	public void messageBlock(KakaoResponseHandler h, boolean block) {
		call(h, "messageBlock", "block", block);
	}

	public void postStory(KakaoResponseHandler h, String message, String imagePath, boolean isPublic,
			List<Map<String, String>> metaInfo) {
		call(h, "postStory", "message", message, "imagePath", imagePath, "isPublic", isPublic, "metaInfo", metaInfo);
	}

	public void sendGameMessage(Context ctx, KakaoResponseHandler h, String receiverId, String message,
			String gameMessage, int heart, byte[] data, List<Map<String, String>> metaInfo) {
		call(h, "sendGameMessage", "receiverId", receiverId, "message", message, "gameMessage", gameMessage,
				"heart", heart, "data", data, "metaInfo", metaInfo);
	}

	public void sendInviteMessage(Context ctx, KakaoResponseHandler h, String receiverId, boolean showDialog,
			String message, List<Map<String, String>> metaInfo) {
		call(h, "sendInviteMessage", "receiverId", receiverId, "message", message, "metaInfo", metaInfo);
	}

	public void sendLinkMessage(Context ctx, KakaoResponseHandler h, String templateId, boolean showDialog,
			String receiverId, HashMap<String, Object> linkParams) {
		call(h, "sendLinkMessage", "templateId", templateId, "receiverId", receiverId, "linkParams", linkParams);
	}

	public void sendMessage(Context ctx, KakaoResponseHandler h, String receiverId, boolean showDialog,
			String message, List<Map<String, String>> metaInfo) {
		call(h, "sendMessage", "receiverId", receiverId, "message", message, "metaInfo", metaInfo);
	}

	public void sendPaymentInfo(KakaoResponseHandler h, String productId, float price, String currency) {
		call(h, "sendPaymentInfo", "productId", productId, "price", price, "currency", currency);
	}

	public void sendPushMessage(String receiverId, String message, String executeUrl, KakaoResponseHandler h) {
		call(h, "sendPushMessage", "receiverId", receiverId, "message", message, "executeUrl", executeUrl);
	}

	public void updateMe(KakaoResponseHandler h, int heart, int exp, byte[] publicData, byte[] privateData) {
		call(h, "updateMe", "heart", heart, "exp", exp, "publicData", publicData, "privateData", privateData);
	}

	public void updateResult(KakaoResponseHandler h, String leaderboardKey, int score, int exp, byte[] publicData,
			byte[] privateData) {
		call(h, "updateResult", "leaderboardKey", leaderboardKey, "score", score, "exp", exp, "publicData",
				publicData, "privateData", privateData);
	}

	public void updateResults(KakaoResponseHandler h, HashMap<String, Integer> scores, int exp, byte[] publicData,
			byte[] privateData) {
		call(h, "updateResults", "scores", scores, "exp", exp, "publicData", publicData, "privateData", privateData);
	}

	public void useHeart(KakaoResponseHandler h, int count) {
		call(h, "useHeart", "count", count);
	}

	/** Answers the call with its name, its fields (name, value, ...) and the signed-in user. */
	private void call(final KakaoResponseHandler h, String api, Object... fields) {
		if (user == null) {
			error(h, "not signed in");
			return;
		}
		try {
			final JSONObject result = new JSONObject().put("api", api).put("user_id", user);
			for (int i = 0; i < fields.length; i += 2) {
				result.put((String) fields[i], JSONObject.wrap(fields[i + 1]));
			}
			handler.post(new Runnable() {
				public void run() {
					h.onComplete(200, 0, result);
				}
			});
		} catch (Exception e) {
			error(h, e.getMessage());
		}
	}

	private void error(final KakaoResponseHandler h, final String message) {
		handler.post(new Runnable() {
			public void run() {
				try {
					h.onError(401, -1, new JSONObject().put("message", message));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
