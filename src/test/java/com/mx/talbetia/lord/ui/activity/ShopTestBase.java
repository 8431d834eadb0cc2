/*
 * Gives the shop screen tests one shared setup under Robolectric. Before each test it starts a
 * ShopServer loaded from stubs/shop.json on the port of ServerConfig.host. It also moves AsyncTask
 * work onto real threads counted in pending, and resets the static login, address and payment
 * flags. Tests open a screen with start or open, act with click, and read it back with text,
 * shown, started and toast. Every start and click ends in settle, which blocks until the counted
 * requests are done and the main looper is idle, so assertions see the answered screen.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import config.ServerConfig;
import data.AppData;
import data.UserConfig;
import alipay.Alipay;
import shopserver.ShopServer;

/** Starts the server stand-in with its own data file and signs in its user 7, as the login would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	/** Requests sent and not yet answered. */
	static final AtomicInteger pending = new AtomicInteger();
	/**
	 * The running server of this test; a test may stop it early so that the app's next requests
	 * get no answer.
	 */
	ShopServer server;

	@Before
	public void startServer() throws Exception {
		// The port comes from the app's own configured host, so the app's requests reach this
		// server unchanged. A new server rereads the data file, so changes made by one test's
		// requests don't reach the next test.
		server = ShopServer.start("stubs/shop.json", URI.create(ServerConfig.host).getPort());
		// Each task gets its own thread instead of Robolectric's paused executor, so blocking HTTP
		// calls run off the main looper. The counter is raised before the thread starts and
		// lowered after run returns, which is what settle waits on.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			pending.incrementAndGet();
			new Thread(() -> {
				task.run();
				pending.decrementAndGet();
			}).start();
		});
		// Static state is reset here so each test starts as user 7, with no chosen address and
		// Alipay answering unpaid, whatever the previous test left.
		signIn("7", "t7");
		AppData.selectedAddress = null;
		Alipay.setPaid(false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Sets one map as both Database.USER_MAP and AppData.loginInfo, and the uid in both
	 * Constant.UID and UserConfig.uid. The server only answers user requests when this uid and
	 * token match a user in its data.
	 */
	static void signIn(String uid, String token) {
		HashMap<String,String> user = new HashMap<String,String>();
		user.put("token", token);
		Database.USER_MAP = user;
		AppData.loginInfo = user;
		Constant.UID = uid;
		UserConfig.uid = uid;
	}

	/** Database.TYPE_LIST as the category page hands it in, from a JSON file. */
	static void loadTypes(String file) throws Exception {
		// The file is read whole as UTF-8; the raw cast throws ClassCastException unless
		// JsonHelper returns an ArrayList.
		Database.TYPE_LIST = (ArrayList) JsonHelper.fromJson(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
	}

	/** Starts the screen with the intent's extras and waits for its requests. */
	static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		// setClass fills in the component, so callers can pass an intent that carries only extras.
		// setup takes the activity through create, start, resume and visible before settle waits
		// for the requests it sent.
		ActivityController<T> controller = Robolectric.buildActivity(screen,
				intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
		settle();
		return controller;
	}

	/**
	 * Extras come as name/value string pairs, so ("name", "智能手机", "cid", "111") puts two extras;
	 * an odd count indexes past the end and throws.
	 */
	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return start(screen, intent).get();
	}

	/** Runs the main looper until no request is open and nothing is left to run. */
	static void settle() {
		// Both parts are needed, because a finished request posts its result to the looper, and
		// running that result may start another request.
		waitFor(() -> pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/**
	 * Polls for up to 10 seconds. Each round runs the looper's due tasks and then checks the
	 * condition, which must hold again after a second idle, because the first idle can post or
	 * start work the first check missed. Between rounds it parks 5 ms so the worker threads can
	 * progress.
	 */
	static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.getAsBoolean()) {
					return;
				}
			}
			LockSupport.parkNanos(5000000);
		} while (System.currentTimeMillis() < deadline);
		throw new AssertionError("timed out");
	}

	static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	/**
	 * An id not found makes findViewById return null, and performClick then throws
	 * NullPointerException.
	 */
	static void click(View view) {
		view.performClick();
		settle();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		// The cast fails unless the view is a TextView or a subclass such as Button.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static int shown(Activity activity, int id) {
		// Returns View.VISIBLE, INVISIBLE or GONE.
		return activity.findViewById(id).getVisibility();
	}

	static Intent started(Activity activity) {
		// Robolectric removes the intent it returns from its queue, so a second call gives the
		// next started screen, or null when none was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String toast() {
		// Null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}
}
