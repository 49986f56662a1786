/*
 * Builds a payment form in code for paying with a prepaid card through the Mi SDK. The form has a
 * carrier picker, fields for card number, password and amount, and a submit button.
 * XiaomiSdk.purchaseCard starts this activity, and its intent extras supply orderId and
 * customData. On submit these are packed with the form values into a CardBuyInfo. The SDK reports
 * the result through a listener, which only forwards selected codes to the XiaomiHandler as
 * messages.
 */
package com.beldelin.platform.android.gamecenter.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnCardPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CardBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.CardType;

public class XiaomiCardPayActivity extends Activity {

	EditText cardNumberEdit;
	EditText passwordEdit;
	EditText amountEdit;
	/**
	 * The order must match the position checks in the spinner listener: index 0, 1 and 2 select
	 * CMCC, UNICOM and TELECOM.
	 */
	private String[] carrierNames = { "移动", "联通", "电信" };
	/**
	 * Starts as CMCC, which matches the spinner's first entry, so cardType has a value before any
	 * selection callback.
	 */
	CardType cardType = CardType.CMCC;
	/**
	 * Built with this activity, and receives the result messages posted by the card pay listener.
	 */
	Handler handler = new XiaomiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		Spinner carrierSpinner = new Spinner(this);
		ArrayAdapter<String> carrierAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, carrierNames);
		carrierSpinner.setAdapter(carrierAdapter);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = 15;
        lp.topMargin = 20;
		layout.addView(carrierSpinner, lp);
		// A final alias so the anonymous listeners can set cardType and pass the activity to the
		// SDK.
		final XiaomiCardPayActivity activity = this;
		carrierSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view,
					int position, long id) {
				// A position outside 0 to 2 leaves cardType unchanged.
				if (position == 0) {
					activity.cardType = CardType.CMCC;
				} else if (position == 1) {
					activity.cardType = CardType.UNICOM;
				} else if (position == 2) {
					activity.cardType = CardType.TELECOM;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		LinearLayout layoutHor1 = new LinearLayout(this);
		layoutHor1.setOrientation(LinearLayout.HORIZONTAL);

		TextView cardNumberText = new TextView(this);
		cardNumberText.setText("卡号");
		cardNumberText.setTextColor(Color.WHITE);
		cardNumberText.setTextSize(18);
		layoutHor1.addView(cardNumberText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		cardNumberEdit = new EditText(this);
		cardNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the field take the row width left over after the label.
		params.weight = 1;
		layoutHor1.addView(cardNumberEdit, params);

		layout.addView(layoutHor1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout layoutHor2 = new LinearLayout(this);
		layoutHor2.setOrientation(LinearLayout.HORIZONTAL);

		TextView passwordText = new TextView(this);
		passwordText.setText("密码");
		passwordText.setTextColor(Color.WHITE);
		passwordText.setTextSize(18);
		layoutHor2.addView(passwordText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		passwordEdit = new EditText(this);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params2.weight = 1;
		layoutHor2.addView(passwordEdit, params2);

		layout.addView(layoutHor2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


		LinearLayout layoutHor3 = new LinearLayout(this);
		layoutHor3.setOrientation(LinearLayout.HORIZONTAL);

		TextView amountText = new TextView(this);
		amountText.setText("金额");
		amountText.setTextColor(Color.WHITE);
		amountText.setTextSize(18);
		layoutHor3.addView(amountText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		amountEdit = new EditText(this);
		amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Allows at most five digits, so the parsed amount stays at or below 99999 and parseInt
		// cannot overflow.
		amountEdit.setFilters(new InputFilter[] { new LengthFilter(5) });
		LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params3.weight = 1;
		layoutHor3.addView(amountEdit, params3);

		layout.addView(layoutHor3, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		Button submitButton = new Button(this);
		submitButton.setText("充值卡购买");

		layout.addView(submitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Reads the extras from the bundle built in XiaomiSdk.purchaseCard once, and the click
		// listener captures them.
		final Intent intent = this.getIntent();
		final String orderId = intent.getExtras().getString("orderId");
		final String customData = intent.getExtras().getString("customData");

		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (cardType != null ) {
					
					// An empty or non-numeric amount leaves iAmount at 0 instead of throwing; for
					// example "50" gives 50 and "" gives 0.
					String amount = amountEdit.getText().toString();
					int iAmount = 0;
					if (amount != null && amount.matches("\\d+")) {
						iAmount = Integer.parseInt(amount);
					}

					CardBuyInfo cardBuyInfo = new CardBuyInfo(cardNumberEdit.getText().toString(),
							passwordEdit.getText().toString(), orderId, customData, cardType, iAmount);
					// The outcome is not a return value; it arrives as a code in
					// finishCardPayProcess.
					MiCommplatform.getInstance().miCardPay(activity, cardBuyInfo, new OnCardPayProcessListener() {
						
						@Override
						public void finishCardPayProcess(int code) {

							// Each of these error codes goes to the handler as message what 20000
							// with the code boxed in obj; for example -20003 becomes
							// obtainMessage(20000, -20003).
							switch (code) {
							case -20006:
							case -20005:
							case -20004:
							case -20003:
							case -20002:
							case -20001:
							case -20000:
							case -18003:
								// The handler was created on the thread that built the activity,
								// so the message is processed on that looper and not in the SDK
								// callback.
								handler.sendMessage(handler.obtainMessage(20000, Integer.valueOf(code)));
								break;
							case 0: // success
								// Success sends only what 10000 with no payload.
								handler.sendEmptyMessage(10000);
								break;
							// Any other code is dropped, so the handler gets no message for it.
							default:
								break;
							}
						}
					});
				}
			}
		});

	}

}
