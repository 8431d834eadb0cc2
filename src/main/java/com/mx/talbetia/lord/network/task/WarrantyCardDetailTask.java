/*
 * Sends the given request to the server URL and, through the parse hook, keeps the reply's "list"
 * in WARRANTY_CARD before the callbacks run.
 */
package com.mx.talbetia.lord.network.task;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;

import config.ServerConfig;

/** The user's warranty cards (UFIXS), each with its repair records ("m_log", a list or ""). */
public class WarrantyCardDetailTask extends HttpTask {
	public ArrayList<LinkedHashTreeMap<String,Object>> WARRANTY_CARD;

	public WarrantyCardDetailTask(String message, Context context, ViewGroup parent, String data) {
		super(message, context, parent, data, ServerConfig.serverUrl);
	}

	@Override
	protected void parse(LinkedHashTreeMap<String,Object> answer) {
		// Null when the reply has no list; callers read this field after onSucceed.
		WARRANTY_CARD = (ArrayList<LinkedHashTreeMap<String,Object>>) answer.get("list");
	}
}
