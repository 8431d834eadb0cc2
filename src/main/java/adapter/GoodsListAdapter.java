/*
 * Binds a list of parsed goods maps to goods_item rows, one row per map in list order, with each
 * row's id being its position. getView fills in the name and hands the map to price(), which
 * subclasses may override. The adapter reads the very list it was given, so a caller that adds to
 * that list and then calls notifyDataSetChanged sees the new rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.store10861.R;

import java.util.ArrayList;

/** A row a goods: its name and price, the discount price first where there is one; a points goods (jifen 1) its balance. */
public class GoodsListAdapter extends BaseAdapter {
	protected final Context context;
	private final ArrayList<LinkedHashTreeMap<String,Object>> list;

	public GoodsListAdapter(Context context, ArrayList<LinkedHashTreeMap<String,Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is passed in; a recycled row is overwritten field by
		// field.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_item, parent, false);
		}
		LinkedHashTreeMap<String,Object> goods = list.get(position);
		((TextView) convertView.findViewById(R.id.goods_item_name)).setText((String) goods.get("name"));
		((TextView) convertView.findViewById(R.id.goods_item_price)).setText(price(goods));
		return convertView;
	}

	protected String price(LinkedHashTreeMap<String,Object> goods) {
		if ("1".equals(goods.get("jifen"))) {
			return goods.get("balance") + context.getString(R.string.home_integral_text);
		}
		String symbol = context.getString(R.string.currency_symbol);
		String dprice = (String) goods.get("dprice");
		// Example: dprice "8.5" with price "10" fills discount_price with symbol+"8.5" and
		// symbol+"10", while a dprice of "0", or none at all, falls through to symbol+"10".
		if (dprice != null && Float.parseFloat(dprice) != 0) {
			return context.getString(R.string.discount_price, symbol + dprice, symbol + goods.get("price"));
		}
		return symbol + goods.get("price");
	}
}
