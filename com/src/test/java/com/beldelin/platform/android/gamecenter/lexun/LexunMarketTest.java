/*
 * Runs the same login and pay flow through the BeldelinSdkMarket glue instead of LexunSdk, reusing
 * LexunDialogTest's site and page helpers. The pay call opens a new dialog. The test notices it by
 * waiting until the latest dialog is no longer the login one.
 */
package com.beldelin.platform.android.gamecenter.lexun;

import static com.beldelin.platform.android.BeldelinSdkMarket.*;
import static main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.beldelin.platform.android.Beldelin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LexunMarketTest {
	@Test
	public void initLoginAndPay() throws Exception {
		LexunDialogTest.startSite();
		startServer();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> heard = new ArrayList<>();
		lexunInit(game, "g2", "key");
		// The listener reads the entity's name, so only a successful sign-in is expected here.
		lexunLogin(game, false, (c, m, e) -> heard.add(c + " " + e.getUname()));
		WebView page = LexunDialogTest.page();
		LexunDialogTest.finish(page, LexunDialogTest.fetch(page));
		LexunDialogTest.send(page, "g2", "bob");
		await(() -> !heard.isEmpty());
		Beldelin.prepareSingleChannelPurchase(game, "", (c, m) -> heard.add(m));
		// Kept so that the wait below can tell when the pay dialog has replaced it.
		Dialog login = getLatestDialog();
		lexunPay(game, "L1");
		await(() -> getLatestDialog() != login);
		page = LexunDialogTest.page();
		String url = Shadows.shadowOf(page).getLastLoadedUrl();
		assertEquals("lexun L1", server.orders.get(server.orders.size() - 1).get("channel") + " " + Beldelin.PAY_PARTENERS_ORDER_ID);
		// The partner id L1 goes in exinfo, while fromorder carries the channel's order id,
		// numbered by the count of orders recorded so far.
		assertTrue(url, url.matches(".*&exinfo=L1&fromorder=lexun\\d+-" + server.orders.size() + "&.*"));
		LexunDialogTest.finish(page, LexunDialogTest.fetch(page));
		await(() -> heard.size() > 1);
		assertEquals("[0 lexun_bob, lexun onPaymentCompleted]", heard.toString());
	}
}
