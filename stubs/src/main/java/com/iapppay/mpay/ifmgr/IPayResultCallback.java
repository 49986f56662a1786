/* Stand-in for the iapppay payment SDK's result callback: 1001 paid, 1003 cancelled, else failed. */
package com.iapppay.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
