/*
 * Shows category maps as simple_list_item_1 text rows. The marked row is the one whose position
 * equals the last value given to setbiaoshi, which starts at 0, so in a level-1 list the first row
 * is marked until another is set. Lists of any other level are never marked.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.ui.activity.HomeActivity;

import java.util.ArrayList;

/** A row a category with its "name"; in the left list (level 1) the chosen row (setbiaoshi) is marked. */
public class TypeAdapter extends BaseAdapter {
	private final ArrayList<LinkedHashTreeMap<String,Object>> list;
	private final int level;
	private int biaoshi;

	public TypeAdapter(ArrayList<LinkedHashTreeMap<String,Object>> list, int level) {
		this.list = list;
		this.level = level;
	}

	public void setbiaoshi(int biaoshi) {
		this.biaoshi = biaoshi;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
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
		// The cast holds because the root view of simple_list_item_1 is a TextView.
		TextView text = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
				.inflate(android.R.layout.simple_list_item_1, parent, false));
		text.setText(String.valueOf(list.get(position).get("name")));
		boolean chosen = level == 1 && position == biaoshi;
		// Both colours are set on every bind, so a recycled row that was once marked loses its
		// mark.
		text.setBackgroundColor(chosen ? HomeActivity.TITLE_COLOR : Color.TRANSPARENT);
		text.setTextColor(chosen ? Color.WHITE : Color.DKGRAY);
		return text;
	}
}
