/*
 * Stand-in for the OneMobile SDK's screen: login (a name, a password, "login", "other") or, opened
 * with an order id, purchase (only "close"). The back key cancels. Answers through OneMobile.
 */
package me.onemobile.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class OneMobileActivity extends Activity {
	public EditText name;
	public EditText password;
	public Button login;
	public Button other;
	public Button close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		name = new EditText(this);
		password = new EditText(this);
		login = button(layout, "login", "4");
		other = button(layout, "other", "1");
		close = button(layout, "close", null);
		if (getIntent().hasExtra("order_id")) {
			login.setVisibility(View.GONE);
			other.setVisibility(View.GONE);
		} else {
			layout.addView(name, 0);
			layout.addView(password, 1);
		}
		setContentView(layout);
	}

	private Button button(LinearLayout layout, String text, final String authType) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OneMobile.answer(OneMobileActivity.this, authType);
			}
		});
		layout.addView(button);
		return button;
	}

	@Override
	public void onBackPressed() {
		OneMobile.answer(this, null);
	}
}
