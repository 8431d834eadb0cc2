/*
 * Stores the new order's fields on the order activity, then picks the payment by pay type; any
 * type other than "0" or "1" is left to OrderCallback.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.internal.LinkedHashTreeMap;

import alipay.Alipay;
import ordertask.OrderTask;

/**
 * The new order (ADDORDER), then its payment by pay type: balance ("0") with PAYBYM, Alipay ("1") through the Alipay
 * service, whose result goes to the paymentHandler; gold ("3") is settled with the order.
 */
class AddOrderCallback extends OrderCallback {
	private final String payType;

	AddOrderCallback(MyPBCheckOrderActivity activity, OrderTask task, String payType) {
		super(activity, task);
		this.payType = payType;
	}

	@Override
	void onAnswer(LinkedHashTreeMap<String,Object> answer) {
		activity.orderId = (String) answer.get("oid");
		activity.orderCode = (String) answer.get("ordercode");
		activity.orderSubject = (String) answer.get("subject");
		activity.orderBody = (String) answer.get("body");
		activity.orderPrice = (String) answer.get("price");
		if (payType.equals("0")) {
			activity.payByMoney(activity.orderCode);
		} else if (payType.equals("1")) {
			// The values are copied to locals, so the thread reads the values of this answer.
			final String subject = activity.orderSubject, body = activity.orderBody, price = activity.orderPrice;
			new Thread() {
				@Override
				public void run() {
					// Alipay.pay runs off the main thread, and its result reaches the activity as
					// message 0 on paymentHandler.
					activity.paymentHandler.obtainMessage(0, Alipay.pay(subject, body, price)).sendToTarget();
				}
			}.start();
		} else {
			super.onAnswer(answer);
		}
	}
}
