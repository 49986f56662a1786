/*
 * Runs each store's sign-in, extra screens and purchase through BeldelinSdkMarket against the test
 * server, under Robolectric. Every listener writes a line into heard, and said hands those lines
 * out one at a time in arrival order, so each assertion consumes exactly the next answer. page
 * opens the next started screen, fills it and presses a button, which completes or cancels the
 * store's sign-in or payment. order reads the order the server recorded last, and extra reads the
 * screen's intent. A purchase answer arrives as "closed" plus its message through the purchase
 * dialog listener set in start.
 */
package com.beldelin.platform.android;

import static main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.android.zing.ZME_Activity;
import com.beldelin.platform.android.gamecenter.xiaomi.*;
import com.duoku.platform.ui.*;
import com.nd.commplatform.NdPageActivity;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.nearme.gamecenter.open.api.*;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.xiaomi.gamecenter.sdk.*;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Qihoo 360, NearMe, ND91, ZingMe, Xiaomi and Duoku through BeldelinSdkMarket, as a game's channel code uses it. */
@RunWith(RobolectricTestRunner.class)
public class SdkMarketSixStoresTest {
	Activity game;
	List<String> heard = new ArrayList<>();
	/**
	 * Index of the next unread entry in heard; only said advances it.
	 */
	int seen;
	/**
	 * A login answer becomes "code uname", or "code message" when no user came back.
	 */
	Beldelin.RegistListener to = (c, m, u) -> heard.add(c + " " + (u == null ? m : u.getUname()));
	/**
	 * Qihoo's dispatcher answers are stored as the raw data string.
	 */
	IDispatcherCallback qh = d -> heard.add(d);

	@Before
	public void start() throws Exception {
		startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before every test so purchase closes are heard; nd91 replaces it to record the code
		// as well.
		Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER = (c, m) -> heard.add("closed " + m);
	}

	String said() throws Exception {
		// Waits for an entry beyond those already read, then returns it and moves past it.
		await(() -> heard.size() > seen);
		return heard.get(seen++);
	}

	/** The screen opened next: every field gets the input, then its first button (ok) or last (cancel). */
	Activity page(Class<? extends Activity> type, String input, boolean ok) throws Exception {
		await(() -> shadowOf(game).peekNextStartedActivity() != null);
		Activity page = opened(game, type);
		// With null input the screen is only opened and returned, for checks that read its intent.
		if (input != null) {
			// Only the direct children of the content view's first child are searched, so nested
			// fields or buttons are not reached.
			ViewGroup views = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
			List<View> buttons = new ArrayList<>();
			for (int i = 0; i < views.getChildCount(); i++) {
				View v = views.getChildAt(i);
				if (v instanceof EditText) {
					((EditText) v).setText(input);
				} else if (v instanceof Button) {
					buttons.add(v);
				}
			}
			// ok true presses the first button found and false the last; with a single button both
			// press the same one.
			buttons.get(ok ? 0 : buttons.size() - 1).performClick();
		}
		return page;
	}

	String extra(Activity page, String key) {
		// String.valueOf turns a missing extra into the text "null" instead of failing.
		return String.valueOf(page.getIntent().getExtras().get(key));
	}

	Map<String, String> order() {
		// The last recorded order, so it must be read after the purchase that created it.
		return server.orders.get(server.orders.size() - 1);
	}

	String toast() {
		// Idling the main looper first lets posted toasts show before the latest one is read.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void qihoo() throws Exception {
		BeldelinSdkMarket.qihooInit(game, true, qh);
		assertEquals("{\"error_code\":0}", said());
		BeldelinSdkMarket.qihooLogin(game, true, false, true, to);
		page(ContainerActivity.class, "amy", true);
		// The uname of a 360 login starts with 360_qh.
		assertTrue(said().matches("0 360_qh\\w+"));
		BeldelinSdkMarket.qihooSwitchAccount(game, true, false, true, to);
		page(ContainerActivity.class, "bob", false);
		// Pressing the last button on the switch screen gives -101 with the switch-failure
		// message.
		assertEquals("-101 切换失败", said());
		BeldelinSdkMarket.qihooSettings(game, true);
		BeldelinSdkMarket.qihooBBS(game, true);
		BeldelinSdkMarket.qihooBBSPost(game, true);
		BeldelinSdkMarket.qihooCustomerService(game, true);
		// The next three screens opened carry function codes 24, 23 and 8, in that order.
		for (String code : new String[] { "24", "23", "8" }) {
			assertEquals(code, extra(page(ContainerActivity.class, null, true), "function_code"));
		}
		BeldelinSdkMarket.qihooQuit(game, true, qh);
		page(ContainerActivity.class, "", true);
		assertEquals("{\"which\":2}", said());
		BeldelinSdkMarket.qihooBindPhoneNum(game, true, qh);
		page(ContainerActivity.class, "138", true);
		assertEquals("138", new JSONObject(said()).getJSONObject("content").getString("input"));
		BeldelinSdkMarket.qihooRealNameRegister(game, false, true, qh);
		page(ContainerActivity.class, "Li", true);
		assertEquals(0, new JSONObject(said()).getInt("error_code"));
		BeldelinSdkMarket.qihooAntiAddictionQuery(game, qh);
		assertEquals(2, new JSONObject(said()).getJSONObject("content").getInt("status"));
		BeldelinSdkMarket.qihooPruchase(game, 600, "10", "cb", "note", true, "P1");
		Activity pay = page(ContainerActivity.class, "", true);
		assertEquals("P1", order().get("partners_order_id"));
		assertEquals("360", order().get("channel"));
		// The order id sent to the store is 360, digits, a dash and more digits, not the game's
		// P1.
		assertTrue(extra(pay, "app_order_id").matches("360\\d+-\\d+"));
		JSONObject third = new JSONObject(Beldelin.THIRD_PARTY_INFO_DATA);
		// The store screen gets the sid and access_token that the login stored in
		// THIRD_PARTY_INFO_DATA.
		assertEquals(third.getString("sid"), extra(pay, "qihoo_user_id"));
		assertEquals(third.getString("access_token"), extra(pay, "access_token"));
		assertEquals("closed qihoo onPaymentCompleted", said());
		assertEquals("支付取消", toast());
	}

	@Test
	public void nearMe() throws Exception {
		BeldelinSdkMarket.nearmeInit(game.getApplication(), new GameCenterSettings(), "nk", "ns", false, true, "10");
		BeldelinSdkMarket.nearmeSetCurrentContext(game);
		BeldelinSdkMarket.nearmeLogin(game, false, to);
		page(GameCenterActivity.class, "amy", true);
		// The NearMe uname is nearme_nm plus the hex hash of the app key joined to the user name,
		// here "nk" and "amy".
		assertEquals("0 nearme_nm" + Integer.toHexString("nkamy".hashCode()), said());
		BeldelinSdkMarket.nearmeReLogin(game, false, to);
		page(GameCenterActivity.class, "bob", true);
		assertEquals("0 nearme_nm" + Integer.toHexString("nkbob".hashCode()), said());
		ViewGroup content = game.findViewById(android.R.id.content);
		BeldelinSdkMarket.nearmeShowSprite(game);
		content.getChildAt(content.getChildCount() - 1).performClick();
		assertEquals("center", extra(page(GameCenterActivity.class, "", true), "page"));
		BeldelinSdkMarket.nearmeDismissSprite(game);
		assertEquals(0, content.getChildCount());
		BeldelinSdkMarket.nearmeGameCenter(game);
		assertEquals("center", extra(page(GameCenterActivity.class, "", true), "page"));
		BeldelinSdkMarket.nearmePay(game, 6, "desc", "gold", "P2");
		Activity pay = page(GameCenterActivity.class, "", true);
		assertEquals("P2", order().get("partners_order_id"));
		// attach is kebi_ followed by the screen's order extra.
		assertEquals("kebi_" + extra(pay, "order"), extra(pay, "attach"));
		assertEquals(Beldelin.NEARME_PAYMENT_INTERFACE, extra(pay, "callback_url"));
		assertEquals("closed anzhi onPaymentFailure", said());
		assertEquals("[unpaid]充值错误", toast());
	}

	@Test
	public void nd91() throws Exception {
		BeldelinSdkMarket.nD91Init(game, "91", "ndkey", true, c -> heard.add("init " + c));
		assertEquals("init 0", said());
		BeldelinSdkMarket.nD91SetScreenOrientation(1);
		// Reads back, by reflection, the orientation stored on the platform's singleton.
		assertEquals(1, (int) ReflectionHelpers.getField(com.nd.commplatform.NdCommplatform.getInstance(), "orientation"));
		BeldelinSdkMarket.nD91SetOnSwitchAccountListener(c -> heard.add("switch " + c));
		BeldelinSdkMarket.nD91SetOnPlatformBackground(() -> heard.add("background"));
		BeldelinSdkMarket.nD91SetOnSessionInvalidListener(() -> heard.add("invalid"));
		BeldelinSdkMarket.nD91SetRestartWhenSwitchAccount(false);
		BeldelinSdkMarket.nD91Login(game, false, to);
		page(NdPageActivity.class, "amy", true);
		// A 91 uname is 91_ plus the absolute value of the hash of app id and user name.
		assertEquals("0 91_" + Math.abs("91amy".hashCode()), said());
		NdToolBar bar = BeldelinSdkMarket.nD91ToolBarCreate(game, Gravity.TOP);
		BeldelinSdkMarket.nD91ToolBarHide();
		// Hiding sets the toolbar button to GONE; recycle later detaches it from its parent.
		assertEquals(View.GONE, bar.button.getVisibility());
		BeldelinSdkMarket.nD91ToolBarShow();
		bar.button.performClick();
		page(NdPageActivity.class, "bob", true);
		// Clicking the toolbar opens a sign-in screen, and signing in as bob reaches the switch
		// listener with 0.
		assertEquals("switch 0", said());
		BeldelinSdkMarket.nD91ToolBarRecycle();
		assertNull(bar.button.getParent());
		BeldelinSdkMarket.nD91EnterCenter(game);
		page(NdPageActivity.class, "", false);
		// Cancelling the center screen is reported to the platform-background listener.
		assertEquals("background", said());
		assertEquals(0, BeldelinSdkMarket.nD91EnterAppBBS(game, 3) + BeldelinSdkMarket.nD91UserFeedback(game));
		BeldelinSdkMarket.nD91ShareToThirdPlatform(game, "hi", null);
		// The three screens come out as share, feedback, bbs, the reverse of the order of the
		// calls that opened them.
		for (String p : new String[] { "share", "feedback", "bbs" }) {
			assertEquals(p, extra(page(NdPageActivity.class, null, true), "page"));
		}
		BeldelinSdkMarket.nD91ScoreInit(game, 7, "wk");
		BeldelinSdkMarket.nD91EnterIncentiveWall(game, new BroadcastReceiver() {
			public void onReceive(Context c, Intent i) {
				heard.add("wall " + i.getStringExtra("uin"));
			}
		});
		page(NdPageActivity.class, "", true);
		// The incentive wall broadcasts the current 91 user, now bob, as uin.
		assertEquals("wall " + Math.abs("91bob".hashCode()), said());
		BeldelinSdkMarket.nD91EnterIncentiveMall(game);
		assertEquals("mall", extra(page(NdPageActivity.class, null, true), "page"));
		BeldelinSdkMarket.nD91Add91Score(game, 5, "", "ap1", (c, r) -> heard.add("add " + r.getScore()));
		// Adding 5 points and then querying reports 5.
		assertEquals("add 5", said());
		BeldelinSdkMarket.nD91Query91ScoreInfo(game, "", (c, r) -> heard.add("score " + r.getPoint()));
		assertEquals("score 5", said());
		BeldelinSdkMarket.nD91PayAsyn(game, 6.0, "gold", "desc", "P3");
		Activity pay = page(NdPageActivity.class, "", false);
		assertEquals("P3", order().get("partners_order_id"));
		assertEquals("91", order().get("channel"));
		// The pay screen's product_id equals its serial extra.
		assertEquals(extra(pay, "serial"), extra(pay, "product_id"));
		assertEquals("closed 91 onPaymentCompleted", said());
		assertEquals("取消购买", toast());
		BeldelinSdkMarket.nD91ScoreLogout(game);
		assertFalse(BeldelinSdkMarket.nD91IsLogined());
		// Paying with no 91 user: the session-invalid listener hears it and the purchase hears -100.
		Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER = (c, m) -> heard.add(c + " " + m);
		// After ScoreLogout no 91 user is signed in, so paying reaches the session-invalid
		// listener first and then the purchase hears -100.
		BeldelinSdkMarket.nD91PayAsyn(game, 6.0, "gold", "desc", "P4");
		assertEquals("invalid", said());
		assertEquals("-100 您输入参数有错，无法提交购买请求", said());
	}

	@Test
	public void zingMe() throws Exception {
		BeldelinSdkMarket.zingMeInit("z1", "zk", "Game", true, false, false, 2);
		BeldelinSdkMarket.zingMeLogin(game, false, to);
		page(ZME_Activity.class, "amy", true);
		// A ZingMe uname is zingme_zt plus the hex hash of app id z1 joined to the user name.
		assertEquals("0 zingme_zt" + Integer.toHexString("z1amy".hashCode()), said());
		BeldelinSdkMarket.zingMePay(game, "z1", "i1", "Gold", "1", "100", "10", "P5");
		Activity bill = page(ZME_Activity.class, "", false);
		// The order's ext holds the item fields as JSON, with zingMeFlag set to android_ plus
		// PRODUCT_ID.
		assertEquals("{\"zingMeFlag\":\"android_" + Beldelin.PRODUCT_ID + "\",\"itemIDs\":\"i1\",\"itemNames\":\"Gold\","
				+ "\"itemQuantities\":\"1\",\"itemPrices\":\"100\",\"amount\":\"10\"}", order().get("ext"));
		assertEquals("z1", extra(bill, "product_name"));
		assertEquals("closed User cancel payment", said());
		BeldelinSdkMarket.zingMeLogout(game);
		BeldelinSdkMarket.zingMePay(game, "z1", "i1", "Gold", "1", "100", "10", "P6");
		// After logout, paying is answered by a close with "not logged in".
		assertEquals("closed not logged in", said());
	}

	@Test
	@Config(application = XiaomiApp.class)
	public void xiaomi() throws Exception {
		BeldelinSdkMarket.xiaomiSetOrientation(true);
		// true selects horizontal, read back from XiaomiApp.appInfo.
		assertEquals(ScreenOrientation.horizontal, XiaomiApp.appInfo.orientation);
		BeldelinSdkMarket.xiaomiInit(game.getApplication(), "mi1", "mk");
		BeldelinSdkMarket.xiaoMiLogin(game, "mi1", "mk", false, to);
		page(MiLoginActivity.class, "amy", true);
		// The Xiaomi uname uses the hash of amy as an unsigned 32-bit number: masking with
		// 0xffffffffL adds 2^32 to a negative hash.
		assertEquals("0 xiaomi_" + ("amy".hashCode() & 0xffffffffL), said());
		BeldelinSdkMarket.xiaoMiLogout((c, a) -> heard.add("logout " + c));
		assertEquals("logout 0", said());
		BeldelinSdkMarket.xiaoMiPurchase(game, 10, new Bundle(), "P7");
		Activity pay = page(MiPayActivity.class, "", true);
		assertEquals("xiaomi", order().get("channel"));
		// The game's order id goes to the store as cpUserInfo, and the generated id goes as
		// cpOrderId.
		assertEquals("P7", extra(pay, "cpUserInfo"));
		assertTrue(extra(pay, "cpOrderId").matches("xiaomi\\d+-\\d+"));
		assertEquals("closed xiaomi onPaymentCompleted", said());
		assertEquals("取消购买", toast());
		BeldelinSdkMarket.xiaoMiCardPurchase(game, "P8");
		// With null input the card screen is not pressed; only its extras are checked.
		Activity card = page(XiaomiCardPayActivity.class, null, true);
		assertEquals("P8", extra(card, "customData"));
		assertTrue(extra(card, "orderId").matches("xiaomi\\d+-\\d+"));
	}

	@Test
	public void duokuAndTheOrderFailuresOfEveryStore() throws Exception {
		BeldelinSdkMarket.dkInit(game, "dk1", "dkk", true);
		BeldelinSdkMarket.dkLogin(game, false, to);
		page(DKContainerActivity.class, "amy", true);
		// A Duoku uname is duoku_dk_ plus the user name.
		assertEquals("0 duoku_dk_amy", said());
		BeldelinSdkMarket.dkPurchase(game, "k9", 10, "金币", 6, "P9");
		Activity pay = page(DKPaycenterActivity.class, "", true);
		assertEquals("P9", order().get("partners_order_id"));
		assertTrue(extra(pay, "cp_order_id").matches("duoku\\d+-\\d+"));
		// cp_pay_desc is the generated order id, three underscores, then the key.
		assertEquals(extra(pay, "cp_order_id") + "___k9", extra(pay, "cp_pay_desc"));
		assertEquals("closed duoku purchase finish", said());
		assertEquals("充值关闭", toast());
		// An empty game order id is answered by a close and a toast that carry the same
		// order-parameter message.
		BeldelinSdkMarket.dkPurchase(game, "k9", 10, "金币", 6, "");
		assertEquals("closed 订单参数错误", said());
		assertEquals("订单参数错误", toast());
		// The flag makes the next order come back without an id; finally resets it even if the
		// assertion fails, so it cannot leak past this block.
		server.orderWithoutId = true;
		try {
			BeldelinSdkMarket.dkPurchase(game, "k9", 10, "金币", 6, "P10");
			assertEquals("closed 生成订单失败，请稍后再试", said());
		} finally {
			server.orderWithoutId = false;
		}
		assertEquals("生成订单失败，请稍后再试", toast());
		// Neither failing order left a started screen waiting.
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
