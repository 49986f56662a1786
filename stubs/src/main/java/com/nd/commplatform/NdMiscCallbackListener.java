/* Stand-in for the 91 SDK's listener types: login and pay results, the platform going to the background, an invalid session and an account switch. */
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}

	public interface OnPlatformBackground {
		void onPlatformBackground();
	}

	public interface OnSessionInvalidListener {
		void onSessionInvalid();
	}

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int code);
	}
}
