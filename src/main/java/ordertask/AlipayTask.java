/*
 * Adds no behaviour to OrderTask. The message, parent, data and target URL pass straight through.
 */
package ordertask;

import android.content.Context;
import android.view.ViewGroup;

/** Reports an order paid with Alipay (ALIPAY). */
public class AlipayTask extends OrderTask {
	public AlipayTask(String message, Context context, ViewGroup parent, String data, String url) {
		super(message, context, parent, data, url);
	}
}
