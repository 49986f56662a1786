/* Stand-in for the Xiaomi game center SDK's card payment answer: a code (0 paid). */
package com.xiaomi.gamecenter.sdk;

public interface OnCardPayProcessListener {
	void finishCardPayProcess(int code);
}
