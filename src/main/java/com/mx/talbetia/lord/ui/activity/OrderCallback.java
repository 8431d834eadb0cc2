/*
 * Base class for the order page's request callbacks. It reads the finished OrderTask's code and
 * result, then routes an accepted answer to onAnswer, which subclasses override. A refusal or a
 * failed request becomes a short toast on the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.store10861.R;

import callback.RequestCallback;
import ordertask.OrderTask;

/**
 * An answer to a request of MyPBCheckOrderActivity: code 1000 goes to onAnswer, any other code shows the server's
 * message, and no answer shows the failure text.
 */
abstract class OrderCallback implements RequestCallback {
	final MyPBCheckOrderActivity activity;
	private final OrderTask task;

	OrderCallback(MyPBCheckOrderActivity activity, OrderTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSucceed() {
		// Only code 1000 counts as accepted. Any other code still expects a "msg" string in the
		// result.
		if (task.code == 1000) {
			onAnswer(task.result);
		} else {
			show((String) task.result.get("msg"));
		}
	}

	@Override
	public void onFailed() {
		show(activity.getString(R.string.request_failed));
	}

	/**
	 * By default only the server's message is toasted. Subclasses without an override, such as the
	 * balance payment, keep this behaviour.
	 */
	void onAnswer(LinkedHashTreeMap<String,Object> answer) {
		show((String) answer.get("msg"));
	}

	void show(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
