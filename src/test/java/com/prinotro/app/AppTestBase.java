package com.prinotro.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * The app under Robolectric against the stub school server, started afresh for each test on a
 * free port, with the app's server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected SchoolServer server;
	protected AppContext app;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start(0);
		app = (AppContext) RuntimeEnvironment.getApplication();
		AppConfig.getSharedPreferences(app).edit()
				.putString("server_url", "http://127.0.0.1:" + server.getPort()).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs in as Login does on success: the user saved under "user" and in the settings. */
	protected Object login(String name) throws AppException {
		Object user = app.Login(name, "123456");
		app.saveObject((Serializable) user, "user");
		app.saveLoginInfo(user);
		return user;
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(app, cls));
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper until the worker threads have brought what the test waits for. */
	protected void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the next activity that a screen starts. */
	protected Intent nextStarted(Activity from) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for a dialog showing the given text. */
	protected Dialog dialogWith(String text) {
		waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && containsText(d.getWindow().getDecorView(), text);
		});
		return ShadowDialog.getLatestDialog();
	}

	protected static boolean containsText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				if (containsText(g.getChildAt(i), text))
					return true;
		}
		return false;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Drags the list down from its top and lets go. */
	protected static void pullToRefresh(ListView lv) {
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 800, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 800, 0));
	}
}
