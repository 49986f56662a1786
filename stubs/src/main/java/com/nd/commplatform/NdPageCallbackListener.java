/* Stand-in for the 91 SDK's page listeners: the exit and pause pages are done. */
package com.nd.commplatform;

public class NdPageCallbackListener {
	public interface OnExitCompleteListener {
		void onComplete();
	}

	public interface OnPauseCompleteListener {
		void onComplete();
	}
}
