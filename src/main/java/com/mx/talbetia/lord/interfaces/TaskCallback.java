/*
 * The callback interface that HttpTask calls, once per callback, after a request ends.
 */
package com.mx.talbetia.lord.interfaces;

/** Told when a request's answer is in (onSucceed) or when none came (onFailed). */
public interface TaskCallback {
	void onSucceed();

	void onFailed();
}
