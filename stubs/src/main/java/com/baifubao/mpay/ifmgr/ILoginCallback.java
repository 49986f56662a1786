/* Stand-in for the baifubao SDK's login callback: 34950 signed in, 2183 failed or cancelled. */
package com.baifubao.mpay.ifmgr;

public interface ILoginCallback {
	void onCallBack(int resultCode, String displayName, long uid, String token);
}
