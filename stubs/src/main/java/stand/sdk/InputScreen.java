/*
 * What the one-field SDK screen stand-ins (Zing Me, NearMe, 91, 360) share: an input, "ok" and
 * "cancel"; the back key cancels. Either button closes the screen and hands what was typed, and
 * whether it was ok, to the screen's answer.
 */
package stand.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class InputScreen extends Activity {
	public EditText input;
	public Button ok;
	public Button cancel;

	protected abstract void answer(String input, boolean ok);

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
				answer(input.getText().toString().trim(), okay);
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
