/* Stand-in for the anzhi payment SDK's callback (called members only). */
package com.anzhi.pay.utils;

public interface PaymentsInterface {
	void onPaymentsBegin();

	void onPaymentsEnd();

	void onPaymentsFail(int orderId, String orderBean, float amount, String msg);

	void onPaymentsSuccess(int orderId, String orderBean, float amount);

	void onPaymentsWaiting(int orderId, String orderBean, float amount, String msg);
}
