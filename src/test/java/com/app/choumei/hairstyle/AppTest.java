package com.app.choumei.hairstyle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cylevel.manage.PageManage;

import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.util.GroupPreference;
import com.app.choumei.hairstyle.util.NetPreference;
import com.app.choumei.hairstyle.util.PushPreference;
import com.app.choumei.hairstyle.util.ShoppingcartPreference;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.home.gift.provider.ActivitiesProvider;
import com.baidu.location.LocationClient;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.Server;
import standin.State;

/**
 * Base of the app's tests: the backend stand-in runs for each test and the JVM's HTTP proxy points
 * at it; pages are opened as Android opens them, and replies are waited for on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTest.Device.class)
public abstract class AppTest {

	/** The app as a device starts it: with its external storage mounted (Robolectric's is removed). */
	public static class Device extends MyApplication {
		@Override
		public void onCreate() {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			super.onCreate();
		}
	}

	protected Server server;
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		newProcess();
		server = Server.startAsProxy();
	}

	/**
	 * Robolectric keeps static fields from one test to the next; a real start has none. The app's
	 * cached preferences and one-a-process helpers would otherwise carry an earlier test's user.
	 */
	private static void newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] { UserPreference.class, PushPreference.class, GroupPreference.class,
				NetPreference.class, ShoppingcartPreference.class })
			forget(c, "preference");
		forget(ActivitiesProvider.class, "mInstance");
		forget(LocalBusiness.class, "localBusiness");
		// no location fix, as on a device that has none yet
		LocationClient.setTestLocation(null);
		LocalBusiness.MyLocation = null;
		LocalBusiness.region = null;
		LocalBusiness.shopCartNum = 0;
	}

	private static void forget(Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@After
	public void stopServer() {
		// replies already back are handled while their pages still stand
		idle();
		PageManage.clearAll();
		for (ActivityController<?> c : controllers) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already finished and destroyed
			}
		}
		server.stop();
	}

	protected State state() {
		return server.state();
	}

	/** Runs what is due on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until cond holds (requests run on worker threads), its clock no faster
	 * than the wait's, as on a device, so timed work such as a location fix comes; fails after 10 s.
	 */
	protected static void waitUntil(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Opens a page as Android would, with this intent (may be null), through its whole start. */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(c);
		return c.get();
	}

	/** The next page some code started, or null. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits until some code starts a page (from a worker or timer thread too) and gives it. */
	protected static Intent waitStarted(String what) {
		waitUntil(what, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	/** Waits for the next page some code starts and opens it, as the system would; fails if none comes. */
	@SuppressWarnings("unchecked")
	protected Activity openStarted() {
		Intent i = waitStarted("a page to start");
		try {
			return open((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the visible TextViews (buttons too) of a page, in layout order. */
	protected static String texts(Activity a) {
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0)
				sb.append(t).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				texts(g.getChildAt(i), sb);
		}
	}

	/** Logs a user in with the stand-in and stores its tokens as the login page does. */
	protected State.User login(String phone) {
		State.User u = state().userByPhone(phone);
		if (u == null)
			u = state().addUser(phone);
		android.content.Context c = RuntimeEnvironment.getApplication();
		UserPreference.setUserId(c, u.userId);
		UserPreference.setAccessToken(c, u.accessToken);
		UserPreference.setRefreshToken(c, u.refreshToken);
		UserPreference.setMobilePhone(c, phone);
		return u;
	}
}
