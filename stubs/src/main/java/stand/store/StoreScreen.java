/*
 * Stand-in for the sign-in and payment screens of the appota, game2324, kakao, Huawei, Samsung and
 * LINE SDKs (not rebuilt here). A sign-in (its fields hold "app_id") makes the user from the name
 * typed in, with a token made from app id and name, and answers no user when either is empty; with
 * "auto" it answers the app's signed-in user at once. A payment shows its fields and answers unpaid;
 * only test code sets paid. Back cancels unless "fixed". Each answer is the screen's result (data:
 * the fields, "message", and "user" and "token" or "paid") and goes to the opener's Answer too.
 */
package stand.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StoreScreen extends Activity {
	static boolean paid;
	private static final Map<String, String> users = new HashMap<String, String>();
	private static Answer pending;
	public EditText name;
	public Button ok;

	public interface Answer {
		void onAnswer(int resultCode, Intent data);
	}

	/** Opens the screen on fields; requestCode -1 asks for no activity result. */
	public static void open(Context from, int requestCode, Bundle fields, Answer answer) {
		pending = answer;
		Intent intent = new Intent(from, StoreScreen.class).putExtras(fields);
		if (from instanceof Activity) {
			((Activity) from).startActivityForResult(intent, requestCode);
		} else {
			from.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** The app's signed-in user, or null. */
	public static String user(String appId) {
		return users.get(appId);
	}

	public static void forget(String appId) {
		users.remove(appId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle fields = getIntent().getExtras();
		final String appId = fields.getString("app_id");
		if (appId != null && fields.getBoolean("auto") && users.containsKey(appId)) {
			signIn(appId, users.get(appId));
			return;
		}
		StringBuilder shown = new StringBuilder();
		for (String key : fields.keySet()) {
			shown.append(key).append(": ").append(fields.get(key)).append('\n');
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(shown);
		layout.addView(text);
		name = new EditText(this);
		if (appId != null) {
			layout.addView(name);
		}
		ok = new Button(this);
		ok.setText(appId != null ? "Sign in" : "Pay");
		layout.addView(ok);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appId != null) {
					signIn(appId, name.getText().toString().trim());
				} else {
					answer(RESULT_OK, new Intent().putExtra("paid", paid).putExtra("message", paid ? "paid" : "payment failed"));
				}
			}
		});
	}

	private void signIn(String appId, String user) {
		boolean can = appId.length() > 0 && user.length() > 0;
		if (can) {
			users.put(appId, user);
		}
		String token = can ? UUID.nameUUIDFromBytes((appId + ":" + user).getBytes()).toString() : "";
		answer(RESULT_OK, new Intent().putExtra("user", can ? user : "").putExtra("token", token)
				.putExtra("message", can ? "signed in" : "cannot sign in"));
	}

	@Override
	public void onBackPressed() {
		if (!getIntent().getBooleanExtra("fixed", false)) {
			answer(RESULT_CANCELED, new Intent().putExtra("message", "cancelled"));
		}
	}

	private void answer(int resultCode, Intent answer) {
		Intent data = new Intent().putExtras(getIntent()).putExtras(answer);
		setResult(resultCode, data);
		finish();
		Answer to = pending;
		pending = null;
		if (to != null) {
			to.onAnswer(resultCode, data);
		}
	}
}
