/*
 * Reads receiver and phone from the activity's addressInfo and sends them with addressId. A
 * fromPage of "ShakeCOrderAddress" sends them with the shake shippingId; any other value sends
 * them with the bidId.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/** Confirming the address submits the chosen one for the shake prize or for the bid. */
class SubmitAddressConfirmListener implements DialogInterface.OnClickListener {
	private final MyPBCheckOrderActivity activity;

	SubmitAddressConfirmListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String receiver = activity.addressInfo.get("receiver"), phone = activity.addressInfo.get("phone");
		// With the constant first, a null fromPage takes the bid path instead of throwing.
		if ("ShakeCOrderAddress".equals(activity.fromPage)) {
			activity.addShippingAddress(receiver, activity.shippingId, phone, activity.addressId);
		} else {
			activity.addAddress(receiver, activity.bidId, phone, activity.addressId);
		}
	}
}
