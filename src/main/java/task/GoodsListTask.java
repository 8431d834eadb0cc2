/*
 * Sends its data to the shop server. Once answered, it exposes the parsed goods and the more-pages
 * flag as public fields for the caller to read.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.network.task.HttpTask;

import java.util.ArrayList;

import config.ServerConfig;

/**
 * A page of goods (GOODL): its goods ("list") and whether more pages follow ("more"). A further page (flag) shows no
 * loading message, the list's footer shows that it loads.
 */
public class GoodsListTask extends HttpTask {
	public ArrayList<LinkedHashTreeMap<String,Object>> goods;
	public boolean hasMore;

	public GoodsListTask(String message, Context context, ViewGroup parent, String data, boolean flag) {
		// Later pages pass an empty message, so only a first load shows the message text.
		super(flag ? "" : message, context, parent, data, ServerConfig.serverUrl);
	}

	@Override
	protected void parse(LinkedHashTreeMap<String,Object> answer) {
		goods = (ArrayList<LinkedHashTreeMap<String,Object>>) answer.get("list");
		// Only the string "1" means more pages. A missing key or a numeric 1 reads as false.
		hasMore = "1".equals(answer.get("more"));
	}
}
