/*
 * Finishes the order page on any press of a dialog button it is set on.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/** Leaving the order page from its leave dialog closes it. */
class LeaveOrderListener implements DialogInterface.OnClickListener {
	private final MyPBCheckOrderActivity activity;

	LeaveOrderListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
