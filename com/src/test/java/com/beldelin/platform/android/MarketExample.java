package com.beldelin.platform.android;

import static main.GameTestSupport.*;

import android.app.Activity;

import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The library's example: a game's channel code signs in with duoku and buys through
 * BeldelinSdkMarket, printing what each listener hears. Under Robolectric, with the Beldelin server
 * stand-in; the example types into the store's screens as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketExample {
	String heard;

	@Test
	public void duokuSignInAndPurchase() throws Exception {
		startServer();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		BeldelinSdkMarket.dkInit(game, "123", "duokuappkey", true);
		BeldelinSdkMarket.dkLogin(game, true, (code, message, user) -> {
			heard = "login listener: " + code + " " + message + (user == null ? "" : ", user " + user.getUname());
		});
		DKContainerActivity login = opened(game, DKContainerActivity.class);
		login.userName.setText("alice");
		login.password.setText("secret");
		login.login.performClick();
		await(() -> heard != null);
		System.out.println(heard);

		heard = null;
		Beldelin.prepareSingleChannelPurchase(game, "GAME-ORDER-1", (code, message) -> {
			heard = "purchase listener: " + code + " " + message;
		});
		BeldelinSdkMarket.dkPurchase(game, "key9", 10, "元宝", 6, "GAME-ORDER-1");
		await(() -> Shadows.shadowOf(game).peekNextStartedActivity() != null);
		DKPaycenterActivity pay = opened(game, DKPaycenterActivity.class);
		System.out.println("pay center opened for order " + pay.getIntent().getStringExtra("cp_order_id"));
		pay.close.performClick();
		await(() -> heard != null);
		System.out.println(heard);
	}
}
