/*
 * Serializes a request map to JSON text through JsonHelper.
 */
package com.mx.talbetia.lord.common.util;

import java.util.Map;

public class RequestUtil {
	/** The body of a request to the server. */
	public static String toRequestData(Map requestMap) {
		return JsonHelper.toJson(requestMap);
	}
}
