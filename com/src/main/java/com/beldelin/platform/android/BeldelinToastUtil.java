/*
 * Posts every toast and progress-dialog change to a main-looper Handler, so callers on any thread
 * get them on the UI thread in the order they asked. A single field holds the dialog shown;
 * showing another first dismisses the current one.
 */
package com.beldelin.platform.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Messages and the progress dialog, shown on the UI thread whatever thread asks.
 */
public class BeldelinToastUtil {
	private static final Handler UI = new Handler(Looper.getMainLooper());
	/**
	 * Touched only inside the posted runnables, so only the UI thread reads or writes it.
	 */
	private static ProgressDialog progressDialog;

	public static void showMessage(final Context context, final String message) {
		UI.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showProgressDialog(final Context context, final String title, final String message) {
		UI.post(new Runnable() {
			@Override
			public void run() {
				hide();
				progressDialog = ProgressDialog.show(context, title, message);
			}
		});
	}

	public static void hideProgressDialog() {
		UI.post(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		});
	}

	private static void hide() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
