/*
 * Passes click feedback straight to ClickAnimation.scale with the same view and scale.
 */
package com.mx.talbetia.lord.ui.view;

import android.view.View;

public class ServiceDialog {
	public static void ButtonClickZoomInAnimation(View view, float scale) {
		ClickAnimation.scale(view, scale);
	}
}
