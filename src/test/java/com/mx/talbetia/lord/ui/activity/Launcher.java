/*
 * Runs as a tool through the test runner. It reads system properties, optionally loads categories,
 * and starts one activity of this package by simple class name with the given intent. It then
 * prints every visible non-empty text depth-first and saves the decor view as a PNG under target,
 * named after the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts a screen against the server stand-in, signed in as its user 7, prints the texts it shows and writes
 * target/SCREEN.png. Properties: screen (default HomeActivity), intent (its extras as an intent URI, such as
 * "#Intent;i.position=0;end") and types (a JSON file of categories for Database.TYPE_LIST).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends ShopTestBase {
	@Test
	public void launch() throws Exception {
		// Categories load before the activity starts, so the screen sees them while it is created.
		if (System.getProperty("types") != null) {
			loadTypes(System.getProperty("types"));
		}
		String screen = System.getProperty("screen", "HomeActivity");
		// The name is resolved in this test's package, and an unknown name throws
		// ClassNotFoundException.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(getClass().getPackage().getName() + "." + screen);
		// Without an intent property, an intent with no extras is used.
		Activity activity = start(type, Intent.parseUri(System.getProperty("intent", "#Intent;end"), 0)).get();
		View root = activity.getWindow().getDecorView();
		print(root);
		// The decor view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/" + screen + ".png");
	}

	private static void print(View view) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() != 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
