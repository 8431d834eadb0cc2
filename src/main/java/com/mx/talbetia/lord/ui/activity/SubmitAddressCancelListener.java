/*
 * Cancelling the address dialog only closes it, through StayOnOrderListener.
 */
package com.mx.talbetia.lord.ui.activity;

class SubmitAddressCancelListener extends StayOnOrderListener {
	SubmitAddressCancelListener(MyPBCheckOrderActivity activity) {
		super(activity);
	}
}
