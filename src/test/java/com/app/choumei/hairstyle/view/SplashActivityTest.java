package com.app.choumei.hairstyle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.PageDataKey;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.PushPreference;
import com.app.choumei.hairstyle.util.UserPreference;
import com.app.choumei.hairstyle.view.home.gift.provider.ActivitiesProvider;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {

	/**
	 * A new process for each test: the app's one-a-process provider and cached preferences would
	 * otherwise carry an earlier test's user, activities and choices.
	 */
	@Before
	public void newProcess() throws Exception {
		forgetLastRun();
	}

	public static void forgetLastRun() throws Exception {
		forget(ActivitiesProvider.class, "mInstance");
		forget(UserPreference.class, "preference");
		forget(PushPreference.class, "preference");
	}

	/**
	 * Clears a static field by reflection. A renamed field throws NoSuchFieldException here, so
	 * the name strings must follow the classes.
	 */
	static void forget(Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void firstRunChoosesSexThenHome_secondLaunchGoesHome() {
		// first run, logged out: the splash animates, then offers to look around
		Activity splash = launch();
		runUntil("the splash panel", () -> splash.findViewById(R.id.layout_splash_in).getVisibility() == View.VISIBLE);
		splash.findViewById(R.id.btn_splash_to_home).performClick();
		idle();
		Activity choose = openStarted();
		assertEquals(PageDataKey.sexChoose, choose.getClass().getName());
		assertTrue(splash.isFinishing());

		choose.findViewById(R.id.iv_sex_choose_man).performClick();
		Activity home = openStarted();
		assertEquals(PageDataKey.myHome, home.getClass().getName());
		assertNotNull("men's view", home.findViewById(R.id.iv_shouye_nan_washcutblow));
		// Choosing men stores 2. The switcher test shows women stored as 1.
		assertEquals(2, UserPreference.getChooseSex(home));
		assertTrue(server.state().devices.size() > 0);
		// home opened the seed's unread activities over itself: not what this test checks
		while (nextStarted() != null)
			;

		// next launch, now logged in: the splash moves on to that home by itself
		login("13800000001");
		Activity again = launch();
		// Waits with peek rather than nextStarted, so the intent stays for the next line to take.
		runUntil("a page started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = nextStarted();
		assertEquals(PageDataKey.myHome, next.getComponent().getClassName());
		// The default is true, so false proves the extra is present and follows the men's choice
		// from the first run.
		assertEquals(false, next.getBooleanExtra("isWomen", true));
		assertTrue(again.isFinishing());
	}

	private Activity launch() {
		return open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** Runs the main looper's clock on (frames, timers) until cond holds; fails after 10 s. */
	static void runUntil(String what, java.util.function.BooleanSupplier cond) {
		// Each poll moves the main looper 50 ms before testing, so timed animations advance even
		// when nothing else posts work.
		waitUntil(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return cond.getAsBoolean();
		});
	}
}
