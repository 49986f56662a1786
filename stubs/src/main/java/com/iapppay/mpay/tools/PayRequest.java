/* Stand-in for the iapppay payment SDK's request signer and result sign check (see SignedRequest). */
package com.iapppay.mpay.tools;

import stand.sdk.SignedRequest;

public class PayRequest extends SignedRequest {
	public static boolean isLegalSign(String signValue, String key) {
		String[] signed = split(signValue);
		return signed != null && check(signed[0], signed[1], key);
	}
}
