/*
 * Toggles one view's visibility by whether a list has items: a null or empty list shows it, and
 * anything else hides it.
 */
package com.mx.talbetia.lord.common.util;

import android.view.View;

import java.util.List;

public class UnNetWork {
	/**
	 * Shows the no-network view of a page while the page has no data and hides it otherwise; a caller with no such
	 * view passes null.
	 */
	public void setNetWorkParameter(View view, int layoutId, List<?> data, int type) {
		if (view != null) {
			view.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
