/*
 * Plays a 100 ms scale about the view's centre, repeated once in reverse. A scale of 0.9 therefore
 * shrinks the view and returns it to full size over 200 ms.
 */
package com.mx.talbetia.lord.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ClickAnimation {
	/** A tapped control's feedback: it shrinks to the given scale and springs back. */
	public static void scale(View view, float scale) {
		ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}
}
