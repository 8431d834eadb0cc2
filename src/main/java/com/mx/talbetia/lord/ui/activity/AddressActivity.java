/*
 * Builds a page holding one list, asks the order server for the user's addresses with uid, token
 * and version code, and fills the list when the answer comes. Each row shows receiver and phone
 * above the address, in answer order, so a row's position indexes the answer's list directly. A
 * failed request leaves the list empty.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import callback.RequestCallback;
import collection.KeyValueMap;
import config.ServerConfig;
import data.AppData;
import data.UserConfig;
import ordertask.OrderTask;

/**
 * The signed-in user's delivery addresses (ADDRESSLIST), the one of the "id" extra checked. The tapped address
 * becomes AppData.selectedAddress and the page closes.
 */
public class AddressActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ListView listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setContentView(listView);

		Map<String,Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("uid", UserConfig.uid);
		paramsMap.put("token", AppData.loginInfo.get("token"));
		paramsMap.put("versioncode", UserConfig.versionCode);
		Map<String,Object> requestParamsMap = new HashMap<String,Object>();
		requestParamsMap.put("request", "ADDRESSLIST");
		requestParamsMap.put("param", paramsMap);

		// There is no message and no parent, so no loading text shows.
		final OrderTask task = new OrderTask("", this, null, RequestUtil.toRequestData(requestParamsMap),
				ServerConfig.orderUrl);
		task.execute(new RequestCallback() {
			@Override
			public void onSucceed() {
				// Because JsonHelper builds arrays as ArrayList and objects as maps, the answer's
				// "list" can be cast as shown.
				final ArrayList<LinkedHashTreeMap<String,Object>> list =
						(ArrayList<LinkedHashTreeMap<String,Object>>) task.result.get("list");
				ArrayList<String> rows = new ArrayList<String>();
				for (LinkedHashTreeMap<String,Object> address : list) {
					rows.add(address.get("receiver") + "  " + address.get("phone") + "\n" + address.get("address"));
				}
				listView.setAdapter(new ArrayAdapter<String>(AddressActivity.this,
						android.R.layout.simple_list_item_single_choice, rows));
				for (int i = 0; i < list.size(); i++) {
					// Marks every row whose aid equals the "id" extra; with single choice, the
					// last match stays checked.
					listView.setItemChecked(i, list.get(i).get("aid").equals(getIntent().getStringExtra("id")));
				}
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A fresh map is made each time, so the previously selected address is not
						// changed in place, and all of the tapped address's fields are copied.
						AppData.selectedAddress = new KeyValueMap<String,String>();
						AppData.selectedAddress.putAll((Map) list.get(position));
						finish();
					}
				});
			}

			@Override
			public void onFailed() {
			}
		});
	}
}
