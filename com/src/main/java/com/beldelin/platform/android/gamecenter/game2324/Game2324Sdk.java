/*
 * Connects the GameCenter library's login and payment to Beldelin: a successful login's user and
 * token go to Beldelin.thirdPartyLogin as channel "2324", and every payment answer is toasted and
 * closes the Beldelin purchase.
 */
package com.beldelin.platform.android.gamecenter.game2324;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.jiubang.game2324.GameCenter;
import com.jiubang.game2324.InitCallBack;

import java.util.ArrayList;
import java.util.List;

public class Game2324Sdk {

	public static void init(Context context, int gameId, int appId, InitCallBack callBack) {
		GameCenter.init(context, gameId, appId, callBack);
	}

	/** The store's user signs in to Beldelin as channel "2324"; a cancel answers -102. */
	public static void login(final Context context, boolean autoLogin, final Beldelin.RegistListener listener) {
		GameCenter.login(context, autoLogin, new GameCenter.Callback() {
			public void onAnswer(int resultCode, Intent data) {
				// Any result other than RESULT_OK reports -102 with a null entity.
				if (resultCode == Activity.RESULT_OK) {
					List<String> fields = new ArrayList<String>();
					fields.add("uid\":\"" + data.getStringExtra("user"));
					fields.add("token\":\"" + data.getStringExtra("token"));
					// auto_regist is always sent as true; autoLogin only goes to GameCenter.login.
					Beldelin.thirdPartyLogin(context, BeldelinUtil.listToJson(fields), "2324", true, listener);
				} else {
					listener.onComplete(-102, "取消登录", null);
				}
			}
		});
	}

	/** Whatever the payment answers, it is shown and the purchase closes. */
	public static void pay(final Context context, float priceTag, String orderId) {
		GameCenter.pay(context, priceTag, orderId, new GameCenter.Callback() {
			public void onAnswer(int resultCode, Intent data) {
				String message = data.getStringExtra("message");
				BeldelinToastUtil.showMessage(context, message);
				// The purchase listener hears code 0 whatever resultCode was; only the message
				// differs.
				Beldelin.purchaseClose(message);
			}
		});
	}

	public static void logout() {
		GameCenter.logout();
	}
}
