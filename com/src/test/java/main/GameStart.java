package main;

import static main.GameTestSupport.*;

import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stand.game.GameEngine;

/**
 * Starts the game app under Robolectric, its host, with the Beldelin server stand-in, and plays the
 * game's part: the engine stand-in prints each JSON pushed to the game. Run by README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		startServer();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameEngine.raise("login", "{}");
		DKContainerActivity login = opened(game, DKContainerActivity.class);
		login.userName.setText("player");
		login.password.setText("secret");
		login.login.performClick();
		awaitGame("login_callback");
		GameEngine.raise("enterserver", "{\"si\":{\"beldelin_server_id\":\"1\"}}");
		GameEngine.raise("purchase", "{\"pi\":{\"order_payno\":\"" + System.currentTimeMillis()
				+ "\",\"item_title\":\"60 gold\",\"item_price\":\"6.00\",\"item_radio\":\"10\"}}");
		await(() -> org.robolectric.Shadows.shadowOf(game).peekNextStartedActivity() != null);
		opened(game, DKPaycenterActivity.class).close.performClick();
		awaitGame("purchase_callback");
		GameEngine.raise("usercenter", "{}");
		game.onBackPressed();
	}
}
