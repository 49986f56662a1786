/*
 * Stand-in for the pages of the store SDKs anzhi, appchina, baifubao, baidu game, douwan, downjoy,
 * kkkwan and lenovo (their login, pay and account pages, not rebuilt here): a title, a user name
 * and a password field when the page asks for them, OK and cancel. A store stand-in opens it with
 * its own Answer; the page closes and hands OK (with what was typed) or cancel (also the back key)
 * to that Answer once.
 */
package stand.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.MessageDigest;

public class SdkPage extends Activity {
	public abstract static class Answer {
		public abstract void ok(Activity page, String name, String password);

		public void cancel(Activity page) {
		}
	}

	private static Answer pending;
	public EditText name;
	public EditText password;
	public Button ok;
	public Button cancel;

	public static void open(Context context, String title, boolean fields, Answer answer) {
		pending = answer;
		Intent intent = new Intent(context, SdkPage.class).putExtra("title", title).putExtra("fields", fields);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		layout.addView(title);
		name = new EditText(this);
		password = new EditText(this);
		if (getIntent().getBooleanExtra("fields", false)) {
			layout.addView(name);
			layout.addView(password);
		}
		ok = new Button(this);
		ok.setText("确定");
		cancel = new Button(this);
		cancel.setText("取消");
		layout.addView(ok);
		layout.addView(cancel);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Answer answer = take();
				if (answer != null) {
					answer.ok(SdkPage.this, name.getText().toString().trim(), password.getText().toString());
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Answer answer = take();
		if (answer != null) {
			answer.cancel(this);
		}
	}

	private Answer take() {
		finish();
		Answer answer = pending;
		pending = null;
		return answer;
	}

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
