/*
 * Keeps OrderCallback's default handling: the server's message is toasted on success and on
 * refusal.
 */
package com.mx.talbetia.lord.ui.activity;

import ordertask.OrderTask;

/** The order paid from the balance (PAYBYM). */
class PayByMoneyCallback extends OrderCallback {
	PayByMoneyCallback(MyPBCheckOrderActivity activity, OrderTask task) {
		super(activity, task);
	}
}
