/* Stand-in for the baidu game SDK's order result: the payment's custom info. */
package com.baidu.game.adapter;

public class OrderInfo {
	public final String customInfo;

	OrderInfo(String customInfo) {
		this.customInfo = customInfo;
	}
}
