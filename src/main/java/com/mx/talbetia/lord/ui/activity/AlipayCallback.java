/*
 * Toasts alipay_paid once the report request has answered, whatever code it carried, and
 * request_failed when no answer came.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store10861.R;

import callback.RequestCallback;

/** The Alipay payment reported to the server (ALIPAY). */
class AlipayCallback implements RequestCallback {
	private final MyPBCheckOrderActivity activity;

	AlipayCallback(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed() {
		Toast.makeText(activity, R.string.alipay_paid, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailed() {
		Toast.makeText(activity, R.string.request_failed, Toast.LENGTH_SHORT).show();
	}
}
