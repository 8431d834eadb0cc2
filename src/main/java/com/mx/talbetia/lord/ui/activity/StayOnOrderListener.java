/*
 * Only dismisses the dialog. The activity passed in is not kept, so both cancel subclasses behave
 * exactly the same.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/** A dialog's stay or cancel button: the dialog closes and the order page stays as it is. */
class StayOnOrderListener implements DialogInterface.OnClickListener {
	StayOnOrderListener(MyPBCheckOrderActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
