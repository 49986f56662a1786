/*
 * Stand-in for the duoku SDK's pay center: it shows the amount and the description and a close
 * button, and answers unpaid (state_code -1) with the caller's cp_order_id. It answers paid
 * (state_code 0) only when test code sets paid.
 */
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duoku.platform.DkPlatform;

import org.json.JSONObject;

public class DKPaycenterActivity extends Activity {
	static boolean paid;
	public Button close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView order = new TextView(this);
		order.setText(getIntent().getStringExtra("cp_amount") + " " + getIntent().getStringExtra("cp_pay_desc"));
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
		try {
			DkPlatform.answer(new JSONObject().put("state_code", paid ? 0 : -1).put("message", paid ? "paid" : "closed")
					.put("cp_order_id", getIntent().getStringExtra("cp_order_id")).toString(), null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
