/*
 * Stand-in for the 360 SDK's screen, whose function_code extra picks the page (login, pay, quit,
 * real-name register, bind phone, BBS, ...): an input field (user name, real name, phone), "ok"
 * and "cancel". The back key cancels. Answers through Matrix.
 */
package com.qihoopay.insdk.activity;

import com.qihoopay.insdk.matrix.Matrix;

import stand.sdk.InputScreen;

public class ContainerActivity extends InputScreen {
	@Override
	protected void answer(String input, boolean ok) {
		Matrix.answer(getIntent().getExtras(), input, ok);
	}
}
