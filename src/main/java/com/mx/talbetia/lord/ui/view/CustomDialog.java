/*
 * Builder adds nothing to AlertDialog.Builder, so the message and buttons are set through the
 * standard builder methods.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.AlertDialog;
import android.content.Context;

/** The app's question dialog: a message with a negative and a positive button. */
public class CustomDialog {
	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
