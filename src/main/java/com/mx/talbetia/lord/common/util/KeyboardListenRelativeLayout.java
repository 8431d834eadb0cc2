/*
 * Infers the keyboard's state from changes in this layout's height in onSizeChanged, and reports
 * one of the two KEYBOARD_STATE values to the single listener set with the setter.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Tells its listener when the on-screen keyboard shows (the layout gets shorter) or goes (it grows back); the
 * activity resizes for the keyboard.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
	public static final int KEYBOARD_STATE_HIDE = 0;
	public static final int KEYBOARD_STATE_SHOW = 1;
	private OnKeyboardStateChangedListener listener;

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An oldh of 0 skips the first layout, and a change of width, such as a rotation, is not
		// counted. For example, 1800 to 1000 reports SHOW, and 1000 back to 1800 reports HIDE.
		if (listener != null && oldh != 0 && w == oldw && h != oldh) {
			listener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}

	public interface OnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}
}
