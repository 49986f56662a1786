/*
 * Drives Beldelin's own login dialog in a Robolectric GameActivity against the server started
 * through GameTestSupport. An entry with no password is refused with a toast while the dialog
 * stays open. A full entry then logs in and becomes the current user. The test then logs in again
 * through a Bundle, fails with a wrong password and checks that an empty user name gives return
 * code 1.
 */
package com.beldelin.platform.android;

import static main.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import main.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeldelinLoginTest {
	/**
	 * One entry per listener call, holding code, message and entity, so later answers are read by
	 * index.
	 */
	final List<Object[]> answers = new ArrayList<Object[]>();
	final Beldelin.LoginListener listener = new Beldelin.LoginListener() {
		public void onComplete(int code, String message, BeldelinEntity entity) {
			answers.add(new Object[] { code, message, entity });
		}
	};

	@Test
	public void ownLoginDialogRefusesAnEmptyFieldThenLogsIn() throws Exception {
		startServer();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Beldelin.doLogin(game, listener);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<EditText> fields = new ArrayList<EditText>();
		// EditTexts are gathered depth-first from the dialog's view tree; the first is used as the
		// user name and the second as the password.
		collect(dialog.getWindow().getDecorView(), fields);
		fields.get(0).setText("gina");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		fields.get(1).setText("pw1");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> answers.size() == 1);
		assertEquals(0, answers.get(0)[0]);
		BeldelinEntity gina = (BeldelinEntity) answers.get(0)[2];
		assertEquals("gina", gina.getUname());
		assertSame(gina, Beldelin.BELDELIN_USER_ENTITY);

		Bundle again = new Bundle();
		again.putString("username", "gina");
		again.putString("userpass", "pw1");
		Beldelin.loginRequst(game, again, listener);
		await(() -> answers.size() == 2);
		// Logging in again with the same credentials must give the same user id.
		assertEquals(gina.getUserId(), ((BeldelinEntity) answers.get(1)[2]).getUserId());
		again.putString("userpass", "other");
		Beldelin.loginRequst(game, again, listener);
		await(() -> answers.size() == 3);
		// A wrong password answers code 2 with the wrong-password message, not 0.
		assertEquals(2, answers.get(2)[0]);
		assertEquals("密码错误", answers.get(2)[1]);
		assertEquals(1, Beldelin.login(game, "", "pw").getRetCode());
	}

	static void collect(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}
}
