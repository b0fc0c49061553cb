/*
 * Shows a drawable through a matrix built from two parts. baseMatrix fits the image, centred,
 * inside the padded view; suppMatrix holds pinch zoom, drag, double-tap zoom and resets. Every
 * change to suppMatrix goes through checkAndDisplayMatrix, which centres or clamps the image,
 * records which horizontal edge is reached, and installs base-then-supp as the image matrix.
 * Touches feed a ScaleGestureDetector and a GestureDetector. Each touch-down bars the parent from
 * intercepting, and a drag past an edge lifts that bar so the pager can turn the page.
 */
package com.app.choumei.hairstyle.imagehandle;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、双击放大或还原、放大后拖动，单击当作点击。
 * 图片拖到左右边缘时，横向滑动交给外层的ViewPager。
 */
public class PhotoView extends ImageView {

	/**
	 * Bounds for suppMatrix's own scale, a factor applied on top of the fit. At 1 the image has
	 * its fitted size, so pinching stays between the fitted size and three times it.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;
	private static final long ZOOM_DURATION = 200;

	/**
	 * Which horizontal image edges touch the view border. checkAndDisplayMatrix sets it and
	 * onScroll reads it; EDGE_BOTH also covers an image no wider than the view.
	 */
	private static final int EDGE_NONE = -1;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	private static final int EDGE_BOTH = 2;

	// baseMatrix fits the image in the view; suppMatrix holds the user's zoom and drag.
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	/**
	 * Scratch buffer that every getScale call reuses.
	 */
	private final float[] values = new float[9];
	private int scrollEdge = EDGE_BOTH;

	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context) {
		super(context);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						// The product is clamped, not the gesture factor. For example, at scale
						// 2.8 a factor of 1.2 would give 3.36, so the target becomes 3 and the
						// factor actually applied is 3/2.8 ≈ 1.07, around the fingers' focus.
						float target = Math.max(MIN_SCALE,
								Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
						float factor = target / scale;
						suppMatrix.postScale(factor, factor, detector.getFocusX(),
								detector.getFocusY());
						checkAndDisplayMatrix();
						return true;
					}
				});
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// While a pinch is in progress the scroll part is dropped, so the image
						// does not also pan.
						if (scaleDetector.isInProgress()) {
							return false;
						}
						// distanceX is the previous position minus the current one, so the
						// negation moves the image with the finger.
						suppMatrix.postTranslate(-distanceX, -distanceY);
						checkAndDisplayMatrix();
						// At an edge, a drag towards outside the image goes to the pager.
						if (scrollEdge == EDGE_BOTH
								|| (scrollEdge == EDGE_LEFT && distanceX <= -1f)
								|| (scrollEdge == EDGE_RIGHT && distanceX >= 1f)) {
							// For example, at EDGE_LEFT a finger moving right gives distanceX ≤
							// -1, so the parent may take the rest of the drag as a page change.
							// Moves under 1 px in that direction do not count.
							disallowParentIntercept(false);
						}
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// Below 1.75 it zooms to 1.75 around the tap. At or above 1.75, including
						// 3 after pinching, it animates back to the fitted size.
						float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
						post(new AnimatedZoom(getScale(), target, e.getX(), e.getY()));
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return performClick();
					}
				});
	}

	/**
	 * 还原到默认大小和位置
	 */
	public void reset() {
		// Clearing suppMatrix drops zoom and pan, and the check then centres and redraws the
		// image.
		suppMatrix.reset();
		checkAndDisplayMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image needs a new fit, which also resets the zoom.
		updateBaseMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBaseMatrix();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Zooming needs the matrix scale type.
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no drawable there is nothing to zoom, so normal ImageView handling, including
		// click, applies.
		if (getDrawable() == null) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Each gesture starts with the parent barred from intercepting; only onScroll at an
			// edge releases it.
			disallowParentIntercept(true);
		}
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		// The event is always consumed so the whole gesture arrives here. Clicks come only from
		// onSingleTapConfirmed.
		return true;
	}

	private void disallowParentIntercept(boolean disallow) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	private float getScale() {
		suppMatrix.getValues(values);
		// Only the X scale is read; every scale applied to suppMatrix is uniform, so it equals the
		// Y scale.
		return values[Matrix.MSCALE_X];
	}

	private void updateBaseMatrix() {
		// Called by the super constructor before the fields exist.
		if (baseMatrix == null) {
			return;
		}
		Drawable d = getDrawable();
		// Size inside the padding. Before layout this is 0 or less, so baseMatrix stays identity
		// until onSizeChanged calls this again.
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		baseMatrix.reset();
		if (d != null && viewWidth > 0 && viewHeight > 0
				&& d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// CENTER keeps the aspect ratio. For example, a 1000x500 image in a 500x800 view is
			// scaled by 0.5 to 500x250 and shifted (800-250)/2 = 275 down.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		// Every change to the base also drops the user's zoom and pan.
		reset();
	}

	// Keeps the image on screen: centred when smaller than the view, edges clamped when larger.
	private void checkAndDisplayMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			setImageMatrix(null);
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The image bounds in view coordinates under the current zoom and pan.
		drawMatrix.mapRect(displayRect);

		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float dx = 0, dy = 0;
		// A shorter image is centred vertically; a taller one is pulled so no gap shows above or
		// below. For example, with view height 800 and a 250-tall rect at top 100, dy = 275 - 100
		// = 175.
		if (displayRect.height() <= viewHeight) {
			dy = (viewHeight - displayRect.height()) / 2 - displayRect.top;
		} else if (displayRect.top > 0) {
			dy = -displayRect.top;
		} else if (displayRect.bottom < viewHeight) {
			dy = viewHeight - displayRect.bottom;
		}
		// The same rule applies horizontally, and the edge is recorded too. left ≥ 0 means the
		// left edge is reached, right ≤ width means the right edge, and an image no wider than the
		// view is at both.
		if (displayRect.width() <= viewWidth) {
			dx = (viewWidth - displayRect.width()) / 2 - displayRect.left;
			scrollEdge = EDGE_BOTH;
		} else if (displayRect.left >= 0) {
			dx = -displayRect.left;
			scrollEdge = EDGE_LEFT;
		} else if (displayRect.right <= viewWidth) {
			dx = viewWidth - displayRect.right;
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}
		// The correction is folded into suppMatrix so later gestures start from the clamped
		// position, and drawMatrix is rebuilt to include it.
		suppMatrix.postTranslate(dx, dy);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	private class AnimatedZoom implements Runnable {
		private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
		/**
		 * Captured at construction, which is when onDoubleTap posts the animation.
		 */
		private final long startTime = System.currentTimeMillis();
		private final float fromScale, toScale, focalX, focalY;

		AnimatedZoom(float fromScale, float toScale, float focalX, float focalY) {
			this.fromScale = fromScale;
			this.toScale = toScale;
			this.focalX = focalX;
			this.focalY = focalY;
		}

		@Override
		public void run() {
			// Progress from 0 to 1 over 200 ms. For example, at 100 ms t = 0.5, which this
			// interpolator maps to 0.5, so zooming from 1 to 1.75 shows a scale of 1.375.
			float t = Math.min(1f, (System.currentTimeMillis() - startTime)
					/ (float) ZOOM_DURATION);
			float scale = fromScale + (toScale - fromScale) * interpolator.getInterpolation(t);
			// The factor is relative to the current scale because postScale multiplies. The
			// clamping in checkAndDisplayMatrix only translates, so it leaves the scale alone.
			float factor = scale / getScale();
			suppMatrix.postScale(factor, factor, focalX, focalY);
			checkAndDisplayMatrix();
			// It reschedules itself until the frame where t reaches 1, which sets the exact target
			// scale.
			if (t < 1f) {
				SDK16.postOnAnimation(PhotoView.this, this);
			}
		}
	}
}
