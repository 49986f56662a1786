/*
 * Stand-in for the Zing Me SDK's screens: login (a user name) or, opened with a bill
 * number, the Zing Credits bill. "ok" and "cancel"; the back key cancels. Login answers through
 * ZME_Base, the bill through ZC_ZCredits.
 */
package com.android.zing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.zingcredits.ZC_ZCredits;

public class ZME_Activity extends Activity {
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
				String bill = getIntent().getStringExtra("bill_no");
				if (bill == null) {
					ZME_Base.answer(name.getText().toString().trim(), okay);
				} else {
					ZC_ZCredits.answer(bill, okay);
				}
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
