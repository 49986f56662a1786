/*
 * Stand-in for the NearMe game center SDK's screens (login, pay, game center, picked by the
 * "page" extra): a user name, "ok" and "cancel". The back key cancels. Answers
 * through GameCenterSDK.
 */
package com.nearme.gamecenter.open.api;

import stand.sdk.InputScreen;

public class GameCenterActivity extends InputScreen {
	@Override
	protected void answer(String input, boolean ok) {
		GameCenterSDK.getInstance().answer(getIntent().getStringExtra("page"), input, ok);
	}
}
