package main;

import static main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stand.game.GameEngine;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	GameActivity game;

	@Before
	public void start() throws Exception {
		startServer();
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	JSONObject login(String name) throws Exception {
		GameEngine.received.clear();
		GameEngine.raise("login", "{}");
		DKContainerActivity screen = opened(game, DKContainerActivity.class);
		screen.userName.setText(name);
		screen.password.setText("pw");
		screen.login.performClick();
		return awaitGame("login_callback");
	}

	@Test
	public void startPushesInitWithDeviceAndChannel() throws Exception {
		JSONObject init = GameEngine.last("init_callback");
		assertEquals(0, init.getInt("code"));
		JSONObject channel = init.getJSONObject("channel");
		assertEquals("duoku", channel.getString("id"));
		assertEquals("beldelin", channel.getString("wrapper"));
		assertTrue(channel.getBoolean("exists_login"));
		assertEquals("relogin", channel.getString("logoutname"));
		assertEquals("android", init.getJSONObject("device").getString("system"));
		assertTrue(init.has("freespace"));
	}

	@Test
	public void loginSignsInThroughDuokuAndBeldelin() throws Exception {
		JSONObject login = login("alice");
		assertEquals(0, login.getInt("code"));
		assertEquals("duoku_dk_alice", login.getString("uname"));
		assertFalse(login.getString("uid").isEmpty());
		assertFalse(login.getString("sid").isEmpty());
	}

	@Test
	public void refusedAndCancelledLoginsReachTheGameWithTheirCodes() throws Exception {
		assertEquals(-101, login("").getInt("code"));
		assertNotNull("a failed login also logs out", GameEngine.last("logout_callback"));
		GameEngine.raise("login", "{}");
		opened(game, DKContainerActivity.class).cancel.performClick();
		assertEquals(-102, awaitGame("login_callback").getInt("code"));
	}

	@Test
	public void purchaseGetsAnOrderWithTheServerIdAndOpensThePayCenter() throws Exception {
		login("bob");
		GameEngine.raise("enterserver", "{\"si\":{\"beldelin_server_id\":\"s7\"}}");
		GameEngine.received.clear();
		GameEngine.raise("purchase", "{\"pi\":{\"order_payno\":\"P1\",\"item_title\":\"gold\",\"item_price\":\"6.50\",\"item_radio\":\"10\"}}");
		Map<String, String> order = null;
		await(() -> server.orders.size() > 0 && shadowOf(game).peekNextStartedActivity() != null);
		order = server.orders.get(server.orders.size() - 1);
		assertEquals("s7", order.get("server_id"));
		assertEquals("P1", order.get("partners_order_id"));
		DKPaycenterActivity pay = opened(game, DKPaycenterActivity.class);
		assertEquals("6", pay.getIntent().getStringExtra("cp_amount"));
		assertEquals("10", pay.getIntent().getStringExtra("cp_exchange_ratio"));
		assertTrue(pay.getIntent().getStringExtra("cp_pay_desc").endsWith("___123"));
		pay.close.performClick();
		assertEquals(0, awaitGame("purchase_callback").getInt("code"));
		assertEquals("closed unpaid: one callback", 1, count("purchase_callback"));
	}

	@Test
	public void badPurchaseStartsNothingAndARefusedOrderReachesTheGame() throws Exception {
		int orders = server.orders.size();
		GameEngine.raise("purchase", "{\"pi\":{\"order_payno\":\"P2\",\"item_title\":\"gold\",\"item_price\":\"x\",\"item_radio\":\"10\"}}");
		GameEngine.raise("purchase", "{\"pi\":{\"item_title\":\"gold\",\"item_price\":\"1\",\"item_radio\":\"10\"}}");
		login("carol");
		GameEngine.raise("purchase", "{\"pi\":{\"order_payno\":\"\",\"item_title\":\"gold\",\"item_price\":\"1\",\"item_radio\":\"1\"}}");
		assertEquals(4, awaitGame("purchase_callback").getInt("code"));
		assertEquals(orders, server.orders.size());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void userCenterLogsOutThenLogsInAgain() throws Exception {
		login("dave");
		GameEngine.received.clear();
		GameEngine.raise("usercenter", "{}");
		assertNotNull(GameEngine.last("logout_callback"));
		DKContainerActivity screen = opened(game, DKContainerActivity.class);
		screen.userName.setText("erin");
		screen.password.setText("pw");
		screen.login.performClick();
		assertEquals("duoku_dk_erin", awaitGame("login_callback").getString("uname"));
	}

	@Test
	public void suspendWindowSwitchAccountLogsOut() throws Exception {
		login("frank");
		View button = null;
		for (View v : game.getWindow().getDecorView().getTouchables()) {
			if (v instanceof Button && "切换账号".contentEquals(((Button) v).getText())) {
				button = v;
			}
		}
		button.performClick();
		assertEquals(0, GameEngine.last("logout_callback").getInt("code"));
	}

	@Test
	public void backKeyAsksAndCancelKeepsTheGame() throws Exception {
		game.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void backKeyConfirmEndsTheGame() throws Exception {
		game.onBackPressed();
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			fail("the game goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(game.isFinishing());
	}

	@Test
	public void roleEventsDoNothing() throws Exception {
		GameEngine.received.clear();
		GameEngine.raise("stt-createrole", "{\"role\":1}");
		GameEngine.raise("stt-rolelevelup", "{\"level\":2}");
		assertTrue(GameEngine.received.isEmpty());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	static int count(String eid) {
		int n = 0;
		for (JSONObject json : GameEngine.received) {
			n += eid.equals(json.optString("eid")) ? 1 : 0;
		}
		return n;
	}
}
