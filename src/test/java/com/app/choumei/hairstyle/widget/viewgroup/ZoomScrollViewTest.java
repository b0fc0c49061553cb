package com.app.choumei.hairstyle.widget.viewgroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// A plain widget test: the app's own start-up is not needed.
@Config(application = Application.class)
public class ZoomScrollViewTest {

	private int reported = -1;
	private ZoomScrollView sv;

	// 300 px wide, 50 px spacers and six 200 px children, as the home carousel is built:
	// child i is centred at scrollX 200*i.
	@Test
	public void snapsToNearestChildAndReportsIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		sv = new ZoomScrollView(activity, null);
		LinearLayout container = new LinearLayout(activity);
		container.addView(new View(activity), new LinearLayout.LayoutParams(50, 10));
		View[] children = new View[6];
		for (int i = 0; i < children.length; i++) {
			children[i] = new View(activity);
			container.addView(children[i], new LinearLayout.LayoutParams(200, 10));
		}
		container.addView(new View(activity), new LinearLayout.LayoutParams(50, 10));
		sv.addView(container);
		activity.setContentView(sv, new FrameLayout.LayoutParams(300, 10));
		sv.setChildViews(children);
		sv.setScrollChangeListener(new ZoomScrollView.OnScrollChangeListener() {
			@Override
			public void OnScrollChange(int centerViewIndex) {
				reported = centerViewIndex;
			}
		});
		idle();

		// Released at 330: child 2 (centre 550) is nearest the view centre 480.
		sv.scrollTo(330, 0);
		long now = SystemClock.uptimeMillis();
		sv.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
		assertEquals(2, reported);
		assertEquals(400, sv.getScrollX());

		sv.smoothScrollViewToIndex(5);
		idle();
		assertEquals(5, reported);
		assertEquals(1000, sv.getScrollX());
	}

	// Robolectric draws no frames, so the test steps the scroll animation as frames would.
	private void idle() {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			sv.computeScroll();
		}
	}
}
