/*
 * Turns request maps into JSON with Gson, and turns reply text into plain Java collections by
 * walking the parsed tree recursively in toObject. Callers then cast the results: maps for
 * objects, ArrayList for arrays and String for every scalar.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.Map;

/**
 * Requests to JSON, and answers back: every object a LinkedHashTreeMap, every array an ArrayList and every scalar
 * its JSON text, so that 0 reads back as "0".
 */
public class JsonHelper {
	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}

	public static Object fromJson(String json) {
		return toObject(JsonParser.parseString(json));
	}

	private static Object toObject(JsonElement element) {
		if (element.isJsonObject()) {
			LinkedHashTreeMap<String,Object> map = new LinkedHashTreeMap<String,Object>();
			for (Map.Entry<String,JsonElement> entry : element.getAsJsonObject().entrySet()) {
				map.put(entry.getKey(), toObject(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement item : element.getAsJsonArray()) {
				list.add(toObject(item));
			}
			return list;
		}
		// JSON null becomes null, while numbers and booleans keep their text, so {"code":1000}
		// reads back as "1000" and callers parse it themselves.
		return element.isJsonNull() ? null : element.getAsString();
	}
}
