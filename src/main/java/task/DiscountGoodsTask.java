/*
 * Sends to the shop server and parses like GoodsListTask. Only the request data differs.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/** A page of discount goods (DGLIST). */
public class DiscountGoodsTask extends GoodsListTask {
	public DiscountGoodsTask(String message, Context context, ViewGroup parent, String data, boolean flag) {
		super(message, context, parent, data, flag);
	}
}
