package com.app.choumei.hairstyle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.app.choumei.hairstyle.view.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app as Android launches it, with Robolectric as the host and the
 * backend stand-in behind the proxy. Follows the app's own flow from the splash, taps as a user
 * would where the app waits for one, prints each screen reached with its texts and writes
 * target/screen.png. Not a test: its name keeps it out of surefire's default run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

	/**
	 * Stack of hosted pages; the last entry is the top. host() pushes, and run() removes and
	 * destroys pages that are finishing.
	 */
	private final List<ActivityController<?>> pages = new ArrayList<ActivityController<?>>();

	@Test
	public void start() throws Exception {
		// the Baidu location stand-in reports this fix: Shenzhen Futian, where the seed's salons are
		where("standin.location.lat", "22.5431");
		where("standin.location.lng", "114.0579");
		where("standin.location.city", "深圳市");
		where("standin.location.district", "福田区");
		where("standin.location.addr", "深圳市福田区深南大道");

		// MAIN with the LAUNCHER category, so the splash gets the same intent a home-screen launch
		// gives it.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		host(SplashActivity.class, launch);
		run(3000);
		Activity a = top();
		if (a instanceof SplashActivity) {
			// logged out: the splash offers to look around or log in; look around
			show(a);
			tap(a, R.id.btn_splash_to_home);
			a = top();
		}
		// Pages are recognised by class name against PageDataKey, because their classes are not
		// imported here.
		if (a.getClass().getName().equals(PageDataKey.sexChoose)) {
			// first run: choose a sex, as a user would
			show(a);
			tap(a, R.id.iv_sex_choose_woman);
			a = top();
		}
		if (a.getClass().getName().equals(PageDataKey.activityGiftBag)) {
			// home opens the unread activities once; close them, as a user would
			show(a);
			tap(a, R.id.iv_goback);
			a = top();
		}
		show(a);
		shot(a, "target/screen.png");
	}

	/**
	 * Only fills a key that is not already set, so a value given with -D on the command line wins.
	 */
	private static void where(String key, String value) {
		if (System.getProperty(key) == null)
			System.setProperty(key, value);
	}

	/** Taps a view of the page, then lets the app run on a moment. */
	private void tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		run(1500);
	}

	/**
	 * Runs the main looper's clock on for ms (timers, animations, replies, the location fix), no
	 * faster than real time, as the host.
	 */
	private void run(long ms) throws Exception {
		// 20 ms steps, for example 75 steps for 1500 ms. Each step moves the looper clock and real
		// time on together, so work on other threads can post back before the next step.
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
			// Every intent started during the step is hosted in start order, and each new page
			// becomes the top.
			Intent next = nextStarted();
			while (next != null) {
				host(Class.forName(next.getComponent().getClassName()), next);
				next = nextStarted();
			}
			// Iterates over a copy, because removing from the list being iterated would throw
			// ConcurrentModificationException.
			for (ActivityController<?> c : new ArrayList<ActivityController<?>>(pages)) {
				if (c.get().isFinishing()) {
					pages.remove(c);
					c.pause().stop().destroy();
				}
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void host(Class<?> cls, Intent intent) {
		// A finishing top is left alone here and is torn down in run() instead.
		if (!pages.isEmpty() && !top().isFinishing())
			pages.get(pages.size() - 1).pause().stop();
		pages.add(Robolectric.buildActivity((Class) cls, intent).setup());
	}

	/**
	 * Throws if nothing has been hosted yet.
	 */
	private Activity top() {
		return pages.get(pages.size() - 1).get();
	}

	private static void show(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		System.out.print(texts(a));
	}

	private static void shot(Activity a, String file) throws Exception {
		View v = a.getWindow().getDecorView();
		// The decor view must already be laid out: a zero width or height makes createBitmap
		// throw.
		Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		try (FileOutputStream o = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screenshot: " + file);
	}
}
