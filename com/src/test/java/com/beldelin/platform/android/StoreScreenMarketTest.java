/*
 * Drives several channels' glue calls in BeldelinSdkMarket against a local test server and the
 * StoreScreen page. It checks sign-in answers, the orders the server records and the extras each
 * pay screen receives. Sign-in listeners, purchase listeners and handlers all append their answers
 * to heard as text. Tests read heard either one entry at a time through answer() or as a whole
 * list in arrival order. The helpers wait for the next started activity, open it, optionally type
 * a name and press its button, and the assertions then read that screen's intent or result.
 */
package com.beldelin.platform.android;

import static com.beldelin.platform.android.BeldelinSdkMarket.*;
import static main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.beldelin.platform.android.gamecenter.appota.AppotaActivity;
import com.beldelin.platform.android.gamecenter.appota.AppotaHandler;
import com.beldelin.platform.android.gamecenter.appota.AppotaSdk;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stand.store.StoreScreen;

/** Game2324, LINE, Kakao, Huawei, Keno, Appota2 and Appota through BeldelinSdkMarket. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreenMarketTest {
	Activity game;
	/**
	 * Answers are kept in arrival order; answer() consumes from the front, so each assertion meets
	 * the next unread answer.
	 */
	final List<String> heard = new ArrayList<>();
	/**
	 * Records the code followed by the user name, or by the message when no entity comes back; a
	 * successful manual sign-in of u1 in game2324 is heard as "0 2324_u1".
	 */
	final Beldelin.RegistListener signedIn = (c, m, e) -> heard.add(c + " " + (e == null ? m : e.getUname()));
	/**
	 * CLOSED is what the purchase listener installed in start() hears for the message "payment
	 * failed", since it prefixes "closed "; UNPAID is the same message under code -1.
	 */
	static final String UNPAID = "-1 payment failed", CLOSED = "closed payment failed";

	@Before
	public void start() throws Exception {
		startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Every purchase close is turned into a "closed <message>" entry in heard.
		Beldelin.prepareSingleChannelPurchase(game, "", (c, m) -> heard.add("closed " + m));
		// Cleared so that no earlier order extension is sent with this test's orders.
		Beldelin.PAY_ORDER_EXT = "";
	}

	String answer() throws Exception {
		// Waits until something has been heard; only the oldest entry is taken, and later ones
		// stay queued for the next call.
		await(() -> !heard.isEmpty());
		return heard.remove(0);
	}

	/** The screen that from opened, with the name typed in (null: none) and its button pressed. */
	static StoreScreen press(Activity from, String name) throws Exception {
		// The glue call may start the screen later, so this waits until a started activity is
		// pending before opening it.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		StoreScreen screen = opened(from, StoreScreen.class);
		if (name != null) {
			// A null name leaves the field as it is, which is what the pay screens here are given.
			screen.name.setText(name);
		}
		screen.ok.performClick();
		return screen;
	}

	/** The last order is the channel's for the partner order, and the store got its order id. */
	static void order(String channel, String partner, String sent) {
		// Only the most recent order is checked, so callers use this right after the purchase that
		// created it.
		Map<String, String> o = server.orders.get(server.orders.size() - 1);
		assertEquals(channel + " " + partner, o.get("channel") + " " + o.get("partners_order_id"));
		// The id sent to the store must be the channel name, digits, a dash and the count of
		// orders recorded so far, optionally followed by "___7"; with three orders on the server,
		// "appota1234-3" matches for channel "appota". The sent text also serves as the failure
		// message.
		assertTrue(sent, sent.matches(channel + "\\d+-" + server.orders.size() + "(___7)?"));
	}

	/** Sign-in, auto sign-in of the same user, and after logout a cancelled sign-in. */
	String signInAndOut(Consumer<Boolean> login, Runnable logout, String user) throws Exception {
		// First comes a manual sign-in: the screen opens, u1 is typed and confirmed, and the
		// app_id the screen was given is kept for the caller to check.
		login.accept(false);
		String appId = press(game, "u1").getIntent().getStringExtra("app_id");
		assertEquals("0 " + user, answer());
		// The auto sign-in that follows opens the screen but is answered with the same user
		// without anything being pressed.
		login.accept(true);
		opened(game, StoreScreen.class);
		assertEquals("0 " + user, answer());
		logout.run();
		// After logout, the auto sign-in no longer completes on its own, and backing out of the
		// screen gives the -102 answer.
		login.accept(true);
		opened(game, StoreScreen.class).onBackPressed();
		assertEquals("-102 取消登录", answer());
		return appId;
	}

	@Test
	public void game2324() throws Exception {
		game2324Init(game, 5, 9, (c, m) -> heard.add(c + " " + m));
		// The init answer arrives before any sign-in.
		assertEquals("0 ready", answer());
		// The screen's app_id joins the two numbers given to init, 5 and 9, with a dash.
		assertEquals("5-9", signInAndOut(auto -> game2324Login(game, auto, signedIn), BeldelinSdkMarket::game2324Logout, "2324_u1"));
		Beldelin.login(game, "gus", "pw");
		game2324Pay(game, 6.5f, "G1");
		Intent pay = press(game, null).getIntent();
		order("2324", "G1", pay.getStringExtra("order_id"));
		// The float price reaches the screen unchanged, and the delta of 0 demands exactly 6.5.
		assertEquals(6.5f, pay.getFloatExtra("price", 0), 0);
		// The screen answers unpaid, so the purchase listener hears the close and a toast repeats
		// the message.
		assertEquals(CLOSED, answer());
		assertEquals("payment failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void line() throws Exception {
		lineInit(game);
		assertEquals("line-channel", signInAndOut(auto -> lineLogin(game, auto, signedIn), BeldelinSdkMarket::lineLogout, "line_u1"));
	}

	@Test
	public void huawei() throws Exception {
		Beldelin.login(game, "hana", "pw");
		huaWeiPurchase(game, "T1", "pkg.x", "R1", "6.00", "0101", "gold", "sig", true, "H1");
		Intent pay = press(game, null).getIntent();
		// The partner order id is the last argument, H1, while the store's own order id comes back
		// in extReserved.
		order("huawei", "H1", pay.getStringExtra("extReserved"));
		List<String> sent = new ArrayList<>();
		// Reading the eight extras in a fixed order lets one list comparison check each against
		// the argument it came from; notifyUrl is Beldelin's payment interface rather than an
		// argument.
		for (String key : "transid pkg requestId amount time productName sign notifyUrl".split(" ")) {
			sent.add(pay.getStringExtra(key));
		}
		assertEquals(Arrays.asList("T1", "pkg.x", "R1", "6.00", "0101", "gold", "sig", Beldelin.HUAWEI_PAYMENT_INTERFACE), sent);
		assertEquals(CLOSED, answer());
	}

	@Test
	public void keno() throws Exception {
		kenoLogin(game, signedIn::onComplete);
		// This sign-in is a dialog rather than a screen; its text fields are found by walking the
		// dialog's view tree, with the name first and the password second.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<EditText> fields = new ArrayList<>();
		BeldelinLoginTest.collect(dialog.getWindow().getDecorView(), fields);
		fields.get(0).setText("kim");
		fields.get(1).setText("pw");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("0 kim", answer());
		kenoPay(game, "i1", "grp", "Gold", "desc", true, "K1");
		Intent pay = press(game, null).getIntent();
		// The order id, user id and notify URL arrive packed as JSON in passThrough, while the
		// item fields are plain extras.
		JSONObject pass = new JSONObject(pay.getStringExtra("passThrough"));
		// The order is recorded under the channel name "sumsung".
		order("sumsung", "K1", pass.getString("order_id"));
		assertEquals(Beldelin.BELDELIN_USER_ENTITY.getUserId() + " " + Beldelin.SUMSUNG_PAYMENT_INTERFACE + " i1 grp Gold desc true",
				pass.getString("uid") + " " + pass.getString("notify_url") + " " + pay.getStringExtra("itemId") + " "
						+ pay.getStringExtra("itemGroupId") + " " + pay.getStringExtra("itemName") + " "
						+ pay.getStringExtra("itemDesc") + " " + pay.getBooleanExtra("subscription", false));
		assertEquals(CLOSED, answer());
	}

	@Test
	public void kakaoEveryCallReachesTheHandler() throws Exception {
		KakaoResponseHandler h = new KakaoResponseHandler() {
			public void onComplete(int http, int status, JSONObject result) {
				// Only the api name of a result is kept, or "error" with the message, so the list
				// below shows which calls reached the handler and in what order.
				heard.add(result.optString("api"));
			}

			public void onError(int http, int status, JSONObject result) {
				heard.add("error " + result.optString("message"));
			}
		};
		kakaoInit(game, "kk1", "secret", Kakao.LogLevel.Debug, null);
		assertNotNull(kakaoGetKakao());
		kakaoLogin(game, true, false, signedIn);
		StoreScreen screen = press(game, "kay");
		// The sign-in screen was started for a result, so its result code and intent are handed
		// back by hand, together with the request code it was started with.
		kakaoOnActivityResult(game, shadowOf(game).getNextStartedActivityForResult().requestCode,
				shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals("0 kakao_kay", answer());
		kakaoStartPostStoryActivity(h, game, Activity.class, null);
		// The story activity is answered OK with no data, and the handler hears this as the first
		// "postStory".
		kakaoOnActivityResult(game, shadowOf(game).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, null);
		Runnable[] calls = { () -> kakaoAcceptAllMessages(h), () -> kakaoAcceptMessage(h, "m"), () -> kakaoDeleteMe(h),
				() -> kakaoFriends(h), () -> kakaoLoadGameFriends(h), () -> kakaoLoadGameInfo(h), () -> kakaoLoadGameMe(h),
				() -> kakaoLoadGameMessages(h), () -> kakaoLoadLeaderboard(h, "lb"), () -> kakaoMessageBlock(h, true),
				() -> kakaoPostStory(h, "m", "/p", true, new ArrayList<>()),
				() -> kakaoSendGameMessage(game, h, "r", "m", "g", 1, null, null),
				() -> kakaoSendInviteMessage(game, h, "r", true, "m", null),
				() -> kakaoSendLinkMessage(game, h, "t", true, "r", new HashMap<>()),
				() -> kakaoSendMessage(game, h, "r", true, "m", null), () -> kakaoSendPaymentInfo(h, "p", 1f, "KRW"),
				() -> kakaoSendPushMessage("r", "m", "u", h), () -> kakaoUpdateMe(h, 1, 2, null, null),
				() -> kakaoUpdateResult(h, "lb", 3, 4, null, null), () -> kakaoUpdateResults(h, new HashMap<>(), 5, null, null),
				() -> kakaoUseHeart(h, 1), () -> kakaoLogout(h), () -> kakaoUnregister(h) };
		// The 23 calls run back to back; idling the main looper afterwards delivers any callbacks
		// that were posted to it.
		for (Runnable call : calls) {
			call.run();
		}
		ShadowLooper.idleMainLooper();
		// answer() has already taken the sign-in, so heard holds only handler results. Each call
		// reports its api name in call order, with postStory appearing twice once the activity
		// result is counted. The unregister after logout is heard as "error not signed in".
		assertEquals(Arrays.asList("postStory", "acceptAllMessages", "acceptMessage", "deleteMe", "friends", "loadGameFriends",
				"loadGameInfo", "loadGameMe", "loadGameMessages", "loadLeaderboard", "messageBlock", "postStory",
				"sendGameMessage", "sendInviteMessage", "sendLinkMessage", "sendMessage", "sendPaymentInfo",
				"sendPushMessage", "updateMe", "updateResult", "updateResults", "useHeart", "logout",
				"error not signed in"), heard);
	}

	@Test
	public void appota2() throws Exception {
		appota2Init(game, "a2", "k2", true, signedIn);
		appota2Login(game);
		// The login screen hands out a token, and showing user info then toasts the name that was
		// typed.
		String token = press(game, "bo").getIntent().getStringExtra("token");
		appota2ShowUserInfo();
		assertEquals("bo", ShadowToast.getTextOfLatestToast());
		// Completing the SDK login with that token is what produces the sign-in answer, with the
		// token as the user name.
		AppotaSdk.klLogin(token);
		assertEquals("0 appota_" + token, answer());
		Beldelin.PRODUCT_ID = "7";
		appota2Pay(game, "A1");
		StoreScreen pay = press(game, null);
		order("appota", "A1", pay.getIntent().getStringExtra("state"));
		assertEquals(Beldelin.APPOTA_PAYMENT_INTERFACE, pay.getIntent().getStringExtra("notice_url"));
		// The unpaid screen returns "payment failed" as the message of its result intent.
		assertEquals("payment failed", shadowOf(pay).getResultIntent().getStringExtra("message"));
		appota2Logout();
		appota2ShowUserInfo();
		// After logout, the user info toast shows the text "null".
		assertEquals("null", ShadowToast.getTextOfLatestToast());
		appota2Finish();
	}

	/** The screen that the AppotaActivity opened, answered and its answer handed back. */
	Intent viaActivity(String name) throws Exception {
		// The glue starts an AppotaActivity, which in turn starts the StoreScreen.
		await(() -> shadowOf(game).peekNextStartedActivity() != null);
		AppotaActivity appota = opened(game, AppotaActivity.class);
		StoreScreen screen = press(appota, name);
		// The screen's result is delivered to the AppotaActivity by hand, and the wait below
		// expects the activity to finish on it.
		shadowOf(appota).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		await(appota::isFinishing);
		// The method extra is appended only after the activity has finished, so in heard it comes
		// after the answers that result produced.
		heard.add(screen.getIntent().getStringExtra("method"));
		return screen.getIntent();
	}

	@Test
	public void appotaLoginTopUpsAndInAppPurchases() throws Exception {
		AppotaHandler handler = new AppotaHandler() {
			public void onLogin(int code, String message, BeldelinEntity entity) {
				signedIn.onComplete(code, message, entity);
			}

			public void onPayment(int code, String message) {
				heard.add(code + " " + message);
			}
		};
		AppotaLogin(game, "ap1", true, handler);
		viaActivity("ann");
		// The login screen carries no method extra, hence the null after the sign-in.
		assertEquals("[0 appota_ann, null]", heard.toString());
		// Cleared so that the list checked at the end holds only purchase answers.
		heard.clear();
		AppotaCardPurchase(game, "C1", handler);
		order("appota", "C1", viaActivity(null).getStringExtra("state"));
		AppotaBankPurchase(game, "B1", handler);
		order("appota", "B1", viaActivity(null).getStringExtra("state"));
		AppotaPaypalPurchase(game, "P1", handler);
		order("appota", "P1", viaActivity(null).getStringExtra("state"));
		AppotaSmsPurchase(game, "S1", handler);
		// The SMS purchase opens its screen directly on the game rather than through the activity,
		// so no method entry follows its answers.
		order("appota", "S1", press(game, null).getIntent().getStringExtra("state"));
		AppotaCardBuyTYM(game);
		viaActivity(null);
		AppotaBankBuyTYM(game);
		viaActivity(null);
		AppotaPaypalBuyTYM(game, "T1");
		assertNull(viaActivity(null).getStringExtra("state"));
		AppotaSmsBuyTYM(game, handler);
		assertEquals(Beldelin.APPOTA_PAYMENT_INTERFACE, press(game, null).getIntent().getStringExtra("notice_url"));
		// With the static paid flag set, the next screen answers paid; it is reset in finally so a
		// failed assertion cannot leave it set for later tests.
		ReflectionHelpers.setStaticField(StoreScreen.class, "paid", true);
		try {
			AppotaSmsPurchase(game, "S2", handler);
			press(game, null);
		} finally {
			ReflectionHelpers.setStaticField(StoreScreen.class, "paid", false);
		}
		// Each in-app purchase made through the activity gives the -1 answer, then the close, then
		// the method name. The SMS purchase gives the same without a method. Top-ups give the -1
		// answer and the method but no close. The paid run gives code 0 and a close with "paid".
		assertEquals("in-app purchases close, top-ups don't; paid answers 0", Arrays.asList(UNPAID, CLOSED, "card", UNPAID,
				CLOSED, "bank", UNPAID, CLOSED, "paypal", UNPAID, CLOSED, UNPAID, "card", UNPAID, "bank", UNPAID, "paypal",
				UNPAID, "0 paid", "closed paid"), heard);
	}
}
