/*
 * Stand-in for the NearMe game center SDK's screens (login, pay, game center, picked by the
 * "page" extra): a user name, "ok" and "cancel". The back key cancels. Answers
 * through GameCenterSDK.
 */
package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GameCenterActivity extends Activity {
	public EditText name;
	public Button ok;
	public Button cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		name = new EditText(this);
		layout.addView(name);
		ok = button(layout, "ok", true);
		cancel = button(layout, "cancel", false);
		setContentView(layout);
	}

	private Button button(LinearLayout layout, String text, final boolean okay) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				GameCenterSDK.getInstance().answer(getIntent().getStringExtra("page"), name.getText().toString().trim(), okay);
			}
		});
		layout.addView(button);
		return button;
	}

	@Override
	public void onBackPressed() {
		cancel.performClick();
	}
}
