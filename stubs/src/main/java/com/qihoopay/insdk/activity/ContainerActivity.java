/*
 * Stand-in for the 360 SDK's screen, whose function_code extra picks the page (login, pay, quit,
 * real-name register, bind phone, BBS, ...): an input field (user name, real name, phone), "ok"
 * and "cancel". The back key cancels. Answers through Matrix.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qihoopay.insdk.matrix.Matrix;

public class ContainerActivity extends Activity {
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
				Matrix.answer(getIntent().getExtras(), input.getText().toString().trim(), okay);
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
