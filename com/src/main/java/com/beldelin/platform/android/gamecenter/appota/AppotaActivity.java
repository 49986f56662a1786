/*
 * Serves as a short-lived host screen for Appota SDK login and payment flows, chosen by the
 * intent's action extra. onCreate initializes the Appota SDK and the AppotaSdkApi singleton. It
 * then dispatches to login or to a top-up or in-app payment by SMS, card, bank or PayPal, and
 * finishes on an unknown action. onActivityResult sends the SDK screens' results back to
 * AppotaSdkApi's result handlers by request code, or closes on failure. The sdkApi and appId
 * fields carry state from onCreate to onActivityResult.
 */
package com.beldelin.platform.android.gamecenter.appota;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.appota.asdk.core.AppotaSDK;

public class AppotaActivity extends Activity{
	/**
	 * Kept from onCreate so onActivityResult can pass results to the same instance.
	 */
	private AppotaSdkApi sdkApi;
	private boolean forceLogin;
	private String orderId;
	private Activity context;
	private String noticeUrl;
	/**
	 * Set only for the login action and reused when the login result arrives.
	 */
	private String appId;

	/**
	 * The action extra must be present, because action.equals throws NullPointerException when it
	 * is null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		AppotaSDK.getInstance().init(context);
		sdkApi = AppotaSdkApi.getInstance().init(context);
		noticeUrl = getIntent().getStringExtra("noticeURL");
		orderId = getIntent().getStringExtra("orderId");
		String action = getIntent().getStringExtra("action");

		if (action.equals("login")) {
			appId = getIntent().getStringExtra("appId");
			// Defaults to false when the intent has no isForce extra.
			forceLogin = getIntent().getBooleanExtra("isForce", false);
			sdkApi.login(appId, forceLogin);
		} else if (action.equals("topupSMS")) {
			sdkApi.topupSMS(noticeUrl);
		} else if (action.equals("inAppSMS")) {
			sdkApi.inAppSMS(noticeUrl, orderId);
		} else if (action.equals("topupCard")) {
			sdkApi.topupCard(noticeUrl);
		} else if (action.equals("inAppCard")) {
			sdkApi.inAppCard(noticeUrl, orderId);
		} else if (action.equals("topupBank")) {
			sdkApi.topupBank(noticeUrl);
		} else if (action.equals("inAppBank")) {
			sdkApi.inAppBank(noticeUrl, orderId);
		} else if (action.equals("topupPaypal")) {
			sdkApi.topupPaypal(noticeUrl);
		} else if (action.equals("inAppPaypal")) {
			sdkApi.inAppPaypal(noticeUrl, orderId);
		} else {
			// finish does not return early, so the layout below is still built for an unknown
			// action.
			finish();
		}

		// Builds a white full-screen layout whose only control is a centered back button that
		// closes the activity.
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(0xFFFFFFFF);
		setContentView(layout);

		Button backBt = new Button(context);
		backBt.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backBt.getLayoutParams();
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		backBt.setLayoutParams(lp);
		backBt.setTextSize(20);
		backBt.setTextColor(0xFF000000);
		backBt.setText("back");
		backBt.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				finish();
			}
		});
		layout.addView(backBt);
	}

	/**
	 * Request-code and result pairs that no branch matches are ignored and leave the activity
	 * open. For example, 105 or 104 with a non-OK result does nothing, and 100 or 101 close the
	 * activity only on RESULT_CANCELED.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// request codes: 106 login, 100 in-app payment, 101 and 105 top-up, 104 in-app result
		if (requestCode == 106 && resultCode == RESULT_OK) {
			sdkApi.loginResult(data, appId);
		} else if (requestCode == 106 && resultCode != RESULT_OK) {
			// Any non-OK login result closes the activity.
			finish();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			sdkApi.checkInAppResult(requestCode, resultCode, data);
		} else if (requestCode == 100 && resultCode == RESULT_CANCELED) {
			finish();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			sdkApi.checkTopupResult(requestCode, resultCode, data);
		} else if (requestCode == 101 && resultCode == RESULT_CANCELED) {
			finish();
		} else if (requestCode == 105 && resultCode == RESULT_OK) {
			sdkApi.checkTopupResult(requestCode, resultCode, data);
		} else if (requestCode == 104 && resultCode == RESULT_OK) {
			sdkApi.checkInAppResult(requestCode, resultCode, data);
		}
	}

}
