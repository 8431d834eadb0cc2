/*
 * Lists goods exactly as GoodsListAdapter does, inheriting its rows and pricing; the integral tab
 * builds it over the cached goods list.
 */
package adapter;

import android.content.Context;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;

/** A row an integral goods: its name and its points price ("balance"). */
public class FooterGoodsAdapter extends GoodsListAdapter {
	public FooterGoodsAdapter(Context context, ArrayList<LinkedHashTreeMap<String,Object>> list) {
		super(context, list);
	}
}
