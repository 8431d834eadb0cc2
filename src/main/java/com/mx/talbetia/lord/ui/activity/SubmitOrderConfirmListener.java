/*
 * Sends the order with the bidId, count and payType held on the activity when the button is
 * pressed, so changes made before confirming are included.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/** Confirming the order sends it with the chosen count and pay type. */
class SubmitOrderConfirmListener implements DialogInterface.OnClickListener {
	private final MyPBCheckOrderActivity activity;

	SubmitOrderConfirmListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.addOrder(activity.bidId, activity.count, activity.payType);
	}
}
