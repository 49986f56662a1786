/*
 * Stand-in for the douwan SDK; its pages are stand.sdk.SdkPage. showLoginView sends the
 * caller's handler a LoginCallbackInfo under the caller's what: a user name signs in that user
 * (0, with a time and the MD5 sign of user and time), an empty name answers -1, cancel -2.
 * showPaymentView sends the handler its what with arg1 -1 (failed) unless test code sets paid
 * (0), -2 when cancelled, and obj the caller's order id. The float view is a view added to the
 * activity at the offsets; recycle drops the manager.
 */
package cn.douwan.sdk;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import stand.sdk.SdkPage;

public class DouwanSDKManager {
	static boolean paid;
	private static DouwanSDKManager instance;
	private final Activity activity;
	private TextView floatView;

	private DouwanSDKManager(Activity activity) {
		this.activity = activity;
	}

	public static DouwanSDKManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new DouwanSDKManager(activity);
		}
		return instance;
	}

	public void showLoginView(boolean switchAccount, final Handler handler, final int what) {
		SdkPage.open(activity, "登录", true, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				LoginCallbackInfo info = new LoginCallbackInfo();
				if (name.length() == 0) {
					info.statusCode = -1;
					info.desc = "用户名不能为空";
				} else {
					info.userId = name;
					info.timestamp = String.valueOf(System.currentTimeMillis());
					info.sign = SdkPage.md5(info.userId + info.timestamp);
				}
				handler.obtainMessage(what, info).sendToTarget();
			}

			public void cancel(Activity page) {
				LoginCallbackInfo info = new LoginCallbackInfo();
				info.statusCode = -2;
				info.desc = "取消登录";
				handler.obtainMessage(what, info).sendToTarget();
			}
		});
	}

	public void showPaymentView(int amount, String productName, int count, String description, final String orderId,
			int ratio, int payType, final Handler handler, final int what) {
		SdkPage.open(activity, "支付 " + amount + " " + productName, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				handler.obtainMessage(what, paid ? 0 : -1, 0, orderId).sendToTarget();
			}

			public void cancel(Activity page) {
				handler.obtainMessage(what, -2, 0, orderId).sendToTarget();
			}
		});
	}

	public void showFloatView(Activity activity, int offsetX, int offsetY) {
		removeFloatView();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		params.leftMargin = offsetX;
		params.topMargin = offsetY;
		floatView = new TextView(activity);
		floatView.setText("douwan");
		activity.addContentView(floatView, params);
	}

	public void removeFloatView() {
		if (floatView != null && floatView.getParent() != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		floatView = null;
	}

	public void recycle() {
		instance = null;
	}
}
