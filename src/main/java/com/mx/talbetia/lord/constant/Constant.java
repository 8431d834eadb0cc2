/*
 * Holds the signed-in user's id as a static field, which is read when cart requests are built.
 */
package com.mx.talbetia.lord.constant;

public class Constant {
	/** The signed-in user's id. */
	public static String UID;
}
