/*
 * Runs one request as an AsyncTask: onPreExecute on the UI thread, doInBackground off it, and
 * onPostExecute back on it. The reply is kept in the public fields code and result, which
 * callbacks read from the task itself. parse lets subclasses pull their own fields out before any
 * callback runs. Every failure in sending or reading comes back as null, and so ends in onFailed.
 */
package com.mx.talbetia.lord.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.interfaces.TaskCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a request's JSON to the server and shows the loading message in the parent view while it runs. The answer
 * (result, with its "code") is parsed by the JSON rule of JsonHelper; then every callback is told onSucceed, or
 * onFailed when no answer came.
 */
public class HttpTask extends AsyncTask<TaskCallback, Void, Object> {
	public int code;
	public LinkedHashTreeMap<String,Object> result;
	private final String message, data, url;
	private final Context context;
	private final ViewGroup parent;
	private TextView loadingText;
	private TaskCallback[] callbacks;

	public HttpTask(String message, Context context, ViewGroup parent, String data, String url) {
		this.message = message;
		this.context = context;
		this.parent = parent;
		this.data = data;
		this.url = url;
	}

	@Override
	protected void onPreExecute() {
		// A loading text is added only when a parent is given and the message has text; otherwise
		// loadingText stays null, which onPostExecute checks.
		if (parent != null && message.length() != 0) {
			loadingText = new TextView(context);
			loadingText.setText(message);
			parent.addView(loadingText);
		}
	}

	@Override
	protected Object doInBackground(TaskCallback... callbacks) {
		// The callbacks are stored here for onPostExecute.
		this.callbacks = callbacks;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
			try (InputStream in = connection.getInputStream()) {
				return JsonHelper.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object answer) {
		if (loadingText != null) {
			parent.removeView(loadingText);
		}
		if (answer instanceof LinkedHashTreeMap) {
			result = (LinkedHashTreeMap<String,Object>) answer;
			// code arrives as text because JsonHelper turns every scalar into a string.
			code = Integer.parseInt((String) result.get("code"));
			parse(result);
		}
		for (TaskCallback callback : callbacks) {
			// result stays null when the reply was not a JSON object, so each callback gets
			// onFailed. onSucceed is sent for any object whatever its code, so callers check code
			// themselves.
			if (result != null) {
				callback.onSucceed();
			} else {
				callback.onFailed();
			}
		}
	}

	/** Takes what the task's callers read from the answer, before the callbacks are told. */
	protected void parse(LinkedHashTreeMap<String,Object> answer) {
	}
}
