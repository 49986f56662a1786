/* Stand-in for the Xiaomi game center SDK's payment answer: a code (0 paid). */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
