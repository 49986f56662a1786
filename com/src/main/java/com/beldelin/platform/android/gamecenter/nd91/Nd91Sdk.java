/*
 * Static helpers that wrap the NdCommplatform singleton: they set up the platform with an app id
 * and key, run the login and payment flows, and pass most other calls straight through. When login
 * succeeds, the app id, session id and login uin are gathered into a JSON query and handed to
 * Beldelin.thirdPartyLogin under "91", while failure codes are mapped to the listener's own codes.
 * A payment builds an NdBuyInfo, shows a toast for each result code and then closes the purchase
 * through Beldelin.purchaseClose. One NdToolBar is kept in a static field: create builds it once,
 * show and hide act only while it exists, and recycle releases and clears it.
 */
package com.beldelin.platform.android.gamecenter.nd91;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.ArrayList;
import java.util.List;

public class Nd91Sdk {

	/**
	 * Toolbar shared by every caller. It is null until create runs and is set back to null by
	 * recycle.
	 */
	private static NdToolBar ndToolBar;

	public static NdToolBar create(Context ctx, int position) {
		// Creation is lazy, so a second call returns the cached bar and ignores its own ctx and
		// position.
		if (ndToolBar == null)
			ndToolBar = NdToolBar.create(ctx, position);
		return ndToolBar;
	}

	public static void destory() {
		NdCommplatform.getInstance().destory();
	}

	public static void enterCenter(Context ctx) {
		NdCommplatform.getInstance().ndEnterPlatform(0, ctx);
	}

	public static void hide() {
		if (ndToolBar != null) {
			ndToolBar.hide();
		}
	}

	public static void init(Context ctx, String appId, String appKey,
			boolean debugMode, OnInitCompleteListener onInitCompleteListener) {

		// Debug mode can only be switched on here; passing false skips the call rather than
		// turning it off.
		if (debugMode) {
			NdCommplatform.getInstance().ndSetDebugMode(0);
		}
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(ctx);
		// Integer.valueOf throws NumberFormatException unless appId is a decimal integer; for
		// example "100010" becomes 100010.
		appInfo.setAppId(Integer.valueOf(appId));
		appInfo.setAppKey(appKey);
		// The cast throws ClassCastException unless ctx is an Activity.
		NdCommplatform.getInstance().ndInit((Activity) ctx, appInfo,
				onInitCompleteListener);
	}

	public static boolean isLogined() {
		return NdCommplatform.getInstance().isLogined();
	}

	public static void login(final Context ctx, final boolean autoRegist, final Beldelin.RegistListener listener) {
		NdCommplatform.getInstance().ndLogin(ctx,
				new NdMiscCallbackListener.OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code) {
						// Platform codes are mapped to listener codes: 0 continues to the server
						// login, -12 becomes -102, -102 becomes -101, and any other code becomes
						// -103.
						switch (code) {
						case 0:

							// Each entry is written as key\":\"value without the key's opening
							// quote or the value's closing quote. BeldelinUtil.listToJson receives
							// them in this form.
							List<String> login_query_res = new ArrayList<String>();
							login_query_res.add("appid\":\""
									+ NdCommplatform.getInstance().getAppId());
							login_query_res.add("token\":\""
									+ NdCommplatform.getInstance()
											.getSessionId());
							login_query_res.add("uid\":\""
									+ NdCommplatform.getInstance()
											.getLoginUin());

							// The three values are read from the platform at the moment the
							// callback runs, not when login was called.
							String login_query = BeldelinUtil
									.listToJson(login_query_res);
							// On success the listener is told the result only through
							// thirdPartyLogin; this callback does not call it directly.
							Beldelin.thirdPartyLogin(ctx, login_query, "91",
									autoRegist, listener);
							break;
						case -12:
							listener.onComplete(-102, "取消登录", null);
							break;
						case -102:
							listener.onComplete(-101, "登录失败", null);
							break;
						default:
							listener.onComplete(-103, "登录失败", null);
							break;
						}
					}
				});
	}

	public static void logout(int i, Context ctx) {
		NdCommplatform.getInstance().ndLogout(i, ctx);
	}

	public static int ndEnterAppBBS(Context ctx, int flag) {
		return NdCommplatform.getInstance().ndEnterAppBBS(ctx, flag);
	}

	public static void ndExit(NdPageCallbackListener.OnExitCompleteListener onExitCompleteListener) {
		NdCommplatform.getInstance().ndExit(onExitCompleteListener);
	}

	public static void ndLogout(int i, Context ctx) {
		NdCommplatform.getInstance().ndLogout(i, ctx);
	}

	public static void ndPause(NdPageCallbackListener.OnPauseCompleteListener onPauseCompleteListener) {
		NdCommplatform.getInstance().ndPause(onPauseCompleteListener);
	}

	public static void ndSetScreenOrientation(int i) {
		NdCommplatform.getInstance().ndSetScreenOrientation(i);
	}

	public static void ndShareToThirdPlatform(Context ctx, String content,
			Bitmap bitmap) {
		NdCommplatform.getInstance().ndShareToThirdPlatform(ctx, content, bitmap);

	}

	public static int ndUserFeedback(Context ctx) {

		return NdCommplatform.getInstance().ndUserFeedback(ctx);
	}

	public static void payAsyn(final Context ctx,double price,
			String itemStr, String description, String order_id) {
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(order_id);
		// order_id is used as both the serial and the product id, and price as both the current
		// and the original price, with the count fixed at 1.
		buyInfo.setProductId(order_id);
		buyInfo.setProductName(itemStr);
		buyInfo.setProductPrice(price);
		buyInfo.setProductOrginalPrice(price);
		buyInfo.setCount(1);
		buyInfo.setPayDescription(description);
		// A nonzero return is treated as a parameter error. A toast is shown, and the purchase
		// dialog listener, if one is set, receives -100.
		if (NdCommplatform.getInstance().ndUniPayAsyn(buyInfo, ctx,
				new NdMiscCallbackListener.OnPayProcessListener() {

					@Override
					public void finishPayProcess(int code) {
						// Result codes: 0 success, -18003 failure, -18004 cancelled, -4004 order
						// submitted, -6004 order submitted with the top-up SMS sent. Any other
						// code shows the failure message.
						switch (code) {
						case 0:
							/* 支付成功 */
							BeldelinToastUtil.showMessage(ctx, "购买成功");
							break;
						case -18003:
							/* 支付失败 */
							BeldelinToastUtil.showMessage(ctx, "购买失败");
							break;
						case -18004:
							/* 支付取消 */
							BeldelinToastUtil.showMessage(ctx, "取消购买");
							break;
						case -4004:
							BeldelinToastUtil.showMessage(ctx, "订单已提交");
							break;
						case -6004:
							BeldelinToastUtil.showMessage(ctx, "订单已提交，充值短信已发送");
							break;
						default:
							BeldelinToastUtil.showMessage(ctx, "购买失败");
							break;
						}
						// This runs after every result code, so the purchase is closed whatever
						// the outcome.
						Beldelin.purchaseClose("91 onPaymentCompleted");
					}
				}) != 0) {
			BeldelinToastUtil.showMessage(ctx, "您输入参数有错，无法提交购买请求");
			if (Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER != null) {
				Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(-100,
						"您输入参数有错，无法提交购买请求");
			}
		}
	}

	public static void purchase(Context ctx, int amount, String description, String orderSerial) {
		// orderSerial goes first, followed by the amount and description exactly as given.
		NdCommplatform.getInstance().ndUniPayForCoin(orderSerial, amount, description, ctx);
	}

	public static void purchase(Context ctx, String product_id_beldelin) {
		// The product id is used as the serial, with amount 0 and a null description.
		NdCommplatform.getInstance().ndUniPayForCoin(product_id_beldelin, 0, null, ctx);
	}

	public static void recycle() {
		if (ndToolBar != null) {
			ndToolBar.recycle();
			// Clearing the field lets a later create build a new toolbar instead of handing back
			// the recycled one.
			ndToolBar = null;
		}
	}

	public static void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground background) {
		NdCommplatform.getInstance().setOnPlatformBackground(background);
	}

	public static void setOnSessionInvalidListener(
			NdMiscCallbackListener.OnSessionInvalidListener onSessionInvalidListener) {
		NdCommplatform.getInstance().setOnSessionInvalidListener(
				onSessionInvalidListener);
	}

	public static void setOnSwitchAccountListener(
			NdMiscCallbackListener.OnSwitchAccountListener onSwitchAccountListener) {
		NdCommplatform.getInstance().setOnSwitchAccountListener(
				onSwitchAccountListener);
	}

	public static void setRestartWhenSwitchAccount(boolean restart) {
		NdCommplatform.getInstance().setRestartWhenSwitchAccount(restart);
	}

	public static void show() {
		if (ndToolBar != null) {
			ndToolBar.show();
		}
	}
}
