/*
 * Stand-in for the 91 SDK's pages (login, pay, platform, BBS, feedback, share, incentive wall and
 * mall, picked by the "page" extra): an input (a user name on login and platform), "ok" and
 * "cancel". The back key cancels. Answers through NdCommplatform.
 */
package com.nd.commplatform;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class NdPageActivity extends Activity {
	public EditText input;
	public Button ok;
	public Button cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(this);
		layout.addView(input);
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
				NdCommplatform.getInstance().answer(NdPageActivity.this, input.getText().toString().trim(), okay);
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
