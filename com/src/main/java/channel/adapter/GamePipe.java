/*
 * Turns JSON into text and hands it to GameEngine.onPush; the eid-and-code form first builds its
 * object with Opensdk.JsonWithInfo.
 */
package channel.adapter;

import channel.Opensdk;

import org.json.JSONObject;

import stand.game.GameEngine;

/**
 * Pushes JSON to the game engine.
 */
public class GamePipe {
	public static void PushToGame(JSONObject json) {
		GameEngine.onPush(json.toString());
	}

	public static void PushToGameWithEidAndCode(String eid, int code) {
		PushToGame(Opensdk.JsonWithInfo(eid, code));
	}
}
