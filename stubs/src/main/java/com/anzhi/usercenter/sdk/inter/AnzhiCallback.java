/* Stand-in for the anzhi user center's callback: a JSON text with callback_key, code and code_desc. */
package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

public interface AnzhiCallback {
	void onCallback(CPInfo cpInfo, String msg);
}
