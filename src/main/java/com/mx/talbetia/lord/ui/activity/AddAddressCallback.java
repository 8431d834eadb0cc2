/*
 * Adds nothing to OrderCallback and so answers exactly as its base does.
 */
package com.mx.talbetia.lord.ui.activity;

import ordertask.OrderTask;

/** The delivery address submitted (ADDADDRESS). */
class AddAddressCallback extends OrderCallback {
	AddAddressCallback(MyPBCheckOrderActivity activity, OrderTask task) {
		super(activity, task);
	}
}
