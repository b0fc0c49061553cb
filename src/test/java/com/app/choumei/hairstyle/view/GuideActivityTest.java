/*
 * Drives the guide pager under Robolectric. The first test checks that pages 1 and 2 show the
 * anchor dots and hide the experience button, and that page 3 shows the reverse. It then checks
 * that clicking that button finishes the guide and leaves it marked as seen once the activity is
 * destroyed. The second test expects a left swipe to finish the guide only from page 3. Each test
 * first nulls the app's static provider and preference caches, so nothing carries over from an
 * earlier test.
 */
package com.app.choumei.hairstyle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.app.choumei.hairstyle.AppTest;
import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GuideActivityTest extends AppTest {

	@Before
	public void newProcess() throws Exception {
		// Nulls ActivitiesProvider's instance and the cached user and push preferences, so the
		// start state read at the end comes from this test alone.
		SplashActivityTest.forgetLastRun();
	}

	@Test
	public void pagesLeadToTheExperienceButton() {
		ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup();
		GuideActivity guide = c.get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		View anchors = guide.findViewById(R.id.ll_anchor_container);
		View button = guide.findViewById(R.id.btn_experience);
		// Only pages 1 and 2 are checked here; page 0 is not.
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			assertEquals(View.VISIBLE, anchors.getVisibility());
			assertEquals(View.GONE, button.getVisibility());
		}
		pager.setCurrentItem(3);
		assertEquals(View.GONE, anchors.getVisibility());
		assertEquals(View.VISIBLE, button.getVisibility());

		button.performClick();
		assertTrue(guide.isFinishing());
		// The seen flag is read only after the activity has gone through pause, stop and destroy.
		c.pause().stop().destroy();
		assertTrue("guide marked seen", UserPreference.getStartState(guide));
	}

	@Test
	public void swipeLeavesOnlyFromTheLastPage() {
		GuideActivity guide = open(GuideActivity.class, null);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		// From page 2 the swipe must not finish the guide.
		swipeLeft(guide);
		assertFalse(guide.isFinishing());
		pager.setCurrentItem(3);
		swipeLeft(guide);
		assertTrue(guide.isFinishing());
	}

	/**
	 * Goes through the activity's own dispatchTouchEvent: a down at x 300, a move to 170 at 20 ms
	 * and an up at 40 at 40 ms, which is a 260-pixel leftward drag.
	 */
	private static void swipeLeft(GuideActivity a) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 170, 205, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, 210, 0));
	}
}
