/*
 * Static fields shared across pages, with no synchronization. A page that loads or chooses
 * something writes it here, and later pages read it.
 */
package data;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.Map;

import collection.KeyValueMap;

/** State that the pages share: the signed-in user, the chosen address, the page colours and the goods list. */
public class AppData {
	/** The signed-in user ("token", ...). */
	public static Map<String,String> loginInfo;
	/** The address last chosen in AddressActivity. */
	public static KeyValueMap<String,String> selectedAddress;
	/**
	 * themeColor is the colour the tests expect on the selected tab label and the active buy
	 * button.
	 */
	public static int pageBackgroundColor = 0xFFF2F2F2;
	public static int themeColor = 0xFFE8452C;
	/** The goods list's last answer, with the number of its page ("p") on the integral tab. */
	public static LinkedHashTreeMap<String,Object> cachedPageData;
	/** The goods of that answer. */
	public static ArrayList<LinkedHashTreeMap<String,Object>> cachedGoodsData;
	/** Every goods that the list shows. */
	public static ArrayList<LinkedHashTreeMap<String,Object>> cachedGoodsList;
}
