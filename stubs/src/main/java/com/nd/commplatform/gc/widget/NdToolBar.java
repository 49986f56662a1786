/* Stand-in for the 91 SDK's toolbar: a button on the activity, at the position given (a Gravity), that opens the platform. */
package com.nd.commplatform.gc.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nd.commplatform.NdCommplatform;

public class NdToolBar {
	public final Button button;

	private NdToolBar(final Activity activity, int position) {
		button = new Button(activity);
		button.setText("91");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndEnterPlatform(0, activity);
			}
		});
		activity.addContentView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, position));
	}

	public static NdToolBar create(Context ctx, int position) {
		return new NdToolBar((Activity) ctx, position);
	}

	public void show() {
		button.setVisibility(View.VISIBLE);
	}

	public void hide() {
		button.setVisibility(View.GONE);
	}

	public void recycle() {
		if (button.getParent() != null) {
			((ViewGroup) button.getParent()).removeView(button);
		}
	}
}
