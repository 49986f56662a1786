/*
 * Runs eight channels' glue calls from BeldelinSdkMarket against a local test server and SdkPage
 * pages. It checks sign-in answers, the orders recorded, what each page was opened with and what
 * the listeners hear. page() answers one page and reports its title together with everything heard
 * during the call, while login() waits for the first answer. Float views are counted as children
 * of the activity's content view, and the static paid flags that tests set are cleared after each
 * test.
 */
package com.beldelin.platform.android.gamecenter;

import static com.beldelin.platform.android.BeldelinSdkMarket.*;
import static main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.ViewGroup;

import com.beldelin.platform.android.Beldelin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stand.anzhi.UserServer;
import stand.sdk.SdkPage;

/** AppChina, Baidu, BaiduGame, Cmge, Lenovo, Anzhi, KKKwan and Downjoy through BeldelinSdkMarket. */
@RunWith(RobolectricTestRunner.class)
public class EightStoresMarketTest {
	Activity game;
	final List<String> heard = new ArrayList<>();
	/**
	 * Records the code and the user name, or the message when no user is given.
	 */
	final Beldelin.RegistListener user = (c, m, u) -> heard.add(c + " " + (u == null ? m : u.getUname()));

	@Before
	public void start() throws Exception {
		startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Purchase dialog results are added to heard as code and message.
		Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER = (c, m) -> heard.add(c + " " + m);
	}

	@After
	public void unpaid() {
		// Some tests switch these SDK classes to paid; clearing the flags after each test keeps
		// that from reaching the next.
		ReflectionHelpers.setStaticField(com.iapppay.mpay.ifmgr.SDKApi.class, "paid", false);
		ReflectionHelpers.setStaticField(com.anzhi.pay.utils.AnzhiPayments.class, "paid", false);
	}

	/** Runs the call, answers the page it opens (OK with the name, or cancel for null): its title and what was heard. */
	String page(Runnable call, String name) throws Exception {
		// The size before the call marks where this call's answers begin in heard.
		int n = heard.size();
		call.run();
		await(() -> shadowOf(game).peekNextStartedActivity() != null);
		SdkPage page = opened(game, SdkPage.class);
		// The name is typed even when it is null; a null name then presses cancel, and any other
		// name, the empty string included, presses OK.
		page.name.setText(name);
		(name == null ? page.cancel : page.ok).performClick();
		// Only answers already heard when the button click returns are reported; later ones are
		// not waited for.
		return page.getIntent().getStringExtra("title") + " " + heard.subList(n, heard.size());
	}

	String login(Runnable call, String name) throws Exception {
		int n = heard.size();
		page(call, name);
		// Sign-in answers can arrive later, so this waits for at least one new entry and returns
		// the first of them.
		await(() -> heard.size() > n);
		return heard.get(n);
	}

	Map<String, String> ordered(String channelAndId) {
		Map<String, String> o = server.orders.get(server.orders.size() - 1);
		assertEquals(channelAndId, o.get("channel") + " " + o.get("partners_order_id"));
		return o;
	}

	int views() {
		// Each float view shown on the activity adds one child to its content view.
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount();
	}

	@Test
	public void appChina() throws Exception {
		appChinaInit(game, false, "ac1", "key");
		assertEquals("0 appchina_amy", login(() -> appChinaLogin(game, true, user), "amy"));
		String t = page(() -> appChinaPay(game, 6, 3, "A1"), "");
		assertEquals("{\"appid\":\"ac1\"}", ordered("appchina A1").get("ext"));
		// the glue sends its price argument as the ware id and its amount as the price
		assertTrue(t, t.matches(".*/payment/appchina&appid=ac1&waresid=6&quantity=1&exorderno=appchina\\d+-\\d+&price=3&.* \\[0 AppChina onPaymentCompleted\\]"));
		// paid: the result is signed with the init's app key, and checked with it
		ReflectionHelpers.setStaticField(com.iapppay.mpay.ifmgr.SDKApi.class, "paid", true);
		page(() -> appChinaPay(game, 6, 3, "A2"), "");
		// The toast is only shown once the main looper has run what was posted to it.
		ShadowLooper.idleMainLooper();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void baidu() throws Exception {
		baiduInit(game, false, "bd1", "key");
		// The user name is the hash of "bob" read as an unsigned 32-bit number, so a negative
		// hashCode has 2^32 added to it.
		assertEquals("0 baidu_" + ("bob".hashCode() & 0xffffffffL), login(() -> baiduLogin(game, true, user), "bob"));
		String t = page(() -> baiduPay(game, 6, "B1"), "");
		assertEquals("{\"appid\":\"bd1\"}", ordered("baidu B1").get("ext"));
		// Here the ware id is 1, and the price is the 6 passed to the pay call.
		assertTrue(t, t.matches(".*/payment/baidu&appid=bd1&waresid=1&exorderno=baidu\\d+-\\d+&price=6&.* \\[0 baidu onPaymentCompleted\\]"));
	}

	@Test
	public void baiduGameCancelHearsMinusOneThenTheClose() throws Exception {
		baiduGameInit(game, "api1", "bg1", false);
		assertEquals("0 baidugame_cat", login(() -> baiduGameLogin(game, true, user), "cat"));
		// The appid from init reaches the server inside the data of the last login request.
		assertTrue(server.logins.get(server.logins.size() - 1).get("data").contains("\"appid\":\"bg1\""));
		// Cancelling is heard first as -1, then as the close of the purchase.
		assertEquals("支付 6 server one [-1 取消充值, 0 baiduGame onPaymentCompleted]",
				page(() -> baiduGamePay(game, 6, "s1", "server one", "G1"), null));
		ordered("baidugame G1");
	}

	@Test
	public void cmgePaysThroughTheCallersHandler() throws Exception {
		cmgeInit(game);
		assertEquals("0 cmge_dan", login(() -> cmgeLogin(game, "cm1", false, user), "dan"));
		Handler handler = new Handler(msg -> heard.add(msg.what + " " + msg.arg1 + " " + msg.obj));
		// The pay page brings nothing to the listener; the answer goes through the caller's
		// Handler instead.
		assertEquals("支付 6 Gems []", page(() -> cmgePurchase(game, "gem10", 6, "Gems", 1, "d", 10, "C1", handler), ""));
		ordered("cmge C1");
		// The Handler's message has what 30, arg1 -1, and the order id with the product id
		// appended after three underscores.
		await(() -> heard.get(heard.size() - 1).matches("30 -1 cmge\\d+-\\d+___gem10"));
		cmgeShowFloatView(game, 5, 7);
		assertEquals(1, views());
		cmgeRemoveFloatView();
		assertEquals(0, views());
		// A float view shown without coordinates is also removed by recycle.
		cmgeShowFloatView(game);
		cmgeRecycle();
		assertEquals(0, views());
	}

	@Test
	public void lenovo() throws Exception {
		lenovoInit(game, "realm1", "vendor", "sign", false);
		// The user name joins the realm given to init and the typed name with a colon.
		assertEquals("0 lenovo_realm1:eve", login(() -> lenovoLogin(game, true, false, user), "eve"));
		assertEquals("eve", lenovoGetUserName(game));
		assertEquals("账户 eve []", page(() -> lenovoAccountManager(game), ""));
		String t = page(() -> lenovoPurchase(game, "item7", 6, "L1"), "");
		ordered("lenovo L1");
		assertTrue(t, t.matches(".*/payment/lenovo&appid=vendor&waresid=item7&exorderno=lenovo\\d+-\\d+&price=6&.* \\[0 lenovo onPaymentCompleted\\]"));
	}

	@Test
	public void anzhiBothPayForms() throws Exception {
		anzhiInit(game, "az1", "upd", "secret", false);
		assertEquals("0 anzhi_fay", login(() -> anzhiLogin(game, true, user), "fay"));
		// This form's title shows the price as a float, followed by the second argument.
		assertEquals("支付 6.0 pc1 [0 anzhi onPaymentCompleted]", page(() -> anzhiPay(game, 6f, "pc1", "Z1"), ""));
		ordered("anzhi Z1");
		String t = page(() -> anzhiPay(game, "deal", "fee", 6f, "gems", "Z2"), null);
		// Cancelling the other form is heard as a numeric code with a cancel message, and the
		// order is still recorded.
		assertTrue(t, t.matches("支付 6.0 gems \\[\\d+ 取消支付\\]"));
		ordered("anzhi Z2");
		// paid: the listener hears the order id
		ReflectionHelpers.setStaticField(com.anzhi.pay.utils.AnzhiPayments.class, "paid", true);
		t = page(() -> anzhiPay(game, "deal", "fee", 6f, "gems", "Z3"), "");
		assertTrue(t, t.matches("支付 6.0 gems \\[\\d+ anzhi\\d+-\\d+\\]"));
	}

	@Test
	public void anzhiOfficialLoginSignsInToBeldelinAndBindsTheUserOnAnzhisServer() throws Exception {
		UserServer anzhi = new UserServer().start(0, "az1", "upd");
		// The SDK reads this property for its server address, so the login goes to the server
		// started above.
		System.setProperty("anzhi.server", anzhi.address());
		try {
			// the last argument turns official login on; the update key reaches the SDK as the secret
			anzhiInit(game, "az1", "upd", "secret", true);
			anzhiLogin(game, true, user);
			await(() -> shadowOf(game).peekNextStartedActivity() != null);
			SdkPage page = opened(game, SdkPage.class);
			page.name.setText("ivy");
			page.password.setText("pw");
			page.ok.performClick();
			await(() -> !heard.isEmpty());
			// This sign-in answer carries the plain typed name, without a channel prefix.
			assertEquals("[0 ivy]", heard.toString());
			assertEquals("ivy", anzhi.users.get(0).getString("loginname"));
			// The server stores the typed login name and, as the id, the Beldelin user id.
			assertEquals(Beldelin.BELDELIN_USER_ENTITY.getUserId(), anzhi.users.get(0).get("id").toString());
		} finally {
			anzhi.stop();
		}
	}

	@Test
	public void kkkwanPaysWithTheRefreshedTokenAndExitClearsIt() throws Exception {
		SharedPreferences sp = game.getSharedPreferences("beldelin.kkkwan.auth.pref.key", 0);
		// no app key: the pay page opens only if the SDK gets the order's access token
		assertEquals("0 kkkwan_gus", login(() -> kkkwanLogin(game, "", "client1", false, user), "gus"));
		// The uid and access token saved by the sign-in are read back to compare with what later
		// calls send.
		String sid = sp.getString("uid", ""), token = sp.getString("access_token", "");
		assertEquals("账户 " + sid + " [account 0]", page(() -> kkkwanShowAccount(game, r -> heard.add("account " + r)), ""));
		// an unpaid answer (0) closes nothing: only 2 and 3 reach the listener
		assertEquals("支付 6.0 Area One []", page(() -> kkkwanPay(game, "a1", "Area One", 6f, "K1"), ""));
		String ext = ordered("kkkwan K1").get("ext");
		// The order's ext carries the access token and uid saved at sign-in.
		assertTrue(ext, ext.contains("\"access_token\":\"" + token + "\"") && ext.contains("\"uid\":\"" + sid + "\""));
		// After paying, the stored token differs, so it was replaced during the pay call.
		assertNotEquals(token, sp.getString("access_token", token));
		kkkwanExit(game);
		// With "-" as the default, an empty result means all three keys are still present but set
		// to empty strings.
		assertEquals("", sp.getString("uid", "-") + sp.getString("access_token", "-") + sp.getString("refresh_token", "-"));
	}

	@Test
	public void downjoy() throws Exception {
		assertEquals("0 downjoy_hal", login(() -> downJoyLogin(game, "m1", "dj1", "key", "portrait", false, user), "hal"));
		downJoyShowDownjoyIconAfterLogined(true);
		downJoyResume(game);
		// After resume, the icon shows as one content child; pause removes it, and a second resume
		// brings it back.
		assertEquals(1, views());
		downJoyPause();
		assertEquals(0, views());
		downJoyResume(game);
		assertEquals("会员中心 hal []", page(() -> downJoyUserCenter(game), ""));
		// the items argument is parsed as the price
		assertEquals("支付 6.0 Gems [0 downjoy onPaymentError]", page(() -> downJoyPurchase(game, "6", "Gems", "D1"), ""));
		ordered("downjoy D1");
		// Logging out removes the icon.
		downJoyLougout(game);
		assertEquals(0, views());
		downJoyDestroy();
		downJoyUserCenter(game);
		// After destroy, opening the user center starts no activity.
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
