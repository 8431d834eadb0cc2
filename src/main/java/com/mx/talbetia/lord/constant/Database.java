/*
 * Plain static fields with no initializers, so each one is null until some page assigns it.
 */
package com.mx.talbetia.lord.constant;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * State that the pages share: what the login and the category page hand in, and the cart's rows with their
 * selection.
 */
public class Database {
	/** Top-level categories, each with "id", "name" and its "children", three levels deep. */
	public static ArrayList<LinkedHashTreeMap<String,ArrayList<LinkedHashTreeMap<String,Object>>>> TYPE_LIST;
	/** The signed-in user ("token", ...). */
	public static Map<String,String> USER_MAP;
	/** The cart's rows, every value a text. */
	public static ArrayList<LinkedHashTreeMap<String,String>> SHOPCAR_LIST;
	/**
	 * Maps a row position, as text, to whether that row is checked; it must be set before cart
	 * rows bind.
	 */
	public static HashMap<String,Boolean> isCheckedMap;
	/**
	 * Maps a row position, as text, to itself, and holds only the checked rows.
	 */
	public static HashMap<String,String> isCheckedMapID;
}
