/*
 * All request URLs share one host and differ only by path, so changing host moves the shop, order
 * and shake requests together.
 */
package config;

/** Where the app's requests go: the shop's server, on this machine the stand-in in stubs/server. */
public class ServerConfig {
	public static final String host = "http://localhost:8086";
	public static final String serverUrl = host + "/shop";
	public static final String orderUrl = host + "/order";
	public static final String shakeUrl = host + "/shake";
}
