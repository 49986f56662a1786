package com.beldelin.platform.android.gamecenter.onemobile;

import static main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

import java.util.ArrayList;
import java.util.List;

import me.onemobile.sdk.OneMobile;
import me.onemobile.sdk.OneMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneMobileSdkTest {
	Activity game;
	final List<String> heard = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	String login(String button, String name) throws Exception {
		final int before = heard.size();
		OneMobileSdk.login(game, false, (code, msg, user) -> heard.add(code + " " + (user == null ? msg : user.getUname())));
		OneMobileActivity screen = opened(game, OneMobileActivity.class);
		screen.name.setText(name);
		screen.password.setText("pw");
		if (button == null) {
			screen.onBackPressed();
		} else {
			(button.equals("login") ? screen.login : screen.other).performClick();
		}
		await(() -> heard.size() > before);
		return heard.get(before);
	}

	@Test
	public void passwordLoginIsBeldelinsOwnAndAnyOtherIsThirdPartyOneMobile() throws Exception {
		assertEquals("0 amy", login("login", "amy"));
		assertEquals("0 onemobile_om_amy", login("other", "amy"));
		assertEquals("-104 登录失败", login("login", ""));
		assertEquals("-103 登录取消", login(null, "amy"));
	}

	String purchase(String partnerOrderId) throws Exception {
		final List<String> closed = new ArrayList<String>();
		OneMobileSdk.purchase(game, "gold", 6, partnerOrderId, (code, msg) -> closed.add(code + " " + msg));
		await(() -> closed.size() > 0 || shadowOf(game).peekNextStartedActivity() != null);
		if (closed.isEmpty()) {
			OneMobileActivity pay = opened(game, OneMobileActivity.class);
			assertTrue(pay.getIntent().getStringExtra("order_id").matches("om7___onemobile[0-9]+-[0-9]+"));
			pay.close.performClick();
			OneMobileSdk.onActivityResult(game, OneMobile.REQUEST_PURCHASE, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		}
		return closed.toString();
	}

	@Test
	public void purchaseGetsAnOrderOpensOneMobileAndClosesWithItsResult() throws Exception {
		login("login", "bob");
		assertEquals("[0 取消]", purchase("P1"));
		assertEquals("P1", server.orders.get(server.orders.size() - 1).get("partners_order_id"));
		assertEquals("onemobile", server.orders.get(server.orders.size() - 1).get("channel"));
	}

	@Test
	public void refusedOrderClosesWithTheServersMessageAndOpensNothing() throws Exception {
		Beldelin.BELDELIN_USER_ENTITY = null;
		assertEquals("[0 请先登录]", purchase("P2"));
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
