/*
 * Binds the cart rows to shop_car_item views and keeps row selection in the static maps of
 * Database, keyed by the row's position written as text, so the cart page can read which rows are
 * chosen. Selection and deletion both report through message 0 on the handler the page passed in.
 * A delete sends UCDEL through HttpTask and, only on code 1000, drops the row and renumbers both
 * selection maps so their keys match the shorter list.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.store10861.R;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.HttpTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import config.ServerConfig;

/**
 * A row a cart entry: name, price (dprice when not 0, else price; a points row, jifen 1, its balance), count and the
 * selection box, which keeps Database.isCheckedMap and isCheckedMapID and sends message 0 to the cart's handler. In
 * edit mode (but_List holds "but_List") the row's delete button removes the goods from the cart on the server and
 * from the list.
 */
public class ShopCarGoodsAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<LinkedHashTreeMap<String,String>> list;
	private final ArrayList<String> but_List;
	private final Handler handler;

	public ShopCarGoodsAdapter(Context context, ArrayList<LinkedHashTreeMap<String,String>> list,
			ArrayList<String> but_List, Handler handler) {
		this.context = context;
		this.list = list;
		this.but_List = but_List;
		this.handler = handler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_car_item, parent, false);
		}
		// The listeners below are made on every bind and capture this goods, so they act on the
		// row shown now and not on whatever a recycled view held before.
		final LinkedHashTreeMap<String,String> goods = list.get(position);
		((TextView) convertView.findViewById(R.id.shopcar_item_name)).setText(goods.get("name"));
		String price;
		if ("1".equals(goods.get("jifen"))) {
			price = goods.get("balance") + context.getString(R.string.home_integral_text);
		} else {
			// For a money row the discount price wins whenever it parses to a non-zero number, so
			// dprice "0" with price "12" shows symbol+"12".
			price = context.getString(R.string.currency_symbol)
					+ (Float.parseFloat(goods.get("dprice")) != 0 ? goods.get("dprice") : goods.get("price"));
		}
		((TextView) convertView.findViewById(R.id.shopcar_item_price)).setText(price);
		((TextView) convertView.findViewById(R.id.shopcar_item_count)).setText("×" + goods.get("count"));

		CheckBox check = (CheckBox) convertView.findViewById(R.id.shopcar_item_check);
		// The old listener is removed first, because setChecked on a recycled view would otherwise
		// fire it and write this row's state under the previous row's position.
		check.setOnCheckedChangeListener(null);
		check.setChecked(Boolean.TRUE.equals(Database.isCheckedMap.get(String.valueOf(position))));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Checking stores true and adds the position to isCheckedMapID, and unchecking
				// stores false and removes it, so isCheckedMapID holds just the checked positions.
				String key = String.valueOf(position);
				Database.isCheckedMap.put(key, isChecked);
				if (isChecked) {
					Database.isCheckedMapID.put(key, key);
				} else {
					Database.isCheckedMapID.remove(key);
				}
				handler.sendEmptyMessage(0);
			}
		});

		Button delete = (Button) convertView.findViewById(R.id.shopcar_item_delete);
		// Visibility is re-read on every bind: the button shows only while but_List contains the
		// text "but_List".
		delete.setVisibility(but_List.contains("but_List") ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(goods);
			}
		});
		return convertView;
	}

	private void delete(final LinkedHashTreeMap<String,String> goods) {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("uid", Constant.UID);
		param.put("token", Database.USER_MAP.get("token"));
		param.put("id", goods.get("id"));
		Map<String,Object> request = new HashMap<String,Object>();
		request.put("request", "UCDEL");
		request.put("param", param);
		// There is no message and no parent, so HttpTask shows no loading text for a delete.
		final HttpTask task = new HttpTask("", context, null, JsonHelper.toJson(request), ServerConfig.serverUrl);
		task.execute(new TaskCallback() {
			@Override
			public void onSucceed() {
				// A reply with any code other than 1000 leaves the list and selection untouched
				// and shows the server's msg.
				if (task.code != 1000) {
					Toast.makeText(context, (String) task.result.get("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				// indexOf matches by map contents, so of two equal rows the first one is removed.
				int removed = list.indexOf(goods);
				list.remove(removed);
				// The rows below the removed one move up a place and keep their selection.
				HashMap<String,Boolean> checked = new HashMap<String,Boolean>();
				HashMap<String,String> checkedID = new HashMap<String,String>();
				for (int i = 0; i < list.size(); i++) {
					// Old key of new row i: rows before the removed one keep their index, and
					// later ones came from i+1. Removing row 1 of rows 0..3 maps new 0, 1, 2 to
					// old 0, 2, 3.
					String old = String.valueOf(i < removed ? i : i + 1);
					checked.put(String.valueOf(i), Database.isCheckedMap.get(old));
					if (Database.isCheckedMapID.containsKey(old)) {
						checkedID.put(String.valueOf(i), String.valueOf(i));
					}
				}
				// Both maps are replaced by new objects, so keys past the new end disappear.
				Database.isCheckedMap = checked;
				Database.isCheckedMapID = checkedID;
				notifyDataSetChanged();
				// Sent after the refresh, so the page reacts to the new list and selection.
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFailed() {
				Toast.makeText(context, context.getString(R.id.goods_add), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
