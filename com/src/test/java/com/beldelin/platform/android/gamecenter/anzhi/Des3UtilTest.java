/*
 * Checks that Des3Util's encryption hides the body, that decrypting with the same secret returns
 * it, and that another secret does not.
 */
package com.beldelin.platform.android.gamecenter.anzhi;

import static org.junit.Assert.*;

import org.junit.Test;

public class Des3UtilTest {
	@Test
	public void theOfficialLoginBodyComesBackOnlyWithItsSecret() {
		String body = "{'head':{'appkey':'ak'},'body':{'msg':{'gameUser':'{\"id\":7}'}}}";
		String sent = Des3Util.encrypt(body, "secret");
		assertFalse(sent.contains("appkey"));
		assertEquals(body, Des3Util.decrypt(sent, "secret"));
		assertNotEquals(body, Des3Util.decrypt(sent, "other secret"));
	}
}
