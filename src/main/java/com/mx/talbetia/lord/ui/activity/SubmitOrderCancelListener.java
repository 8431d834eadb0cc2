/*
 * Cancelling the order dialog only closes it, so nothing is sent.
 */
package com.mx.talbetia.lord.ui.activity;

class SubmitOrderCancelListener extends StayOnOrderListener {
	SubmitOrderCancelListener(MyPBCheckOrderActivity activity) {
		super(activity);
	}
}
