/*
 * Stand-in for the 91 SDK's pages (login, pay, platform, BBS, feedback, share, incentive wall and
 * mall, picked by the "page" extra): an input (a user name on login and platform), "ok" and
 * "cancel". The back key cancels. Answers through NdCommplatform.
 */
package com.nd.commplatform;

import stand.sdk.InputScreen;

public class NdPageActivity extends InputScreen {
	@Override
	protected void answer(String input, boolean ok) {
		NdCommplatform.getInstance().answer(this, input, ok);
	}
}
