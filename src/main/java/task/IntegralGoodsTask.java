/*
 * Same request and parsing as GoodsListTask. The integral tab's paging by page number is handled
 * by the scroll listener.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/** A page of integral goods (NEWJIFEN). */
public class IntegralGoodsTask extends GoodsListTask {
	public IntegralGoodsTask(String message, Context context, ViewGroup parent, String data, boolean flag) {
		super(message, context, parent, data, flag);
	}
}
