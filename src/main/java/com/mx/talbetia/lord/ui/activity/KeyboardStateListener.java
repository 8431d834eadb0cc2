/*
 * Forwards each state as the message what, 0 for hide and 1 for show, to orderHandler, so the page
 * reacts on that handler's thread.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;

/** Hands the keyboard's state to the order page's orderHandler. */
class KeyboardStateListener implements KeyboardListenRelativeLayout.OnKeyboardStateChangedListener {
	private final MyPBCheckOrderActivity activity;

	KeyboardStateListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		activity.orderHandler.sendEmptyMessage(state);
	}
}
