/*
 * Fills the order page from the CHECKADDRESS answer: the goods name always, and the receiver,
 * phone and address only when the answer has an address map.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.Map;

import collection.KeyValueMap;
import ordertask.OrderTask;

/** The goods and, if it has one, the delivery address already given for them (CHECKADDRESS). */
class AddressCheckCallback extends OrderCallback {
	AddressCheckCallback(MyPBCheckOrderActivity activity, OrderTask task) {
		super(activity, task);
	}

	@Override
	void onAnswer(LinkedHashTreeMap<String,Object> answer) {
		activity.goodsDescribeText.setText((String) answer.get("name"));
		// With no address, addressInfo and the three fields keep whatever they held before.
		if (answer.get("address") != null) {
			activity.addressInfo = new KeyValueMap<String,String>();
			activity.addressInfo.putAll((Map) answer.get("address"));
			activity.nameText.setText("\t" + activity.addressInfo.get("receiver"));
			activity.phoneText.setText("\t" + activity.addressInfo.get("phone"));
			activity.addressText.setText(activity.addressInfo.get("address"));
		}
	}
}
