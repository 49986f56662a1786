/* Stand-in for the Zing Credits SDK's environments. */
package com.android.zingcredits;

public enum ZC_Environment {
	PRODUCTION, DEVELOPMENT
}
