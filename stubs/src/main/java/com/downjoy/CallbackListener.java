/* Stand-in for the downjoy SDK's callback: each page's answers, none of them needed. */
package com.downjoy;

import android.os.Bundle;

public abstract class CallbackListener {
	public void onError(Error e) {
	}

	public void onLoginSuccess(Bundle result) {
	}

	public void onLoginError(DownjoyError e) {
	}

	public void onLogoutSuccess() {
	}

	public void onLogoutError(DownjoyError e) {
	}

	public void onPaymentSuccess(String orderNo) {
	}

	public void onPaymentError(DownjoyError e, String orderNo) {
	}
}
