package com.beldelin.platform.android.gamecenter.xiaomi;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.beldelin.platform.android.Beldelin;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.CardType;

import java.util.ArrayList;
import java.util.List;

import main.GameTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class XiaomiCardPayActivityTest {
	List<String> closed = new ArrayList<>();

	XiaomiCardPayActivity payByCard(String amount) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Beldelin.prepareSingleChannelPurchase(game, "P1", (code, msg) -> closed.add(msg));
		XiaomiSdk.purchaseCard(game, "O1", "P1");
		XiaomiCardPayActivity screen = GameTestSupport.opened(game, XiaomiCardPayActivity.class);
		for (View v : screen.getWindow().getDecorView().getTouchables()) {
			if (v instanceof Spinner) {
				((Spinner) v).setSelection(2);
			}
		}
		ShadowLooper.idleMainLooper();
		screen.cardNumberEdit.setText("1234567890");
		screen.passwordEdit.setText("pw");
		screen.amountEdit.setText(amount);
		for (View v : screen.getWindow().getDecorView().getTouchables()) {
			if (v instanceof Button) {
				v.performClick();
			}
		}
		ShadowLooper.idleMainLooper();
		assertEquals(CardType.TELECOM, screen.cardType);
		assertTrue(screen.isFinishing());
		return screen;
	}

	@After
	public void unpaid() {
		ReflectionHelpers.setStaticField(MiCommplatform.class, "paid", false);
	}

	@Test
	public void unpaidCardShowsTheFailureCodeAndClosesThePurchase() {
		payByCard("50");
		assertEquals("购买失败，错误码：-18003", ShadowToast.getTextOfLatestToast());
		assertEquals("购买失败，错误码：-18003", closed.get(0));
	}

	@Test
	public void aSignWithoutDigitsIsNoAmount() {
		ReflectionHelpers.setStaticField(MiCommplatform.class, "paid", true);
		payByCard("-");
		assertEquals("购买失败，错误码：-20001", closed.get(0));
	}

	@Test
	public void paidCardShowsSuccessAndClosesThePurchase() {
		ReflectionHelpers.setStaticField(MiCommplatform.class, "paid", true);
		payByCard("50");
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals("购买成功", closed.get(0));
	}
}
