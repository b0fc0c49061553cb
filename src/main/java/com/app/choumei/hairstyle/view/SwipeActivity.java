package com.app.choumei.hairstyle.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A page that a swipe to the left finishes, while isCanSwipe allows it. It sets no content view,
 * so subclasses may still request window features after onCreate.
 */
public class SwipeActivity extends Activity {

	/** Whether a swipe to the left finishes the page now. */
	protected boolean isCanSwipe;
	/** Whether the finish comes from a swipe; a swipe exit fades the page out. */
	protected boolean swipeFinished;

	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// e1 can be null when the detector did not see the down event.
				if (!isCanSwipe || e1 == null)
					return false;
				// dx is negative for a leftward move. On a 1080px-wide screen the move must cover
				// more than 180px.
				float dx = e2.getX() - e1.getX();
				// a mostly horizontal move to the left of a sixth of the screen or more
				if (-dx > getResources().getDisplayMetrics().widthPixels / 6
						&& Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
					// This is set before finish() so the override below picks the fade animation.
					swipeFinished = true;
					finish();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// the page's own views (the guide's pager) get every event as well
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition has to follow finish() to replace the exit animation.
		if (swipeFinished)
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
