/*
 * Shows a full-screen translucent dialog that loads one URL in a WebView and reports back to a
 * Beldelin.RegistListener. PageClient shows a progress dialog while each page loads, then reveals
 * the WebView and has the page pass its body HTML to JsBridge, exposed to scripts as local_obj.
 * When JsBridge finds a JSON object in that HTML, it dismisses the dialog and reports 0 with
 * either a login entity or a result string. A load error, a confirmed back press and cancelling
 * the progress dialog each dismiss the dialog and report -10, -12 or -13.
 */
package com.beldelin.platform.android.gamecenter.lexun;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;

import org.json.JSONObject;

public class LexunDialog extends Dialog {


	/**
	 * Shared by every instance; FILL_PARENT makes the WebView fill its container in both
	 * directions.
	 */
	private static FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT, // W
			FrameLayout.LayoutParams.FILL_PARENT); // H
	
	
	private Beldelin.RegistListener listener;

	private String mUrl;
	private ProgressDialog loadingDialog;

	private WebView mWebView;
	private FrameLayout rootLayout;
	
	public LexunDialog(Context context, String mUrl, Beldelin.RegistListener l) {	 
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mUrl = mUrl;
		this.listener = l;
	}
	
	private final class PageClient extends WebViewClient {
		/**
		 * Points at the enclosing dialog so the callbacks can reach its views, its progress dialog
		 * and its listener.
		 */
		private LexunDialog dialog;
		
		private PageClient() {
			dialog = LexunDialog.this;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The script calls local_obj.showSource with the body HTML, so JsBridge sees every
			// finished page. This relies on loadingDialog having been created in onCreate before
			// loading starts.
			view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");
			dialog.loadingDialog.dismiss();
			dialog.rootLayout.setBackgroundColor(Color.TRANSPARENT);
			dialog.mWebView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			dialog.loadingDialog.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every followed link inside this WebView instead of passing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override 
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The dialog is closed before the listener hears -10.
			dialog.dismiss();
			if (dialog.listener != null) {
				dialog.listener.onComplete(-10, "onReceivedError", null);
			}
		}
	}
	
	// Object exposed to page scripts as "local_obj"
	final class JsBridge {
		/**
		 * The page's body, after each page. A result page carries a JSON object: a login's uid and
		 * lxrn, or a payment's result. Other pages carry none and are left to the user.
		 */
		@JavascriptInterface
		public void showSource(String html) {
			final JSONObject page;
			try {
				// Takes the text from the first { to the last }; for example,
				// <p>{"result":"ok"}</p> gives {"result":"ok"}. With no braces, indexOf gives -1
				// and substring throws; that case and a JSON parse error both return quietly and
				// leave the dialog open.
				page = new JSONObject(html.substring(html.indexOf('{'), html.lastIndexOf('}') + 1));
			} catch (Exception e) {
				return;
			}
			// Methods marked @JavascriptInterface are called off the main thread, so dismissing
			// and calling the listener are posted to the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					dismiss();
					if (listener == null) {
						return;
					}
					// A uid key marks a login page, and its uid and lxrn go into the entity;
					// optString reads a missing lxrn as "". Without uid, the result string, or ""
					// when absent, becomes the message.
					if (page.has("uid")) {
						listener.onComplete(0, "login", new BeldelinEntity(page.optString("uid"), page.optString("lxrn")));
					} else {
						listener.onComplete(0, page.optString("result"), null);
					}
				}
			});
		}
	}
	
	@Override 
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// Confirming reports -12. The negative button does nothing, so the web dialog stays open.
		builder.setTitle(Beldelin.NOTICE_LANAGE_4);
		final LexunDialog dialog = this;
		builder.setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				dialog.dismiss();
				if (dialog.listener != null) {
					dialog.listener.onComplete(-12, "onBackPressed", null);
				}
			}
		});
		builder.setNegativeButton(Beldelin.NOTICE_LANAGE_3, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		loadingDialog = new ProgressDialog(getContext());
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage("Loading...");
		final LexunDialog dialog = this; 
		// Cancelling the progress dialog, for example by pressing back while a page loads, also
		// closes this dialog and reports -13.
		loadingDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog_) {
				dialog.dismiss();
				if (dialog.listener != null) {
					dialog.listener.onComplete(-13, "cancel", null);
				}
			}
		});
		
		// Must come before addContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootLayout = new FrameLayout(getContext());

		LinearLayout webViewContainer = new LinearLayout(this.getContext());
		mWebView = new WebView(this.getContext());
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new PageClient());
        // Enable Javascript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Registers JsBridge under the name the script in onPageFinished calls.
        mWebView.addJavascriptInterface(new JsBridge(),"local_obj");
		mWebView.setLayoutParams(matchParams);
		// Hidden until onPageFinished makes it visible.
		mWebView.setVisibility(View.INVISIBLE);

		
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		
		mWebView.loadUrl(mUrl);
		
		webViewContainer.addView(mWebView);
		rootLayout.addView(webViewContainer);

		addContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}
}
