/* Stand-in for the Xiaomi game center SDK's pay mode (called members only). */
package com.xiaomi.gamecenter.sdk.entry;

public enum PayMode {
	custom
}
