/*
 * Runs on the main looper once the Alipay step ends. A null result means the order is unpaid and
 * only a toast is shown; otherwise the trade data is reported.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.mx.store10861.R;

/**
 * The Alipay result of an order (obj: the paid trade's data, null when not paid): a paid order is reported to the
 * server with payData, an unpaid one is told to the user.
 */
class PaymentHandler extends Handler {
	private final MyPBCheckOrderActivity activity;

	PaymentHandler(MyPBCheckOrderActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj == null) {
			Toast.makeText(activity, R.string.alipay_unpaid, Toast.LENGTH_SHORT).show();
		} else {
			// The trade data is stored on the activity before payByAlipay runs, because the report
			// sends it from there.
			activity.payData = (String) msg.obj;
			activity.payByAlipay();
		}
	}
}
