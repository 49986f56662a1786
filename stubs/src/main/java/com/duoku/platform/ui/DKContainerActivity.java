/*
 * Stand-in for the duoku SDK's login screen: a user name, a password, login and cancel. Login
 * answers state_code 1021 with a user made from the input, 1004 for an empty field; cancel (or the
 * back key) answers 1106.
 */
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duoku.platform.DkPlatform;

import java.util.UUID;

import org.json.JSONObject;

public class DKContainerActivity extends Activity {
	public EditText userName;
	public EditText password;
	public Button login;
	public Button cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		userName = new EditText(this);
		password = new EditText(this);
		login = new Button(this);
		login.setText("登录");
		cancel = new Button(this);
		cancel.setText("取消");
		layout.addView(userName);
		layout.addView(password);
		layout.addView(login);
		layout.addView(cancel);
		setContentView(layout);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = userName.getText().toString().trim();
				try {
					// Any non-empty name and password sign in here, and the user id is just "dk_"
					// plus the trimmed name; the real duoku login checks the account with its
					// service instead of accepting any input.
					if (name.length() == 0 || password.getText().length() == 0) {
						answer(new JSONObject().put("state_code", 1004).put("message", "login failed"), null);
					} else {
						answer(new JSONObject().put("state_code", 1021).put("user_id", "dk_" + name)
								.put("user_sessionid", UUID.randomUUID().toString()), name);
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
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
		answer(null, null);
	}

	private void answer(JSONObject response, String user) {
		finish();
		DkPlatform.answer(response == null ? "{\"state_code\":1106,\"message\":\"cancel\"}" : response.toString(), user);
	}
}
