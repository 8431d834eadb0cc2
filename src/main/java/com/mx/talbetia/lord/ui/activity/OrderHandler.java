/*
 * Turns keyboard state messages into bottom-bar visibility. It runs on the main looper, so the
 * view change happens on the UI thread whichever thread posts the message.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;

/** Hides the bottom bar while the on-screen keyboard shows, and brings it back when the keyboard goes. */
class OrderHandler extends Handler {
	private final MyPBCheckOrderActivity activity;

	OrderHandler(MyPBCheckOrderActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what, including the hide state, makes the bar visible again.
		boolean shown = msg.what == KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW;
		activity.bottomBar.setVisibility(shown ? View.GONE : View.VISIBLE);
	}
}
