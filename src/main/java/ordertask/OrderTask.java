/*
 * Unlike the goods tasks, this takes its URL from the caller, so one type serves both the order
 * server and the shake server.
 */
package ordertask;

import android.content.Context;
import android.view.ViewGroup;

import com.mx.talbetia.lord.network.task.HttpTask;

/** A request about orders and addresses, sent to the given server. */
public class OrderTask extends HttpTask {
	public OrderTask(String message, Context context, ViewGroup parent, String data, String url) {
		super(message, context, parent, data, url);
	}
}
