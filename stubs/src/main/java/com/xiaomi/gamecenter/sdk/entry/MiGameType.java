/* Stand-in for the Xiaomi game center SDK's game type (called members only). */
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
	online
}
