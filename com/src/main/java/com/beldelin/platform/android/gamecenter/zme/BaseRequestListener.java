package com.beldelin.platform.android.gamecenter.zme;

import android.util.Log;

import com.android.zing.ZME_Error;
import com.android.zing.ZME_RequestListener;

/** The request listener that ZME_Me.getInfo takes: a subclass reads the answer; an SDK error is logged unless it handles it. */
public abstract class BaseRequestListener implements ZME_RequestListener {
	@Override
	public void onZmeError(ZME_Error error) {
		Log.e("BaseRequestListener", "request error " + error.getErrorCode(), error);
	}
}
