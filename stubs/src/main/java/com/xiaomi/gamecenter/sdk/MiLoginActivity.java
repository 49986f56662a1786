/*
 * Stand-in for the Xiaomi game center SDK's login screen: an account name, login and cancel. Login
 * answers 0 with an account made from the name, -102 for an empty name; cancel (or the back key)
 * answers -12.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiLoginActivity extends Activity {
	public EditText account;
	public Button login;
	public Button cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		account = new EditText(this);
		login = new Button(this);
		login.setText("登录");
		cancel = new Button(this);
		cancel.setText("取消");
		layout.addView(account);
		layout.addView(login);
		layout.addView(cancel);
		setContentView(layout);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = account.getText().toString().trim();
				finish();
				if (name.length() == 0) {
					MiCommplatform.getInstance().loginAnswer(-102, null);
				} else {
					MiCommplatform.getInstance().loginAnswer(0,
							new MiAccountInfo(name.hashCode() & 0xffffffffL, UUID.randomUUID().toString()));
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		MiCommplatform.getInstance().loginAnswer(-12, null);
	}
}
