/* Stand-in for the baifubao payment SDK's result callback: 1001 paid, 1003 cancelled, else failed. */
package com.baifubao.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
