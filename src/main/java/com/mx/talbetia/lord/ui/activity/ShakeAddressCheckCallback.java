/*
 * Adds nothing to AddressCheckCallback. Only the task it is given, aimed at the shake server,
 * differs from the bid's address check.
 */
package com.mx.talbetia.lord.ui.activity;

import ordertask.OrderTask;

/** The shake prize and its delivery address, if it has one (CHECKADDRESS on the shake server). */
class ShakeAddressCheckCallback extends AddressCheckCallback {
	ShakeAddressCheckCallback(MyPBCheckOrderActivity activity, OrderTask task) {
		super(activity, task);
	}
}
