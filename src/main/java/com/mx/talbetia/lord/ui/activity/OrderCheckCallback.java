/*
 * Fills the order page from the check answer, stores the limits that the count buttons and gold
 * check use, and resets the count before recomputing the total.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.store10861.R;

import ordertask.OrderTask;

/** The bid's order check (CHECHORDER): goods, unit price, remaining number, purchase limit and gold balance. */
class OrderCheckCallback extends OrderCallback {
	OrderCheckCallback(MyPBCheckOrderActivity activity, OrderTask task) {
		super(activity, task);
	}

	@Override
	void onAnswer(LinkedHashTreeMap<String,Object> answer) {
		activity.goodsDescribeText.setText((String) answer.get("name"));
		// The numbers arrive as strings. A non-numeric price, max or gold makes Integer.parseInt
		// throw.
		activity.unitPrice = Integer.parseInt((String) answer.get("price"));
		activity.goodsPriceText.setText(activity.getString(R.string.currency_symbol) + activity.unitPrice);
		activity.remainingNumberText.setText((String) answer.get("remaining"));
		activity.maxCount = Integer.parseInt((String) answer.get("max"));
		activity.goldBalance = Integer.parseInt((String) answer.get("gold"));
		// Every check restarts the count at 1, so the total first shows a single unit price, for
		// example 5.
		activity.count = 1;
		activity.updateTotal(activity.count);
	}
}
