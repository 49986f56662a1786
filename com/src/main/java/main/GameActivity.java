/*
 * Hosts the game and relays every lifecycle step, activity result and back press to a
 * BeldelinWrapper made in onCreate.
 */
package main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import channel.BeldelinWrapper;

/**
 * The game's activity: it creates the channel wrapper and forwards its lifecycle, results and back
 * key to it.
 */
public class GameActivity extends Activity {
	protected BeldelinWrapper wrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Utils keeps the application context from here on; getDeviceID fails if it is called
		// before this line runs.
		Utils.init(this);
		wrapper = new BeldelinWrapper();
		wrapper.onActivityCreate(this);
	}

	@Override
	protected void onStart() {
		// Each lifecycle hook calls the wrapper twice, with true before super and false after, so
		// the wrapper can act on either side of the platform's step.
		wrapper.onActivityStart(true);
		super.onStart();
		wrapper.onActivityStart(false);
	}

	@Override
	protected void onRestart() {
		wrapper.onActivityRestart(true);
		super.onRestart();
		wrapper.onActivityRestart(false);
	}

	@Override
	protected void onResume() {
		wrapper.onActivityResume(true);
		super.onResume();
		wrapper.onActivityResume(false);
	}

	@Override
	protected void onPause() {
		wrapper.onActivityPause(true);
		super.onPause();
		wrapper.onActivityPause(false);
	}

	@Override
	protected void onStop() {
		wrapper.onActivityStop(true);
		super.onStop();
		wrapper.onActivityStop(false);
	}

	@Override
	public void onDestroy() {
		wrapper.onActivityDestroy(true);
		super.onDestroy();
		wrapper.onActivityDestroy(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		wrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The wrapper answers true when it has consumed the back key; only otherwise does the
		// activity handle it.
		if (!wrapper.onBackey()) {
			super.onBackPressed();
		}
	}
}
