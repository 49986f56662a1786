package com.beldelin.platform.android.gamecenter.xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * The card-pay screen's results: 10000 paid, 20000 failed with the store's code as the object. It
 * shows the result, closes the purchase and the screen.
 */
public class XiaomiHandler extends Handler {
	private final Activity activity;

	public XiaomiHandler(Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String message;
		if (msg.what == 10000) {
			message = "购买成功";
		} else if (msg.what == 20000) {
			message = "购买失败，错误码：" + msg.obj;
		} else {
			return;
		}
		BeldelinToastUtil.showMessage(activity, message);
		Beldelin.purchaseClose(message);
		activity.finish();
	}
}
