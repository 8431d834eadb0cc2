/*
 * Adds nothing to AddAddressCallback, so it answers exactly as an address submit does.
 */
package com.mx.talbetia.lord.ui.activity;

import ordertask.OrderTask;

/** The shake prize's delivery address submitted (ADDADDRESS on the shake server). */
class AddShippingAddressCallback extends AddAddressCallback {
	AddShippingAddressCallback(MyPBCheckOrderActivity activity, OrderTask task) {
		super(activity, task);
	}
}
