package collection;

import java.util.HashMap;

/** A record of text values by name, such as an address. */
public class KeyValueMap<K,V> extends HashMap<K,V> {
}
