/*
 * Exercises LexunDialog through LexunSdk, with the dialog's WebView pointed at a local site. The
 * test WebView does not run the pages, so each page is fetched over HTTP here and its body handed
 * to the dialog's JavaScript bridge, as the page script would do. Login, pay, back-key cancel and
 * load errors are checked through the code, message and entity the listener records.
 */
package com.beldelin.platform.android.gamecenter.lexun;

import static main.GameTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import main.GameTestSupport;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stand.lexun.WebSite;

@RunWith(RobolectricTestRunner.class)
public class LexunDialogTest {
	static String site;
	Activity game;
	List<Object[]> heard = new ArrayList<>();
	/**
	 * Each answer is kept whole, so tests can check the entity as well as the code and message.
	 */
	Beldelin.RegistListener listener = (code, msg, entity) -> heard.add(new Object[] { code, msg, entity });

	/** Lexun's site stand-in, at the address the SDK reads. */
	@BeforeClass
	public static synchronized void startSite() throws Exception {
		// The site is started only if none is running yet, since LexunMarketTest calls this too;
		// the SDK finds it through the lexun.server property.
		if (site == null) {
			site = new WebSite().start(0).address();
			System.setProperty("lexun.server", site);
		}
	}

	@Before
	public void start() throws Exception {
		GameTestSupport.startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		LexunSdk.init(game, "g1", "key");
	}

	static WebView page() {
		// The WebView is a private field of the latest dialog and is read by reflection.
		return ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mWebView");
	}

	/** Does what the page script does once the page has loaded: hands the body to the bridge. */
	static void finish(WebView view, String body) {
		((LexunDialog.JsBridge) shadowOf(view).getJavascriptInterface("local_obj")).showSource(body);
	}

	static String fetch(WebView view) throws Exception {
		// The \A delimiter makes the whole response one token, so next() returns the full body.
		return new Scanner(new URL(shadowOf(view).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** Does what the user and the page do with the login form: sends it with a name and password. */
	static void send(WebView view, String gid, String name) throws Exception {
		view.loadUrl(site + "/login/login.php?gid=" + gid + "&name=" + name + "&password=pw");
		finish(view, fetch(view));
	}

	BeldelinEntity login() throws Exception {
		LexunSdk.login(game, false, listener);
		WebView view = page();
		// The first page loaded is the login form for the game id given to init.
		assertEquals(site + "/login/login.php?gid=g1", shadowOf(view).getLastLoadedUrl());
		finish(view, fetch(view));
		ShadowLooper.idleMainLooper();
		// The form page by itself signs no one in and leaves the dialog showing.
		assertTrue("the form leaves the dialog open", ShadowDialog.getLatestDialog().isShowing());
		// Sending the form with a name closes the dialog and answers code 0 together with the
		// entity.
		send(view, "g1", "amy");
		await(() -> !heard.isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, heard.get(0)[0]);
		return (BeldelinEntity) heard.get(0)[2];
	}

	@Test
	public void loginPageSignsInItsUserAsLexun() throws Exception {
		assertEquals("lexun_amy", login().getUname());
	}

	@Test
	public void payPageIsSignedForTheSignedInUserAndItsResultClosesThePurchase() throws Exception {
		login();
		List<String> closed = new ArrayList<>();
		Beldelin.prepareSingleChannelPurchase(game, "P9", (code, msg) -> closed.add(msg));
		LexunSdk.pay(game, "O1", Beldelin.LEXUN_PAYMENT_INTERFACE);
		WebView view = page();
		String url = shadowOf(view).getLastLoadedUrl();
		// The timestamp is taken from the URL itself so that the expected signature can be
		// rebuilt.
		String time = url.replaceAll(".*&timestamp=(\\d+)&.*", "$1");
		// Only gid, uid, fromorder, lxrn and timestamp are signed, while areaid and exinfo travel
		// in the URL unsigned. The signature is the MD5 of that string with "&merchantkey=key"
		// appended, where key is the key from init.
		String signed = "gid=g1&uid=amy&fromorder=O1&lxrn=register&timestamp=" + time;
		assertEquals(site + "/pay/go_lx.php?gid=g1&uid=amy&areaid=" + Beldelin.SERVER_ID + "&exinfo=P9&fromorder=O1"
				+ "&lxrn=register&timestamp=" + time + "&verstring=" + BeldelinUtil.md5(signed + "&merchantkey=key"), url);
		finish(view, fetch(view));
		await(() -> !closed.isEmpty());
		assertEquals("lexun onPaymentCompleted", closed.get(0));
		// The pay page's body both closes the purchase and shows a toast naming order O1.
		assertEquals("订单 O1 未支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyConfirmAndPageErrorEachEndTheLogin() throws Exception {
		LexunSdk.login(game, false, listener);
		ShadowDialog.getLatestDialog().onBackPressed();
		// Back opens a confirm dialog, and accepting it ends the login with code -12 and no
		// entity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertArrayEquals(new Object[] { -12, "取消登录", null }, heard.get(0));
		LexunSdk.login(game, false, listener);
		WebView view = page();
		// A load error ends the login with code -10 and closes the dialog.
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "unreachable", site);
		assertArrayEquals(new Object[] { -10, "onReceivedError", null }, heard.get(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
