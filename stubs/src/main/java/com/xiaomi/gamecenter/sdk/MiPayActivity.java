/*
 * Stand-in for the Xiaomi game center SDK's pay screen: it shows the amount and the order and a
 * close button, and answers unpaid (-18004, cancelled); paid (0) only when test code sets paid.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MiPayActivity extends Activity {
	public Button close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView order = new TextView(this);
		order.setText(getIntent().getIntExtra("miBi", 0) + " " + getIntent().getStringExtra("cpOrderId"));
		close = new Button(this);
		close.setText("关闭");
		layout.addView(order);
		layout.addView(close);
		setContentView(layout);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		MiCommplatform.getInstance().payAnswer();
	}
}
