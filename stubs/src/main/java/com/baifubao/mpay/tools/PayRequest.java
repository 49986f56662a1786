/* Stand-in for the baifubao payment SDK's request signer and result sign check (see SignedRequest). */
package com.baifubao.mpay.tools;

import stand.sdk.SignedRequest;

public class PayRequest extends SignedRequest {
	public static boolean isLegalSign(String signValue, String resultInfo, String key) {
		return check(resultInfo, signValue, key);
	}
}
