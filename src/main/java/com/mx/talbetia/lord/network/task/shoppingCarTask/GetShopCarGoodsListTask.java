/*
 * Sends the given request to the server URL and, in parse, replaces the shared
 * Database.SHOPCAR_LIST with the reply's "list" before the callbacks run.
 */
package com.mx.talbetia.lord.network.task.shoppingCarTask;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.network.task.HttpTask;

import java.util.ArrayList;

import config.ServerConfig;

/** The user's cart (UCL): its rows go to Database.SHOPCAR_LIST. */
public class GetShopCarGoodsListTask extends HttpTask {
	public GetShopCarGoodsListTask(String message, Context context, ViewGroup parent, String data) {
		super(message, context, parent, data, ServerConfig.serverUrl);
	}

	@Override
	protected void parse(LinkedHashTreeMap<String,Object> answer) {
		// Each row is a map whose scalar values JsonHelper has already made strings, which fits
		// the String-valued type of SHOPCAR_LIST.
		Database.SHOPCAR_LIST = (ArrayList) answer.get("list");
	}
}
