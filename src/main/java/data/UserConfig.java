/*
 * Static user values read across the app. versionCode starts at 1.
 */
package data;

public class UserConfig {
	/** The signed-in user's id. */
	public static String uid;
	public static int versionCode = 1;
}
