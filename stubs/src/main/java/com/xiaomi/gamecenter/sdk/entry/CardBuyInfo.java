/* Stand-in for the Xiaomi game center SDK's prepaid card purchase: card number, password, order, custom data, carrier, amount. */
package com.xiaomi.gamecenter.sdk.entry;

public class CardBuyInfo {
	public final String cardNumber;
	public final String password;
	public final String orderId;
	public final String customData;
	public final CardType cardType;
	public final int amount;

	public CardBuyInfo(String cardNumber, String password, String orderId, String customData, CardType cardType,
			int amount) {
		this.cardNumber = cardNumber;
		this.password = password;
		this.orderId = orderId;
		this.customData = customData;
		this.cardType = cardType;
		this.amount = amount;
	}
}
