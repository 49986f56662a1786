/*
 * Stand-in for the 91 SDK (a sign-in and billing service, not rebuilt here). init refuses an app id
 * under 1 or an empty key (-1). Login opens NdPageActivity and signs in a user (uin and session
 * made from the app id, key and name): 0, -102 for an empty name, -12 cancelled, -3 before init.
 * The platform page switches to the account named there (the switch listener hears 0) or, closed,
 * tells the background listener. ndUniPayAsyn returns -1 for a purchase without serial, price or
 * count and -11 with no user (the session-invalid listener hears it), else opens the pay page,
 * which answers -18004 cancelled or -18003 unpaid; only test code setting paid makes it 0.
 */
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

public class NdCommplatform {
	static boolean paid;
	private static final NdCommplatform INSTANCE = new NdCommplatform();
	private NdAppInfo appInfo;
	private String uin;
	private String session;
	private Object pending;
	int debugMode;
	int orientation;
	boolean restartWhenSwitchAccount;
	private NdMiscCallbackListener.OnPlatformBackground background;
	private NdMiscCallbackListener.OnSessionInvalidListener sessionInvalid;
	private NdMiscCallbackListener.OnSwitchAccountListener switchAccount;

	public static NdCommplatform getInstance() {
		return INSTANCE;
	}

	public void ndSetDebugMode(int mode) {
		debugMode = mode;
	}

	public void ndInit(Activity activity, NdAppInfo info, OnInitCompleteListener listener) {
		boolean ok = info.getAppId() > 0 && info.getAppKey() != null && info.getAppKey().length() > 0;
		appInfo = ok ? info : null;
		listener.onComplete(ok ? 0 : -1);
	}

	public void destory() {
		appInfo = null;
		uin = null;
		session = null;
		pending = null;
	}

	public int getAppId() {
		return appInfo == null ? 0 : appInfo.getAppId();
	}

	public String getSessionId() {
		return session;
	}

	public String getLoginUin() {
		return uin;
	}

	public boolean isLogined() {
		return uin != null;
	}

	public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (appInfo == null) {
			listener.finishLoginProcess(-3);
		} else {
			open(ctx, "login", new Intent(), listener);
		}
	}

	public void ndLogout(int flag, Context ctx) {
		uin = null;
		session = null;
	}

	public void ndEnterPlatform(int flag, Context ctx) {
		open(ctx, "platform", new Intent(), null);
	}

	public int ndEnterAppBBS(Context ctx, int flag) {
		open(ctx, "bbs", new Intent().putExtra("flag", flag), null);
		return 0;
	}

	public int ndUserFeedback(Context ctx) {
		open(ctx, "feedback", new Intent(), null);
		return 0;
	}

	public void ndShareToThirdPlatform(Context ctx, String content, Bitmap bitmap) {
		open(ctx, "share", new Intent().putExtra("content", content), null);
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		listener.onComplete();
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		listener.onComplete();
	}

	public void ndSetScreenOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int ndUniPayAsyn(NdBuyInfo info, Context ctx, NdMiscCallbackListener.OnPayProcessListener listener) {
		if (!info.isValid()) {
			return -1;
		} else if (uin == null) {
			if (sessionInvalid != null) {
				sessionInvalid.onSessionInvalid();
			}
			return -11;
		}
		open(ctx, "pay", new Intent().putExtras(info.fields), listener);
		return 0;
	}

	public int ndUniPayForCoin(String serial, int amount, String description, Context ctx) {
		open(ctx, "pay", new Intent().putExtra("serial", serial).putExtra("amount", amount).putExtra("description", description), null);
		return 0;
	}

	public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
		background = listener;
	}

	public void setOnSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener listener) {
		sessionInvalid = listener;
	}

	public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener) {
		switchAccount = listener;
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
		restartWhenSwitchAccount = restart;
	}

	/** Opens a page; its answer goes to the listener. */
	void open(Context ctx, String page, Intent intent, Object listener) {
		pending = listener;
		intent.setClass(ctx, NdPageActivity.class).putExtra("page", page);
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	/** The open page's answer, handed to the caller once. */
	void answer(NdPageActivity screen, String name, boolean ok) {
		String page = screen.getIntent().getStringExtra("page");
		Object listener = pending;
		pending = null;
		if ("login".equals(page)) {
			int code = !ok ? -12 : name.length() == 0 ? -102 : signIn(name);
			((NdMiscCallbackListener.OnLoginProcessListener) listener).finishLoginProcess(code);
		} else if ("pay".equals(page) && listener != null) {
			((NdMiscCallbackListener.OnPayProcessListener) listener).finishPayProcess(!ok ? -18004 : paid ? 0 : -18003);
		} else if ("platform".equals(page) && ok && name.length() > 0 && appInfo != null) {
			signIn(name);
			if (switchAccount != null) {
				switchAccount.onSwitchAccount(0);
			}
		} else if ("platform".equals(page) && background != null) {
			background.onPlatformBackground();
		} else if ("wall".equals(page) && ok) {
			screen.sendBroadcast(new Intent("com.nd.commplatform.incentivewall").putExtra("uin", uin));
		}
	}

	private int signIn(String name) {
		uin = String.valueOf(Math.abs((appInfo.getAppId() + name).hashCode()));
		session = Integer.toHexString((uin + appInfo.getAppKey()).hashCode());
		return 0;
	}
}
